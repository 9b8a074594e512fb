/*
 * Lists discover entries in a pull-to-refresh list and opens a screen for the tapped entry. Once
 * the view is bound, initViews wires the adapter, the listeners and the first load. Each load
 * shows a loading indicator and asks the user service for the driver cover data; on success it
 * replaces the shared items list and hands it back to the adapter. Pull-down and pull-up both wait
 * two seconds before loading, then report the refresh or load-more as finished.
 */
package com.zalvivio.driver.ui.homeFragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvivio.driver.R;
import com.zalvivio.driver.data.api.service.UserInfoInterfaceImplServiec;
import com.zalvivio.driver.data.baseAdapter.Discover_Adapter;
import com.zalvivio.driver.data.model.Discover_Bean;
import com.zalvivio.driver.ui.account.find.AdMain_Activity;
import com.zalvivio.driver.ui.account.find.UnicomDiscount_Activity;
import com.zalvivio.driver.ui.map.NavigationTextCallback;
import com.zalvivio.frame1.base.BaseFragment;
import com.umeng.analytics.MobclickAgent;
import com.xw.repo.refresh.PullListView;
import com.xw.repo.refresh.PullToRefreshLayout;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 *  发现
 */
public class DiscoverMain_Fragment extends BaseFragment implements NavigationTextCallback,PullToRefreshLayout.OnRefreshListener{
	private Discover_Adapter adapter;
	@BindView(R.id.pullToRefreshLayout)  PullToRefreshLayout mRefreshLayout;
	@BindView(R.id.pullListView)  PullListView listView;

	/**
	 * The same list instance is given to the adapter and refilled in place by each successful
	 * load.
	 */
	private List<Discover_Bean.Body> items;
	private UserInfoInterfaceImplServiec userService = new UserInfoInterfaceImplServiec();

	/**
	 * Reset to 1 on an initial load and raised by one on each load-more.
	 */
	private int currentPage = 1;

	@Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.discoverfragment_layout, null);
	}

	@Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ButterKnife.bind(this,view);

		initViews();
	}

	private void initViews() {
		items = new ArrayList<>();
		adapter = new Discover_Adapter(getActivity(), items);


		mRefreshLayout.setOnRefreshListener(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Taps are ignored while the list is empty. Position 0 opens
				// UnicomDiscount_Activity; any other position opens AdMain_Activity with that
				// item's jump_url, so position 2 sends items.get(2).jump_url. Each tap also logs
				// an analytics event named driver_activity_ plus the position.
				if(items.size()>0){
					MobclickAgent.onEvent(activity,"driver_activity_" + position);
					if(position == 0){
						Intent intent = new Intent(getActivity(), UnicomDiscount_Activity.class);
						startActivity(intent);
					}else if(position == 1){
						Intent toUrl = new Intent(getActivity(), AdMain_Activity.class);
						toUrl.putExtra("jump_url", items.get(position).jump_url);
						startActivity(toUrl);

					}else{
						Intent toUrl = new Intent(getActivity(), AdMain_Activity.class);
						toUrl.putExtra("jump_url", items.get(position).jump_url);
						startActivity(toUrl);
					}
				}
			}
		});

		loadData(true);
	}


	private void loadData(boolean isInitData){
		if(isInitData){
			currentPage = 1;
		}else{
			currentPage++;
		}

		showLoading();

		userService.getDriverCover(new Function<Discover_Bean, Void>() {
			@Override public Void apply(@NonNull Discover_Bean data) throws Exception {

				// The loading indicator is hidden on both the success path and the error path.
				hideLoading();
				if (data.isSuccess()) {
					// If result or its discover list is missing, the catch keeps the fragment
					// running, and finally still pushes items, possibly already cleared, to the
					// adapter.
					try {
						items.clear();
						items.addAll(data.result.discover);

					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						adapter.setData(items);
					}
				}
				return null;
			}
		}, new Function<Throwable, Void>() {
			@Override public Void apply(@NonNull Throwable throwable) throws Exception {

				hideLoading();
				return null;
			}
		});

	}

	@Override public void onNavigationText(int resultCode, String msg) {

	}

	@Override public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		// The refresh indicator is finished right after loadData starts, not when the response
		// arrives.
		mRefreshLayout.postDelayed(new Runnable() {
			@Override
			public void run() {
				loadData(true);
				mRefreshLayout.refreshFinish(true);
			}
		}, 2000);
	}

	@Override public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		mRefreshLayout.postDelayed(new Runnable() {
			@Override
			public void run() {
				loadData(false);
				mRefreshLayout.loadMoreFinish(true);
			}
		}, 2000);
	}

	@Override public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}
}
