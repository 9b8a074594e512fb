/*
 * Shows a discover screen with an image banner above a two-column grid of advertising items, both
 * filled from one DiscoverInfo response. After the view is created, the fragment requests the data
 * once. On a status of 10000 the response is logged and passed to setupRecyclerView and
 * setupBanner; any other outcome leaves both unconfigured. A tap on a grid item or a banner page
 * opens AdMain_Activity with that entry's url as the jump_url extra.
 */
package com.zalvivio.driver.ui.homeFragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvivio.driver.R;
import com.zalvivio.driver.data.api.service.NewDiscoveryProvider;
import com.zalvivio.driver.data.baseAdapter.DiscoverAdapter;
import com.zalvivio.driver.data.model.DiscoverInfo;
import com.zalvivio.driver.loader.DiscoverGlideLoader;
import com.zalvivio.driver.ui.account.find.AdMain_Activity;
import com.zalvivio.driver.util.DensityUtil2;
import com.zalvivio.driver.util.GsonUtils;
import com.zalvivio.driver.widget.decoration.SpaceItemDecoration;
import com.zalvivio.frame1.base.BaseFragment;
import com.altetro.banner.ZYBanner;
import com.altetro.banner.Transformer;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * Discover页面
 */

public class DiscoverFragment extends BaseFragment {

    public static final String TAG = "DiscoverFragment";

    @BindView(R.id.discover_recycler_view)
    RecyclerView discoverRecyclerView;

    @BindView(R.id.discover_banner)
    ZYBanner discoverBanner;

    private NewDiscoveryProvider discoveryProvider = new NewDiscoveryProvider();
    private DiscoverAdapter adapter;
    private DiscoverInfo discoverInfo;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_discover, container, false);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading waits until the view exists, because the success path writes to the bound
        // RecyclerView and banner.
        loadDiscoverData();
    }

    private void loadDiscoverData() {
        discoveryProvider.getNewDiscoveryInfo(new Function<DiscoverInfo, Void>() {
            @Override
            public Void apply(final DiscoverInfo discoverInfo) throws Exception {
                // Any status other than 10000 is dropped without notice, so the screen stays
                // blank.
                if(discoverInfo.status == 10000) {
                    Log.d(TAG, GsonUtils.toJson(discoverInfo));
                    setupRecyclerView(discoverInfo);
                    setupBanner(discoverInfo);
                }
                return null;
            }
        }, new Function<Void, Void>() {
            @Override
            public Void apply(Void aVoid) throws Exception {
                return null;
            }
        });
    }

    private void setupRecyclerView(final DiscoverInfo info) {
        // The adapter gets the whole DiscoverInfo, while click positions map back to
        // result.advertising, so the adapter's item order must match that list.
        adapter = new DiscoverAdapter(getActivity(),info);
        adapter.setListener(new DiscoverAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent toUrl = new Intent(getActivity(), AdMain_Activity.class);
                // The position indexes result.advertising directly: a tap on position 3 opens the
                // url of advertising.get(3).
                toUrl.putExtra("jump_url", info.result.advertising.get(position).url);
                startActivity(toUrl);
            }
        });

        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(DensityUtil2.dip2px(getActivity(), 14));
        // Decorations add up on a RecyclerView, so this 14dp gap, converted to pixels, assumes
        // this method runs once per view.
        discoverRecyclerView.addItemDecoration(spaceItemDecoration);
        discoverRecyclerView.setLayoutManager(layoutManager);
        discoverRecyclerView.setAdapter(adapter);
    }

    private void setupBanner(final DiscoverInfo info) {
        List<String> imgList = new ArrayList<>();
        // Image urls are copied in order, so page index i matches result.banner.get(i), which the
        // click handler relies on.
        for(DiscoverInfo.ResultEntity.BannerEntity entity : info.result.banner){
            imgList.add(entity.img);
        }
        discoverBanner.setBannerStyle(0);
        discoverBanner.setIndicatorGravity(6);
        discoverBanner.setBannerAnimation(Transformer.Default);
        discoverBanner.setImageLoader(new DiscoverGlideLoader());
        discoverBanner.setImages(imgList);
        discoverBanner.stopAutoPlay();
        discoverBanner.setDelayTime(3000);
        discoverBanner.setOnBannerListener(new com.altetro.banner.listener.OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                Intent toUrl = new Intent(getActivity(), AdMain_Activity.class);
                toUrl.putExtra("jump_url", info.result.banner.get(position).url);
                startActivity(toUrl);
            }
        });
        // Called last so that every setting above is in place when the banner starts.
        discoverBanner.start();
    }
}
