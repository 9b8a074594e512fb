/*
 * Lets the driver search addresses by typing, lists suggestions from the AMap input-tips service,
 * and returns the one picked. tips is the single list shared by the adapter, the tips callback and
 * the click listener. initView fills it from cached picks, each text change sends an async query
 * whose callback replaces its contents, and a click reads it by position. A pick that has a point
 * is merged into the cached JSON list and posted on the EventBus as a TipHolder, and then the
 * screen closes.
 */
package com.zalvivio.driver.ui.map;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.zalvivio.driver.R;
import com.zalvivio.driver.ui.base.AppBarActivity;
import com.zalvivio.driver.util.CacheKeys;
import com.zalvivio.driver.util.GsonUtils;
import com.zalvivio.driver.util.event.TipHolder;
import com.zalvivio.driver.widget.DividerItemDecoration;
import com.zalvivio.frame1.util.Strings;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MapPoiSearchActivity extends AppBarActivity implements Inputtips.InputtipsListener {
    public static final int POI_SEARCH_LIMIT = 550;

    @BindView(R.id.poi_search_address)
    EditText poiSearchAddressView;

    @BindView(R.id.common_address)
    RecyclerView recyclerView;

    /**
     * These are the rows the adapter shows. The list starts empty, so getItemCount is 0 unless the
     * cache or a search fills it.
     */
    private List<Tip> tips;

    private PoiAdapter adapter;

    public MapPoiSearchActivity() {
        tips = new ArrayList<>();
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        setupLayoutAndTitle();
        // The cache holds a JSON array of earlier picks. When it is present it becomes the initial
        // list, so the screen opens showing those addresses before any search.
        String commonAddressJson = CacheKeys.poiCache.getValue(this);
        if (!Strings.isBlank(commonAddressJson)) {
            // The anonymous TypeToken subclass keeps the generic ArrayList<Tip> type for Gson to
            // parse into.
            TypeToken<ArrayList<Tip>> type = new TypeToken<ArrayList<Tip>>() {
            };
            tips = GsonUtils.fromJsonList(commonAddressJson, type.getType());
        }
        adapter = new PoiAdapter();
        recyclerView.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(1));
    }

    private void setupLayoutAndTitle() {
        setContentLayout(R.layout.activity_map_poi_search);
        setUpIconResource(R.mipmap.up_icon);
        setTitle("顺路接单");
    }

    //清除文本框的内容
    @OnClick(R.id.poi_search_cancel)
    public void onCancelPoiClick(View view) {
        poiSearchAddressView.setText("");
        poiSearchAddressView.requestFocus();
    }

    //返回
    @OnClick(R.id.right_arrow)
    public void onLeftArrowClick(View view) {
        finish();
    }

    @OnTextChanged(value = R.id.poi_search_address, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void onPoiTextChange(CharSequence s, int start, int before, int count) {
        // Trimmed text that is blank sends no query, so clearing the box leaves the last results
        // on screen.
        String poiText = s.toString().trim();
        if (!Strings.isBlank(poiText)) {
            // 提示
            InputtipsQuery inputquery = new InputtipsQuery(poiText, "重庆");
            Inputtips inputTips = new Inputtips(this, inputquery);
            inputTips.setInputtipsListener(this);
            inputTips.requestInputtipsAsyn();
        }
    }

    @Override
    public void onGetInputtips(List<Tip> tipList, int rCode) {
        // The list is always emptied first, so a result code other than 1000 leaves an empty list
        // rather than stale rows.
        tips.clear();
        if (rCode == 1000) {
            tips.addAll(tipList);
        }
        adapter.notifyDataSetChanged();
    }

    final class PoiAdapter extends RecyclerView.Adapter<PoiHolder> {
        private final LayoutInflater inflater;

        PoiAdapter() {
            this(LayoutInflater.from(app));
        }

        PoiAdapter(LayoutInflater inflater) {
            this.inflater = inflater;
        }

        @Override
        public PoiHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PoiHolder(inflater.inflate(R.layout.layout_item_poi, parent, false));
        }

        @Override
        public void onBindViewHolder(PoiHolder holder, final int position) {
            Tip tip = tips.get(position);
            holder.roadNameView.setText(tip.getName());
            holder.districtNameView.setText(tip.getDistrict());

            // Each bind sets a fresh listener holding this row's position, so a recycled holder
            // clicks through to its current row.
            holder.rootView.setOnClickListener(new PoiClickListener(position));
        }

        @Override
        public int getItemCount() {
            return tips.size();
        }
    }

    final class PoiClickListener implements View.OnClickListener {
        private int position;

        public PoiClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The position is looked up in tips when the click happens, not when the row was
            // bound.
            Tip tip = tips.get(position);
            // A tip without a point cannot be returned, so the user gets a message and stays on
            // the screen.
            if (tip.getPoint() == null) {
                showMessageRes(R.string.address_invalid);
            } else {
                // 保存本次汽车选址
                ArrayList<Tip> mTips;
                boolean isExit = false;
                String poiTipsJson = CacheKeys.poiCache.getValue(MapPoiSearchActivity.this);
                // With no cache yet, a new one-element list is written.
                if (Strings.isBlank(poiTipsJson)) {
                    mTips = new ArrayList<>();
                    mTips.add(tip);
                    CacheKeys.poiCache.putValue(GsonUtils.toJson(mTips),
                            MapPoiSearchActivity.this);
                } else {
                    TypeToken<ArrayList<Tip>> type = new TypeToken<ArrayList<Tip>>() {
                    };
                    mTips = GsonUtils.fromJsonList(poiTipsJson, type.getType());
                    if (mTips != null) {
                        // Tips are matched by name only. With cached names [A, B] and a pick named
                        // B, isExit becomes true and nothing is appended; a pick named C gives [A,
                        // B, C]. The list is written back either way.
                        for (Tip mTip : mTips) {
                            if (mTip.getName().equals(tip.getName())) {
                                isExit = true;
                            }
                        }
                        if (!isExit) {
                            mTips.add(tip);
                        }
                    }
                    CacheKeys.poiCache.putValue(GsonUtils.toJson(mTips),
                            MapPoiSearchActivity.this);
                }
                // The chosen tip is posted on the default EventBus before finish, so subscribers
                // receive it as the screen closes.
                EventBus.getDefault().post(new TipHolder(tip));
                finish();
            }
        }
    }

    final class PoiHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.root_view)
        LinearLayout rootView;

        @BindView(R.id.road_name)
        TextView roadNameView;

        @BindView(R.id.district_name)
        TextView districtNameView;

        public PoiHolder(View itemView) {
            super(itemView);
            // The ButterKnife bind call fills the three annotated fields through the holder's
            // generated binding.
            ButterKnife.bind(this, itemView);
        }
    }
}
