/*
 * Backs the message index screen on top of BaseAdapter, which supplies context, inflater, items
 * and dataSize. onCreateViewHolder returns an empty placeholder, a no-network placeholder or a
 * message row, depending on the view type. For message rows, onBindViewHolder fills in time,
 * content, title and logo. It also wires the swipe layout's open and close callbacks, which store
 * the open item in the layout's tag and toggle the row's click. Tapping a row starts
 * MessageListActivity with the message type as the "msgType" extra.
 */
package com.zalvivio.driver.data.baseAdapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvivio.driver.data.baseAdapter.commonadapter.BaseAdapter;
import com.zalvivio.driver.data.model.MessageTypeBean;
import com.zalvivio.driver.ui.account.msg.MessageListActivity;
import com.zalvivio.driver.util.LogUtils;
import com.zalvivio.driver.widget.roundimageview.RoundTransformationBuilder;
import com.zalvivio.driver.widget.view.SwipeLayout;
import com.squareup.picasso.Picasso;

import io.reactivex.functions.Function;

public class MessageIndexAdapter extends BaseAdapter<MessageTypeBean.ResultBean> {

    public static final int TYPE_ORDER = 1;
    public static final int TYPE_EMPTY2 = 0;
    int openPosition;
    private boolean showEmpty;

    public void setOpenPosition(int openPosition) {
        this.openPosition = openPosition;
    }

    public MessageIndexAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 0 gives an empty placeholder with text, and type 2 gives the same layout in
        // its no-network state. Every other type, TYPE_ORDER included, gets a message row.
        if (viewType == TYPE_EMPTY2)
            return new EmptyViewHolder(inflater.inflate(com.zalvivio.driver.R.layout.adapter_history_order_no, parent, false)).setEmptyText("暂无数据");
        else if (viewType == 2) {
            return new EmptyViewHolder(inflater.inflate(com.zalvivio.driver.R.layout.adapter_history_order_no, parent, false)).showNoNetwork();
        }
        return new OrderViewHolder(inflater.inflate(com.zalvivio.driver.R.layout.messageindexlist_swipeadapter, parent, false));

    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder mHolder, int position) {
        // Holders are cast to OrderViewHolder only when data is present. Placeholder holders are
        // left exactly as they were created.
        if (dataSize > 0) {
            OrderViewHolder holder = (OrderViewHolder) mHolder;
            // The item is read at the holder's current adapter position, not at the position
            // argument.
            int adapterPosition = mHolder.getAdapterPosition();
            final MessageTypeBean.ResultBean orderInfo = items.get(adapterPosition);
            LogUtils.debug("-->orderInfo is " + orderInfo + " swipeLayoutTag is " + holder.swipeLayout);
            // Closing clears the tag and re-enables the row click. Opening, below, stores the item
            // in the tag and disables the click, so tapping an open row does not navigate.
            holder.swipeLayout.setAnimCloseFunction(new Function<Void, Void>() {
                @Override
                public Void apply(Void value) throws Exception {

                    holder.swipeLayout.setTag(null);
                    holder.linearOrderItem.setEnabled(true);

                    return null;
                }
            });
            holder.swipeLayout.setAnimOpenFunction(new Function<Void, Void>() {
                @Override
                public Void apply(Void value) throws Exception {

                    holder.swipeLayout.setTag(orderInfo);
                    holder.linearOrderItem.setEnabled(false);
                    return null;
                }
            });
            // The tag restores the open state after recycling. If item A was opened and the holder
            // is now bound to item B, A does not equal B and the layout closes. If the holder is
            // bound to A again, it reopens.
            MessageTypeBean.ResultBean resultBean = (MessageTypeBean.ResultBean) holder.swipeLayout.getTag();
            if (holder.swipeLayout.getTag() != null && resultBean.equals(orderInfo)) {
                LogUtils.debug("-->toOpen position is " + holder.getAdapterPosition());
                holder.swipeLayout.open();
            } else {
                LogUtils.debug("-->toNormal position is " + holder.getAdapterPosition());
                holder.swipeLayout.close();
            }
            holder.swipeLayout.setCanSwipe(false);
            holder.linearOrderItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The type is read at click time from the captured item and sent as an int
                    // extra.
                    int type = orderInfo.getType();
                    Intent intent = new Intent(context, MessageListActivity.class);
                    intent.putExtra("msgType", type);
                    context.startActivity(intent);
                }
            });

            if (orderInfo != null) {
                holder.idMsgTime.setText(orderInfo.getTime());
                holder.idMsgText.setText(orderInfo.getContent());
                holder.idMsgTitle.setText(orderInfo.getTitle());
                // With an empty logo URL Picasso is not called, so the image view keeps whatever
                // it showed before, from the layout or from a recycled row.
                if (!TextUtils.isEmpty(orderInfo.getLogurl()))
                    Picasso.with(context)
                            .load(orderInfo.getLogurl())
                            .transform(new RoundTransformationBuilder().cornerRadiusDp(5.0f).oval(true).build())
                            .placeholder(com.zalvivio.driver.R.mipmap.iocn_activity)
                            .error(com.zalvivio.driver.R.mipmap.iocn_activity)
                            .resizeDimen(com.zalvivio.driver.R.dimen.load_more_footer_height_classic, com.zalvivio.driver.R.dimen.load_more_footer_height_classic)
                            .centerInside().tag(context)
                            .into(holder.idMsgImg);
            }
        }
    }

    /**
     * The message row's widgets, filled by the generated
     * MessageIndexAdapter$OrderViewHolder_ViewBinding when ButterKnife.bind runs in the
     * constructor.
     */
    class OrderViewHolder extends RecyclerView.ViewHolder {
        @BindView(com.zalvivio.driver.R.id.swipelayout)
        SwipeLayout swipeLayout;
        @BindView(com.zalvivio.driver.R.id.id_msgLayout)
        LinearLayout idMsgLayout;
        @BindView(com.zalvivio.driver.R.id.tvDel)
        TextView tvDel;
        @BindView(com.zalvivio.driver.R.id.id_msgImg)
        ImageView idMsgImg;
        @BindView(com.zalvivio.driver.R.id.id_msgTitle)
        TextView idMsgTitle;
        @BindView(com.zalvivio.driver.R.id.id_msgTime)
        TextView idMsgTime;
        @BindView(com.zalvivio.driver.R.id.id_msgText)
        TextView idMsgText;
        @BindView(com.zalvivio.driver.R.id.linearOrderItem)
        LinearLayout linearOrderItem;

        public OrderViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
