/*
 * Base RecyclerView adapter that holds a list of items and supplies placeholder rows: a single
 * empty or no-network row when the list is empty, and an optional "no more data" footer after the
 * last item. getItemCount recomputes dataSize from the list, and getItemViewType reads that field
 * to pick the row type, so the type decision depends on the count having been taken first. Holders
 * are created here only for the placeholder types and nothing is bound; subclasses supply the data
 * rows. Each list mutator notifies the RecyclerView after it changes the list.
 */
package com.zalvivio.driver.data.baseAdapter.commonadapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvivio.driver.R;
import com.zalvivio.driver.util.LogUtils;
import com.hyphenate.util.NetUtils;

import java.util.ArrayList;
import java.util.List;

public class BaseAdapter<T> extends RecyclerView.Adapter {
    /**
     * 上下文
     */
    protected Context context;
    /**
     * 加载布局
     */
    protected LayoutInflater inflater;

    /**
     * 数据集合
     */
    protected List<T> items;
    /**
     * 正常Item类型
     */
    public static final int TYPE_NORMAL = 0x000001;
    /**
     * 空布局的Item类型
     */
    public static final int TYPE_EMPTY = 0x000000;
    /**
     * 列表无网络布局
     */
    public static final int TYPE_NO_NETWORK = 0x000002;
    /**
     * 数据长度为0时填充Item数量为1
     */
    public int emptyItemCount = 1;
    /**
     * 列表最后一条"无数据"提示的布局type
     */
    protected static final int TYPE_NO_DATA_FOOTER = 0X000005;
    /**
     * 数据的长度
     */
    public int dataSize;
    /**
     * 列表末尾附加的Item数量
     */
    private int footerCount;

    /**
     * Read only through isLoadMoreEnabled, which subclasses can override to drop the footer type.
     */
    private boolean loadMoreEnabled = true;

    public BaseAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * On the first call the passed list itself becomes the adapter's list, so later changes the
     * caller makes to it show up here; on later calls its contents are copied into the existing
     * list.
     */
    public void setData(List<T> items) {
        if (this.items == null) {
            this.items = items;
        } else {
            this.items.clear();
            this.items.addAll(items);
        }

        notifyDataSetChanged();
    }

    /**
     * Afterwards the list holds exactly one element, the given item, whether or not a list existed
     * before.
     */
    public void setItem(T item) {
        if (items == null) {
            items = new ArrayList<>();
            items.add(item);
        } else {
            items.clear();
            items.add(item);
        }
        notifyDataSetChanged();
    }

    /**
     * With no list yet, nothing changes and no refresh is sent.
     */
    public void clearData() {
        if (items != null) {
            items.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * 显示(最后一条类型为没有更多的Item)
     */
    public void showFooter() {
        // The extra row is counted by getItemCount only when the list is non-empty, and nothing is
        // notified here, so it appears on the next refresh.
        footerCount = 1;
    }

    /**
     * Returns a holder only for the three placeholder types; any other type, such as TYPE_NORMAL,
     * yields null here, so subclasses that show data rows provide those holders by overriding
     * this.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_EMPTY) {
            return new EmptyViewHolder(inflater.inflate(getEmptyLayoutId(), parent, false))
                    .setEmptyText(getEmptyText());
        } else if (viewType == TYPE_NO_NETWORK) {
            return new EmptyViewHolder(inflater.inflate(getEmptyLayoutId(), parent, false))
                    .showNoNetwork();
        } else if (viewType == TYPE_NO_DATA_FOOTER) {
            return new LastNoDataViewHolder(inflater.inflate(
                    R.layout.layout_nodata_sign, parent, false))
                    .setNoDataText(getNoDataText());
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // dataSize comes from the last getItemCount or replaceData call, not from items directly;
        // when it is 0 the single row shows the empty layout, or its no-network variant when
        // NetUtils reports no connection.
        if (dataSize == 0) {
            if (NetUtils.hasNetwork(context)) {
                return TYPE_EMPTY;
            } else {
                return TYPE_NO_NETWORK;
            }
        } else if (position == items.size()) {
            if (isLoadMoreEnabled()) {
                return TYPE_NO_DATA_FOOTER;
            }
            return TYPE_NORMAL;
        }
        return TYPE_NORMAL;
    }

    /**
     * Binds nothing: placeholder rows get their text when created, and subclasses bind the data
     * rows.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    public List<T> getItems() {
        return items;
    }

    /**
     * Like setData, the first list is adopted by reference, but later lists are appended instead
     * of replacing the contents.
     */
    public void addData(List<T> items) {
        if (this.items == null) {
            this.items = items;
        } else {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    //替换原有的item
    public void replaceData(List<T> items) {
        // Swaps the reference rather than copying; with null, dataSize keeps its old value until
        // getItemCount recomputes it as 0.
        this.items = items;
        if (this.items != null) {
            dataSize = this.items.size();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Recomputed on every call because getItemViewType reads this field.
        dataSize = items == null ? 0 : items.size();
        if (dataSize == 0) {
            // An empty list still reports one row so the empty or no-network placeholder can show;
            // footerCount is ignored in this case.
            emptyItemCount = 1;
            return emptyItemCount;
        } else {
            LogUtils.debug("----dataSize is " + dataSize + "  footerCount is " + footerCount);
            // Example: 5 items give 5 rows, or 6 once showFooter has set footerCount to 1.
            return dataSize + footerCount;
        }
    }

    /**
     * Holder for the footer row; setNoDataText returns the holder so onCreateViewHolder can fill
     * and return it in one expression.
     */
    class LastNoDataViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvNoDataSign)
        TextView tvNoDataSign;

        public LastNoDataViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public LastNoDataViewHolder setNoDataText(String text) {
            tvNoDataSign.setText(text);
            return this;
        }
    }

    /**
     * Non-static inner class so it can reach the adapter's context to load the icon drawable.
     */
    public class EmptyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvNoData)
        TextView tvNoData;

        public EmptyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public EmptyViewHolder setEmptyText(String text) {
            tvNoData.setText(text);
            // The drawable goes in the top slot, so the icon sits above the text.
            tvNoData.setCompoundDrawablesWithIntrinsicBounds(null, context.getResources().getDrawable(R.mipmap.icon_no_data), null, null);
            return this;
        }

        public EmptyViewHolder showNoNetwork() {
            // Same layout and icon as the empty state; only the text differs.
            tvNoData.setText("亲，没网啊~");
            tvNoData.setCompoundDrawablesWithIntrinsicBounds(null, context.getResources().getDrawable(R.mipmap.icon_no_data), null, null);
            return this;
        }
    }

    public int getScreenWidth() {
        // Resources.getSystem() reports the whole display's metrics, independent of the adapter's
        // context.
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        return dm.widthPixels;
    }

    public int getScreenHeight() {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        return dm.heightPixels;
    }

    public void addItem(T t) {
        if (items != null) {
            items.add(t);
            notifyDataSetChanged();
        } else {
            //若为空
            items = new ArrayList<>();
            items.add(t);
            notifyDataSetChanged();
        }
    }

    public void removeItem(T t) {
        if (items != null) {
            // List.remove(Object) drops only the first element equal to t; when none matches, the
            // list is unchanged but both notifications are still sent.
            items.remove(t);

            notifyItemRangeChanged(0, getItemCount());
            notifyDataSetChanged();
        }
    }

    protected boolean isLoadMoreEnabled() {
        return loadMoreEnabled;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * 通过item删除
     */
    public void removeItemIfContains(T item) {
        // contains and remove both compare with equals, so only the first equal element is
        // removed, and nothing is notified when no element matches.
        if (items != null && items.contains(item)) {
            items.remove(item);
            notifyDataSetChanged();
        }
    }

    protected void startActivity(Context context, Class clazz) {
        Intent intent = new Intent(context, clazz);
        context.startActivity(intent);
    }

    protected void startActivityWithExtras(Context context, Class clazz, Bundle extras) {
        Intent intent = new Intent(context, clazz);
        // putExtras copies the bundle's entries into the intent before the activity starts.
        intent.putExtras(extras);
        context.startActivity(intent);
    }

    /**
     * Overridable hook; the layout returned must contain a TextView with id tvNoData, because
     * EmptyViewHolder binds it for both the empty and no-network rows.
     */
    protected int getEmptyLayoutId() {
        return R.layout.adapter_history_order_no;
    }

    protected String getEmptyText() {
        return "暂无订单";
    }

    /**
     * Text shown in the footer row built for TYPE_NO_DATA_FOOTER.
     */
    protected String getNoDataText() {
        return "暂无数据";
    }

}
