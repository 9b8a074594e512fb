/*
 * Backs a RecyclerView list of messages in which each row can be swiped open to show a delete
 * button. Rows are bound from the inherited items list. Each row's swipe open and close callbacks
 * write the open state back onto its item, so a recycled row opens or closes to match its item
 * when it is bound again. Delete sends the item id and the current msgType to the user-info
 * service and removes the item only when both success checks on the response pass. msgType is set
 * through onIndexChanged and is read at click time, so it decides both the delete request and
 * where a tap leads.
 */
package com.zalvivio.driver.data.baseAdapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvivio.driver.R;
import com.zalvivio.driver.rx.ApiSubscriber;
import com.zalvivio.driver.data.api.service.UserInfoInterfaceImplServiec;
import com.zalvivio.driver.data.baseAdapter.commonadapter.BaseAdapter;
import com.zalvivio.driver.data.model.BaseBody;
import com.zalvivio.driver.data.model.MesageList_Bean;
import com.zalvivio.driver.ui.account.msg.MessageActivity;
import com.zalvivio.driver.ui.account.msg.MessageCallback;
import com.zalvivio.driver.ui.account.web.BrowserActivity;
import com.zalvivio.driver.util.LogUtils;
import com.zalvivio.driver.widget.view.SwipeLayout;
import com.zalvivio.frame1.toast.Toaster;

import io.reactivex.functions.Function;

import java.util.List;

public class MsgList_Adapter extends BaseAdapter<MesageList_Bean.ResultBean> implements MessageCallback {
    /** 空视图类型 */
    public final static int TYPE_EMPTY3 = 0;
    /**
     * This is compared against msgType, the sub-tab index, and not against a view type.
     */
    public final static int TYPE_NOTICE = 1;

    private boolean swipeOpen;
    Function<MesageList_Bean.ResultBean, Void> selectCallback;
    private UserInfoInterfaceImplServiec userInfoService = new UserInfoInterfaceImplServiec();
    /**
     * Sub-tab index from onIndexChanged. It stays 0 until the first change.
     */
    int msgType;

    /**
     * Replacing goes through replaceData, which calls setData.
     */
    @Override
    public void onSuccess(Object data) {
        // The raw cast is unchecked: an argument that is not a List throws ClassCastException
        // here, and the element type is only checked when items are later read as ResultBean.
        replaceData((List) data);
    }

    /**
     * Appending goes through appendData, which calls addData, so existing items are kept.
     */
    @Override
    public void onFailure(Object data) {
        appendData((List) data);
    }

    @Override
    public void onIndexChanged(int subTabIndex) {
        this.msgType = subTabIndex;
    }

    public MsgList_Adapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 0 gets the "no data" placeholder and type 2 gets the same layout in its
        // no-network state. Any other value gets a swipeable message row.
        if (viewType == TYPE_EMPTY3) {
            return new EmptyViewHolder(inflater.inflate(R.layout.adapter_history_order_no, parent, false)).setEmptyText("暂无数据");
        }
        if (viewType == 2) {
            return new EmptyViewHolder(inflater.inflate(R.layout.adapter_history_order_no, parent, false)).showNoNetwork();
        }
        return new OrderViewHolder(inflater.inflate(R.layout.messagelist_swipeadapter, parent, false));
    }

    public void setSelectCallback(Function<MesageList_Bean.ResultBean, Void> selectCallback) {
        this.selectCallback = selectCallback;
    }

    private void replaceItem(MesageList_Bean.ResultBean orderInfo, boolean isOpen) {
        // indexOf matches by equals. If the item has already left the list, index is -1 and
        // items.set throws IndexOutOfBoundsException, but setOpen has already run on the object by
        // then.
        int index = items.indexOf(orderInfo);
        LogUtils.debug("-->replaceItem index is " + index + " isOpen is " + isOpen);
        orderInfo.setOpen(isOpen);
        items.set(index, orderInfo);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewholder, int position) {
        // A message row is bound only when dataSize is positive. Otherwise the holder is an
        // EmptyViewHolder, and the cast to OrderViewHolder below would fail.
        if (dataSize > 0) {
            final OrderViewHolder holder = (OrderViewHolder) viewholder;
            final MesageList_Bean.ResultBean order = items.get(holder.getAdapterPosition());
            LogUtils.debug("-->orderInfo is " + order + " swipeLayoutTag is " + holder.swipeLayout);
            // Both callbacks capture this bind's item. A recycled row gets fresh callbacks on its
            // next bind, so the swipe state is saved onto the item that row currently shows.
            holder.swipeLayout.setAnimCloseFunction(new Function() {
                @Override
                public Object apply(Object o) throws Exception {
                    return closeAnimation((Void) o);
                }

                public Void closeAnimation(Void aVoid) throws Exception {
                    replaceItem(order, false);
                    return null;
                }
            });
            holder.swipeLayout.setAnimOpenFunction(new Function() {
                @Override
                public Object apply(Object o) throws Exception {
                    return openAnimation((Void) o);
                }

                public Void openAnimation(Void aVoid) throws Exception {
                    replaceItem(order, true);
                    return null;
                }
            });
            // The saved state is applied on every bind because a recycled SwipeLayout would
            // otherwise keep the open or closed position of the item it showed before.
            if (order.isOpen()) {
                LogUtils.debug("-->toOpen position is " + holder.getAdapterPosition());
                holder.swipeLayout.open();
            } else {
                LogUtils.debug("-->toNormal position is " + holder.getAdapterPosition());
                holder.swipeLayout.close();
            }

            holder.swipeLayout.setCanSwipe(true);
            holder.tvDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id is sent as a string. msgType is read when the button is clicked, not
                    // when the row was bound.
                    userInfoService.deleteMessageInfo(order.getId() + "", msgType, new ApiSubscriber() {
                        @Override
                        public void onNext(Object o) {
                            handleDeleteResult((BaseBody) o);
                        }

                        public void handleDeleteResult(BaseBody base_body) {
                            // super.onNext runs first so ApiSubscriber's own handling happens
                            // before this result is checked.
                            super.onNext(base_body);
                            LogUtils.debug("DelMessage--- onNext " + base_body.toString());
                            // The item is removed and the message toasted only when both checks
                            // pass. On any other result nothing is shown and the row stays.
                            if (base_body.isSuccess()) {
                                if (base_body.isResultSuccess()) {
                                    Toaster.showShort(base_body.result.message);
                                    MsgList_Adapter.this.removeItem(order);
                                }
                            }
                        }
                    });
                }
            });
            holder.linearOrderItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LogUtils.debug("getType--- onNext " + order.getType() + "  " + msgType);
                    // On the notice tab the item's url opens in BrowserActivity with the title
                    // "公告". Every other tab passes the item's content, type, push time, url and
                    // id, plus msgType, to MessageActivity.
                    if (msgType == TYPE_NOTICE) {
                        String url = order.getUrl();
                        Intent intent = new Intent(context, BrowserActivity.class);
                        intent.putExtra("title", "公告");
                        intent.putExtra("activityUrl", url);
                        context.startActivity(intent);
                    } else {
                        MessageActivity.start(context, order.getContent(), "", order.getType(), order.getPush_time(),
                                order.getUrl(), true, order.getId(), msgType, " ");
                    }
                }
            });

            MesageList_Bean.ResultBean object = order;
            if (object != null) {
                // The push time is shown for every item, whatever its type.
                holder.idMsgTime.setText(object.getPush_time());
                // Types 1 to 5 set both the icon and the text. Other types
                // change neither view.
                if (object.getType() == 1|| object.getType() == 2) {
                    holder.idMsgImg.setImageResource(R.mipmap.iocn_activity);
                    holder.idMsgText.setText(object.getMsg());
                }
                if (object.getType() == 3) {
                    holder.idMsgImg.setImageResource(R.mipmap.icon_voice);
                    holder.idMsgText.setText(object.getMsg());
                }
                if (object.getType() == 4 || object.getType()==5) {
                    holder.idMsgImg.setImageResource(R.mipmap.icon_violation);
                    holder.idMsgText.setText(object.getMsg());
                }
            }
        }
    }


    public void appendData(List<MesageList_Bean.ResultBean> data) {
        addData(data);
    }

    public void replaceData(List<MesageList_Bean.ResultBean> data) {
        setData(data);
    }

    /**
     * ButterKnife.bind in the constructor fills the annotated fields from the row root, so every
     * field is set before onBindViewHolder touches the holder.
     */
    class OrderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvDel)
        TextView tvDel;
        @BindView(R.id.id_msgImg)
        ImageView idMsgImg;
        @BindView(R.id.id_msgTime)
        TextView idMsgTime;
        @BindView(R.id.id_msgText)
        TextView idMsgText;
        @BindView(R.id.id_msgLayout)
        LinearLayout idMsgLayout;

        @BindView(R.id.swipelayout)
        SwipeLayout swipeLayout;
        @BindView(R.id.linearOrderItem)
        LinearLayout linearOrderItem;

        public OrderViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
