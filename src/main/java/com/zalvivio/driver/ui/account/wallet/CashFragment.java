/*
 * Lists the driver's cash income in pages of 20, with pull-to-refresh and load-more. After the
 * view is bound, initList connects an empty list to the adapter and the first page is requested.
 * The response handler appends entries to the shared cashList, or replaces them on a refresh, and
 * then hands the list to the adapter. pageNo records the last page that arrived, and both pull
 * gestures start their request after a two-second delay.
 */
package com.zalvivio.driver.ui.account.wallet;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvivio.driver.R;
import com.zalvivio.driver.data.api.service.UserInfoInterfaceImplServiec;
import com.zalvivio.driver.data.baseAdapter.CashIncomeAdapter;
import com.zalvivio.driver.data.model.CashIncome;
import com.zalvivio.frame1.base.BaseFragment;
import com.xw.repo.refresh.PullListView;
import com.xw.repo.refresh.PullToRefreshLayout;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class CashFragment extends BaseFragment implements PullToRefreshLayout.OnRefreshListener {
    public static final String TAG = "CashFragment";
    @BindView(R.id.cash_pull_list_view)
    PullListView cashPullListView;
    @BindView(R.id.cash_pull_refresh_layout)
    PullToRefreshLayout cashPullRefreshLayout;

    private CashIncomeAdapter cashAdapter;
    /**
     * This is the one list the adapter is built with and the handler fills; it is cleared and
     * appended in place, never replaced.
     */
    private List<CashIncome.Cash> cashList;

    /**
     * Last page that loaded successfully; it starts at 1, so the first load-more asks for page 2.
     */
    private int pageNo = 1;

    private UserInfoInterfaceImplServiec userInfoService = new UserInfoInterfaceImplServiec();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_cash, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initList must come first, because the response handler writes to cashList and
        // cashAdapter.
        initList();
        loadCashIncome(true);
    }

    private void initList() {
        cashList = new ArrayList<>();
        cashAdapter = new CashIncomeAdapter(getActivity(), cashList);
        cashPullListView.setAdapter(cashAdapter);
        cashPullRefreshLayout.setOnRefreshListener(this);
    }

    private void loadCashIncome(final boolean isRefresh) {
        final int requestPage;
        if (isRefresh) {
            requestPage = 1;
        } else {
            // The page number moves forward only once the requested page has arrived, so a failed
            // load-more asks for the same page on the next try.
            requestPage = pageNo + 1;
        }
        // requestPage is final, so the callback records exactly the page it asked for: a load-more
        // from pageNo 3 asks for page 4 and sets pageNo to 4 only when that page arrives.
        userInfoService.getCashIncome(requestPage, 20, new Function() {
            @Override
            public Object apply(@NonNull Object obj) throws Exception {
                return handleCashIncome((CashIncome) obj);
            }

            public Void handleCashIncome(@NonNull CashIncome cashIncome) throws Exception {
                if (cashIncome.isSuccess()) {
                    try {
                        if (isRefresh) {
                            // A refresh drops the old rows before adding page 1, so the rows are
                            // not shown twice.
                            cashList.clear();
                        }
                        List<CashIncome.Cash> list = cashIncome.result.list;
                        cashList.addAll(list);
                        pageNo = requestPage;

                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Runs even if reading the page throws, so the adapter always gets
                        // cashList in whatever state it reached, for example emptied by a refresh.
                        cashAdapter.setItems(cashList);
                    }
                }
                return null;
            }
        }, null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        userInfoService.release();
    }


    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // The request starts two seconds after the pull. The header is closed right after the
        // request is issued, and the rows arrive later in the handler.
        cashPullRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadCashIncome(true);
                cashPullRefreshLayout.refreshFinish(true);
            }
        }, 2000);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        cashPullRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Passing false makes the request ask for pageNo + 1 and append its rows instead
                // of clearing the list.
                loadCashIncome(false);
                cashPullRefreshLayout.loadMoreFinish(true);
            }
        }, 2000);
    }
}
