/*
 * Feeds a RecyclerView with the advertising banners inside one DiscoverInfo, one row per banner.
 * onCreateViewHolder and onBindViewHolder hand off to the public createHolder and bindHolder.
 * These inflate a single row layout and fill in the title, the image and a participate button. A
 * click on that button is reported to an optional listener with the row's position.
 */
package com.zalvivio.driver.data.baseAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zalvivio.driver.R;
import com.zalvivio.driver.data.model.DiscoverInfo;

public class DiscoverAdapter extends RecyclerView.Adapter {

    private Context context;
    private DiscoverInfo info;
    private LayoutInflater inflater;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public DiscoverAdapter(Context context, DiscoverInfo info) {
        this.context = context;
        this.info = info;
        inflater = LayoutInflater.from(this.context);
    }

    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * viewType is ignored because there is only one layout, so every holder is a ViewHolder and
     * the cast in onBindViewHolder holds.
     */
    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        View item = inflater.inflate(R.layout.item_discover_activity_list, parent, false);
        ViewHolder holder = new ViewHolder(item);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder myHolder, int position) {
        bindHolder((ViewHolder) myHolder, position);
    }

    public void bindHolder(ViewHolder holder, final int position) {
        DiscoverInfo.ResultEntity.BannerEntity discorverListBean = info.result.advertising.get(position);
        // The position is also kept as the button's tag, so code holding the view can get the
        // index without the listener.
        holder.itemDiscoverParticipateBtn.setTag(position);
        holder.itemDiscoverAdTitleTv.setText(TextUtils.isEmpty(discorverListBean.title) ? "" : discorverListBean.title);
        // Glide loads the banner's img value into the row's ImageView, replacing whatever a
        // recycled holder showed before.
        Glide.with(context).load(discorverListBean.img).into(holder.itemDiscoverAdImgIv);
        holder.itemDiscoverParticipateBtn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The listener is read at click time, so one set after binding still gets
                        // the event; the position passed is the one captured when the row was
                        // bound.
                        if (listener != null) {
                            listener.onItemClick(position);
                        }

                    }
                }
        );

    }

    @Override
    public int getItemCount() {
        // Only the advertising list is null-checked, giving 0 items when it is null; info and
        // info.result must be non-null for this to return at all.
        return info.result.advertising == null ? 0 : info.result.advertising.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_discover_ad_title_tv)
        TextView itemDiscoverAdTitleTv;
        @BindView(R.id.item_discover_ad_img_iv)
        ImageView itemDiscoverAdImgIv;
        @BindView(R.id.item_discover_participate_btn)
        TextView itemDiscoverParticipateBtn;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
