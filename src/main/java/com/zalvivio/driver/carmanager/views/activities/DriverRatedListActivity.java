/*
 * Shows a fleet's driver score list grouped by the initial letter of each driver's name, with a
 * letter bar for jumping and a search box that matches on pinyin. loadDriverScoreList fetches the
 * list once. For each driver it stores a pinyin name in pinyinNames and a group letter in
 * firstWords and wordList, then fills listAdapter. On each edit, the search watcher filters
 * pinyinNames into searchAdapter. The group decoration, letter bar and scroll listener read
 * firstWords and wordList by position, and these stay empty until the response arrives. Tapping a
 * driver in either list opens the detection screen with that driver's numbers and the fleet id.
 */
package com.zalvivio.driver.carmanager.views.activities;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalvivio.driver.R;
import com.zalvivio.driver.rx.ApiSubscriber;
import com.zalvivio.driver.carmanager.adapters.DriverRateAdapter;
import com.zalvivio.driver.carmanager.data.ApiResponse;
import com.zalvivio.driver.carmanager.data.DriverScoreList_Info;
import com.zalvivio.driver.data.api.CarManagerInterfaceImplServieProvider;
import com.zalvivio.driver.ui.base.AppBarActivity;
import com.zalvivio.driver.util.AppConstants;
import com.zalvivio.driver.util.AppUtils;
import com.zalvivio.driver.util.CommonPrefs;
import com.zalvivio.driver.util.DensityUtil;
import com.zalvivio.driver.util.LogUtils;
import com.zalvivio.driver.util.PinyinUtils;
import com.zalvivio.driver.util.SurnamePinyin;
import com.zalvivio.driver.widget.ContactsIndexBar;
import com.zalvivio.driver.widget.GroupItemDecoration;
import com.zalvivio.driver.widget.SpacingItemDecoration;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 功能定位：评分排名滑动索引处理界面
 */
public class DriverRatedListActivity extends AppBarActivity {

    @BindView(R.id.etSearchDriver)
    EditText etSearchDriver;

    /**
     * Full driver list, fed by listAdapter; row i belongs to the group letter at firstWords
     * position i.
     */
    @BindView(R.id.swipe_target)
    RecyclerView swipeTarget;

    /**
     * Letter bar filled with wordList; touching a letter scrolls swipeTarget to that letter's
     * first row.
     */
    @BindView(R.id.firstNameBar)
    ContactsIndexBar firstNameBar;

    /**
     * Search result list, fed by searchAdapter and shown only while a non-empty query has matches.
     */
    @BindView(R.id.recycleViewResult)
    RecyclerView recycleViewResult;

    /**
     * Read from preferences in loadDriverScoreList and passed on as "fid" to the detail screen; it
     * stays 0 until that method runs.
     */
    private int fleetId;

    private DriverRateAdapter searchAdapter;

    /**
     * Used for the score request and released in onDestroy.
     */
    CarManagerInterfaceImplServieProvider carManagerService = new CarManagerInterfaceImplServieProvider();

    /**
     * Matches for the current query, in pinyinNames iteration order rather than list order;
     * emptied before every text change.
     */
    private List<DriverScoreList_Info.DataBean> searchResults;

    private DriverRateAdapter listAdapter;

    /**
     * Holds the same beans as searchResults so that a driver is added at most once per search
     * pass.
     */
    Set<DriverScoreList_Info.DataBean> matchedBeans = new HashSet<>();

    /**
     * Distinct group letters in sorted order, as given to the letter bar; a bar position indexes
     * this list.
     */
    List<String> wordList = new ArrayList<>();

    /**
     * Records which letters have been seen so that wordList gets each letter only once.
     */
    Set<String> wordSet = new HashSet<>();

    /**
     * One group letter per driver, sorted; it has the same length as the full list and is read by
     * row position.
     */
    List<String> firstWords = new ArrayList<>();

    /**
     * Maps each driver to the full pinyin of their name; search checks these strings for a
     * substring.
     */
    Map<DriverScoreList_Info.DataBean, String> pinyinNames = new HashMap<>();


    @Override
    protected void initView(Bundle savedInstanceState) {
        // The layout must be in place before initViews configures the views it contains; the data
        // load comes last, once the adapters and listeners exist.
        setContentLayout(R.layout.activity_driver_rating);
        initViews();
        loadDriverScoreList();
    }

    protected void initViews() {
        setTitle("驾驶员评分");
        setUpIconResource(R.mipmap.up_icon);
        recycleViewResult.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Search results use their own adapter and list, separate from listAdapter, so filtering
        // never changes the full list.
        searchAdapter = new DriverRateAdapter(this);
        SpacingItemDecoration itemDecoration = new SpacingItemDecoration();
        itemDecoration.setLeftSpacing(DensityUtil.dpToPx(this, 32.0F));
        itemDecoration.setTopSpacing(DensityUtil.dpToPx(this, 32.0F));
        itemDecoration.setSpacing(DensityUtil.dpToPx(this, 1.0F));
        recycleViewResult.addItemDecoration(itemDecoration);
        recycleViewResult.setAdapter(searchAdapter);
        // Created before the watcher is added, because the watcher's first callback clears it.
        searchResults = new ArrayList<>();

        etSearchDriver.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Each edit recomputes from scratch: all search state is emptied here, and
                // afterTextChanged rebuilds it from the whole field text.
                searchResults.clear();
                matchedBeans.clear();
                searchAdapter.clearData();
                LogUtils.debug("=----beforeTextChange resultList is "+searchResults);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Reads the trimmed field text rather than s, so whitespace-only input takes the
                // empty branch.
                String nameCondition = etSearchDriver.getText().toString().trim();
                String nameInPinYin = null;
                if (TextUtils.isEmpty(nameCondition)) {
                    //如果没有联系人输入，就把所有的联系人都列出来
                    recycleViewResult.setVisibility(View.GONE);
                    hideIndexedList(swipeTarget, firstNameBar);
                    matchedBeans.clear();
                    searchResults.clear();
                    searchAdapter.clearData();
                } else {
                    // Input that is all letters is turned into pinyin as a whole.
                    if (PinyinUtils.isLetters(nameCondition)) {     //输入的内容全都是英文
                        nameInPinYin = PinyinUtils.toPinyin(nameCondition);
                    } else {
                        // For other input, such as Chinese characters, the first character is
                        // checked against the surname table, as in loadDriverScoreList, so the query
                        // and the stored names use the same surname reading.
                        String firstSurnameWord = nameCondition.substring(0, 1);
                        if (SurnamePinyin.SURNAME_MAP.containsKey(firstSurnameWord)) {
                            String surnameInPinyin = SurnamePinyin.SURNAME_MAP.get(firstSurnameWord);
                            String nameInPinyin = PinyinUtils.toPinyin(nameCondition.substring(1, nameCondition.length()));
                            nameInPinYin = surnameInPinyin + nameInPinyin;
                        } else {
                            nameInPinYin = PinyinUtils.toPinyin(nameCondition);
                        }
                    }
                    // Matching is containment, not prefix: a query pinyin of "li" matches both a
                    // stored "lixx" and a stored "xxli".
                    for (Map.Entry<DriverScoreList_Info.DataBean, String> entry : pinyinNames.entrySet()) {
                        LogUtils.debug("----entry getKey is " + entry.getKey() + "   nameInPinYin is " + nameInPinYin);
                        if (entry.getValue().contains(nameInPinYin)) {
                            if (matchedBeans.add(entry.getKey())) {
                                LogUtils.debug("------set can add to add " + entry.getKey().getCar_lincense());
                                searchResults.add(entry.getKey());
                            }
                        }
                    }
                    LogUtils.debug("----searchResultBeanList is " + searchResults);
                    // The visibility of the result list and the calls to showIndexedList or
                    // hideIndexedList both follow from whether any driver matched.
                    if (!searchResults.isEmpty()) {
                        recycleViewResult.setVisibility(View.VISIBLE);
                        searchAdapter.replaceData(searchResults);
                        showIndexedList(swipeTarget, firstNameBar);
                    } else {
                        recycleViewResult.setVisibility(View.GONE);
                        hideIndexedList(swipeTarget, firstNameBar);
                    }
                }
            }
        });

        listAdapter = new DriverRateAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        swipeTarget.setLayoutManager(layoutManager);
        // The callbacks read the firstWords field at call time, so letters added later by
        // loadDriverScoreList are used without rebuilding the decoration.
        GroupItemDecoration dataMaskDecoration = new GroupItemDecoration(firstWords, this, new GroupItemDecoration.GroupCallback() {
            @Override
            public String getGroupId(int position) {
                // Before data arrives firstWords is empty, so every row gets group "-1";
                // afterwards a row's group is its letter in the sorted firstWords.
                String groupId = "-1";
                if (firstWords != null && firstWords.size() > 0) {
                    groupId = firstWords.get(position);
                }
                LogUtils.debug("-----groupId is " + groupId);
                return groupId;
            }

            @Override
            public String getGroupFirstLine(int position) {
                String groupFirstLine = "";
                if (firstWords != null && firstWords.size() > 0) {
                    groupFirstLine = firstWords.get(position);
                }
                LogUtils.debug("----groupFirstLine is " + groupFirstLine);
                return groupFirstLine;
            }
        });
        swipeTarget.addItemDecoration(dataMaskDecoration);

        // Both lists open the same detail screen; each adapter gets its own listener instance.
        searchAdapter.setClickListener(createDriverClickListener());
        listAdapter.setClickListener(createDriverClickListener());
        swipeTarget.setAdapter(listAdapter);

        firstNameBar.setOnIndexTouchListener(new ContactsIndexBar.OnIndexTouchListener() {
            @Override
            public void onIndexTouched(int touchedPosition) {
                // Traced: with wordList [A, B, C] and firstWords [A, A, B, C], touching position 1
                // gives "B", whose first index 2 is scrolled to the top with zero offset.
                String touchedWord = wordList.get(touchedPosition);
                LogUtils.debug("----touchedWord is " + touchedWord);
                int firstPosition = firstWords.indexOf(touchedWord);
                layoutManager.scrollToPositionWithOffset(firstPosition, 0);
            }

            @Override
            public void onIndexReleased() {

            }
        });

        swipeTarget.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LogUtils.debug("----onScrollStateChanged is newState");
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The bar highlights the letter of the first visible row, upper-cased, whatever
                // case firstWords holds.
                int pos = layoutManager.findFirstVisibleItemPosition();
                if (firstWords != null && firstWords.size() > 0) {
                    firstNameBar.setCurrentLetter(pos, firstWords.get(pos).toUpperCase());
                }
                LogUtils.debug("- dx is " + dx + "  dy is " + dy + "  pos is " + pos);
            }
        });
    }

    @NonNull
    private Function<DriverScoreList_Info.DataBean, Void> createDriverClickListener() {
        return new Function<DriverScoreList_Info.DataBean, Void>() {
            @Override
            public Void apply(DriverScoreList_Info.DataBean dataBean) throws Exception {
                Bundle bundle = new Bundle();
                bundle.putInt("driverNo", dataBean.getDriver_no());
                bundle.putInt("fid", fleetId);
                bundle.putInt("car_no", dataBean.getCar_no());
                bundle.putBoolean("getNewest", true);
                openActivityWithExtras(DriverRatedListActivity.this, DriverDetectionActivity.class, bundle);
                return null;
            }
        };
    }


    @Override
    protected void onResume() {
        super.onResume();
        app.setIsAppintFlag(1);
    }

    @OnClick({R.id.btnSearch})
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnSearch) {
            // setText("") runs the watcher synchronously, and its empty branch already resets the
            // search. The lines below then leave the result list INVISIBLE rather than GONE,
            // because they run after the watcher.
            etSearchDriver.setText("");
            recycleViewResult.setVisibility(View.INVISIBLE);
            AppUtils.hideKeyboard(mContext);
            searchResults.clear();
            matchedBeans.clear();
            searchAdapter.clearData();
            hideIndexedList(swipeTarget, firstNameBar);
        } else {
            // Clicks on other views, such as the app bar, are handled by the base class.
            super.onClick(v);
        }
    }

    /**
     * Reads the fleet id from preferences, then requests the score list only when the app holds
     * driver info with a driverId other than empty or "-1". The driverId must parse as an int for
     * the request to be made.
     */
    protected void loadDriverScoreList() {
        fleetId = CommonPrefs.getInt2(this, AppConstants.KEY_FLEET_ID);
        String driverId = "-1";
        if (app.getDriverInfo() != null) {
            driverId = app.getDriverInfo().result.driverId;
        }
        if (!TextUtils.isEmpty(driverId) && !driverId.equals("-1")) {
            carManagerService.getDriverScoreList(Integer.parseInt(driverId), fleetId, new ApiSubscriber<ApiResponse<DriverScoreList_Info>>() {
                @Override
                public void onNext(ApiResponse<DriverScoreList_Info> response) {
                    super.onNext(response);
                    LogUtils.debug("-----getServer Data is " + response);
                    List<DriverScoreList_Info.DataBean> serverDatas = response.data.getData();
                    // A first character found in the surname table supplies both the surname
                    // pinyin and the group letter, its first letter. Otherwise the whole name is
                    // converted, and the group letter is the upper-cased pinyin initial of the
                    // first character. Example: if the table maps the first character to "xyz",
                    // the stored name is "xyz" plus the pinyin of the rest, and the group letter
                    // is "x".
                    for (DriverScoreList_Info.DataBean dataBean : serverDatas) {
                        String sortWord;
                        String driverName = dataBean.getDriver_name();
                        // Assumes every driver name has at least one character.
                        String firstWord = driverName.substring(0, 1);
                        if (SurnamePinyin.SURNAME_MAP.containsKey(firstWord)) {
                            String pinyinName = SurnamePinyin.SURNAME_MAP.get(firstWord);
                            sortWord = pinyinName.substring(0, 1);
                            pinyinNames.put(dataBean, pinyinName + PinyinUtils.toPinyin(driverName.substring(1, driverName.length())));
                        } else {
                            pinyinNames.put(dataBean, PinyinUtils.toPinyin(driverName));
                            sortWord = PinyinUtils.toPinyinInitials(firstWord).toUpperCase();
                        }
                        firstWords.add(sortWord);
                        dataBean.setFirstWord(sortWord);
                        // Traced: letters B, A, B in arrival order leave wordList as [B, A], which
                        // the sort below turns into [A, B].
                        if (wordSet.add(sortWord)) {
                            wordList.add(sortWord);
                        }
                    }
                    LogUtils.debug("----wordList is " + wordList);
                    if (wordList != null) {
                        Collections.sort(wordList);
                        firstNameBar.setWordIndex(wordList);
                    }
                    // firstWords and serverDatas are sorted separately. Rows line up with their
                    // letters only if the DataBean ordering sorts by the same letter.
                    Collections.sort(firstWords);
                    Collections.sort(serverDatas);
                    listAdapter.addData(serverDatas);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the scroll listener, which reads firstWords and the layout manager, before
        // releasing the service created with the activity.
        swipeTarget.clearOnScrollListeners();
        carManagerService.release();
    }
}
