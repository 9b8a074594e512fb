/*
 * Lists voice messages with tap-to-play through one shared MediaPlayerHelper, tap-to-open in
 * MessageActivity and swipe-to-delete through the user info service. View types 0 and 2 give an
 * empty-data or a no-network placeholder; any other type gives a voice row. Playback is tracked by
 * lastClickPosition and playingUrl, while each item's playing flag drives the animated icon;
 * setItemPlaying flips the flag and notifies the row, so onBindViewHolder redraws it. The
 * swipe-open state is stored on the item so recycled rows restore it. The host should call
 * stopPlayback and releasePlayer to end playback.
 */
package com.zalvivio.driver.data.baseAdapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvivio.driver.R;
import com.zalvivio.driver.data.api.service.UserInfoInterfaceImplServiec;
import com.zalvivio.driver.data.model.BaseBody;
import com.zalvivio.driver.data.model.MesageList_Bean;
import com.zalvivio.driver.rx.ApiSubscriber;
import com.zalvivio.driver.ui.account.msg.MessageActivity;
import com.zalvivio.driver.ui.account.msg.MessageCallback;
import com.zalvivio.driver.util.DensityUtil;
import com.zalvivio.driver.util.LogUtils;
import com.zalvivio.driver.widget.view.SwipeLayout;
import com.zalvivio.frame1.toast.Toaster;
import com.zalvivio.frame1.util.MediaPlayerHelper;
import com.zalvivio.frame1.util.NetworkUtils;

import io.reactivex.functions.Function;

import java.util.List;

/**
 * Also acts as the MessageCallback that feeds message lists into the adapter.
 */
public class VoiceListAdapter extends com.zalvivio.driver.data.baseAdapter.commonadapter.BaseAdapter<MesageList_Bean.ResultBean> implements MessageCallback<List<MesageList_Bean.ResultBean>> {
    LayoutInflater inflater3;
    MediaPlayerHelper mediaPlayer;
    /**
     * Set through onIndexChanged and sent with deletes and when opening the detail screen.
     */
    int userId;
    /**
     * URL from the last tap, compared on the next tap to choose between stopping the same message
     * and switching to another.
     */
    String playingUrl;
    private UserInfoInterfaceImplServiec userInfoService = new UserInfoInterfaceImplServiec();

    @Override
    public void onFailure(List<MesageList_Bean.ResultBean> replytems) {
        // The failure callback appends the list it is given rather than discarding it, while
        // onSuccess replaces the data.
        appendData(replytems);

    }

    @Override
    public void onSuccess(List<MesageList_Bean.ResultBean> replytems) {
        replaceData2(replytems);
    }

    public VoiceListAdapter(Context context) {
        super(context);
        inflater3 = LayoutInflater.from(context);

        // One player serves every row, so only one message plays at a time.
        mediaPlayer = new MediaPlayerHelper();
        mediaPlayer.setPlayerListener(new MediaPlayerHelper.PlayerListener() {
            @Override
            public void onPrepare(MediaPlayer mediaPlayer) {
            }

            @Override
            public void onError(MediaPlayer mediaPlayer, int i, int i1) {
                LogUtils.error("----onError is " + i + "  extra is " + i1);
            }

            @Override
            public void onCompletion(MediaPlayer mediaPlayer, String playingUrl) {
                // When playback ends, only the icon state of the last tapped row is reset;
                // lastClickPosition and playingUrl stay as they are.
                if (lastClickPosition != -1){
                    setItemPlaying(lastClickPosition, false);
                }

            }
        });

    }

    /**
     * Adapter position of the last tapped row, or -1 for none; the delete handler shifts it when
     * rows above it are removed.
     */
    int lastClickPosition = -1;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Both placeholder types reuse adapter_history_order_no, one with a "no data" text and one
        // showing the no-network state.
        if (viewType == 0) {
            holder = new EmptyViewHolder(inflater3.inflate(R.layout.adapter_history_order_no, parent, false)).setEmptyText("暂无数据");
            return holder;

        } else if (viewType == 2) {
            holder = new EmptyViewHolder(inflater3.inflate(R.layout.adapter_history_order_no, parent, false)).showNoNetwork();
            return holder;
        }
        holder = new VoiceViewHolder(inflater3.inflate(R.layout.voice_swipeadapter, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The cast below relies on every row being a VoiceViewHolder whenever dataSize is
        // positive.
        if (dataSize > 0) {
            final MesageList_Bean.ResultBean item = items.get(position);
            final VoiceViewHolder viewHolder = (VoiceViewHolder) holder;
            LogUtils.debug("----lastClickPos is " + lastClickPosition);
            // Captured at bind time and used for this row's flag, whereas lastClickPosition is
            // re-read from the holder when the tap happens.
            final int adapterPosition = holder.getAdapterPosition();
            viewHolder.linearBroadcastVoice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtils.debug("-----msgItem url is " + item.getUrl());
                    String url = item.getUrl();
                    boolean isConnected = NetworkUtils.isConnected(context);
                    // With no network the tap only shows a toast; no playback state changes.
                    if (!isConnected) {
                        Toast.makeText(context, "当前没有网络", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // If nothing is playing, this row is marked playing. If the tap is on the same
                    // URL, or no URL was recorded, this row is marked stopped. Otherwise this row
                    // is marked playing and the previous one stopped; for example, with row 1
                    // playing, a tap on row 3 sets row 3 true and row 1 false, and
                    // lastClickPosition becomes 3.
                    if (!mediaPlayer.isPlaying()) {
                        // 如果没有播放 则设置播放位置
                        setItemPlaying(adapterPosition, true);
                    } else if (TextUtils.isEmpty(playingUrl) || url.equals(playingUrl)) {
                        setItemPlaying(adapterPosition, false);
                    } else {
                        setItemPlaying(adapterPosition, true);
                        if (lastClickPosition != -1){
                            setItemPlaying(lastClickPosition, false);
                        }
                    }
                    // Recorded after the flags change, so the next tap compares against this
                    // message.
                    playingUrl = item.getUrl();
                    lastClickPosition = viewHolder.getAdapterPosition();
                    LogUtils.debug("----lastClickPos is " + lastClickPosition);
                    // The helper gets the URL on every tap, including the tap that stops playback.
                    mediaPlayer.onClickResponseInList(url);
                }
            });
            LogUtils.debug("-----msgItem isPlaying is " + item.isPlaying());
            if (item.isPlaying()) {
                viewHolder.imageVoice.setImageResource(R.drawable.voice_anim);
                ((AnimationDrawable) viewHolder.imageVoice.getDrawable()).start();
            } else {
                viewHolder.imageVoice.setImageResource(R.drawable.icon_voice3);
            }
            // 滑动展开/收起回调
            viewHolder.swipelayout.setCanSwipe(true);
            // The swipe callbacks write the open state into the item, so a rebind at the end of
            // this method restores it.
            viewHolder.swipelayout.setAnimOpenFunction(new Function<Void, Void>() {
                @Override
                public Void apply(Void aVoid) throws Exception {
                    LogUtils.debug("------onOpen replaceItem ");
                    setItemOpen(item, true);
                    return null;
                }
            });
            viewHolder.swipelayout.setAnimCloseFunction(new Function<Void, Void>() {
                @Override
                public Void apply(Void aVoid) throws Exception {
                    LogUtils.debug("------onClose replaceItem ");
                    setItemOpen(item, false);
                    return null;
                }
            });
            viewHolder.tvTime.setText(item.getPush_time());
            viewHolder.tvTimeLast.setText(DensityUtil.formatDuration(item.getAudioDuration()));
            viewHolder.idVoiceItemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the message fields, the current userId and the formatted duration to
                    // the detail screen.
                    MessageActivity.start(context, item.getContent(), "", item.getType(), item.getPush_time(), item.getUrl(), true, item.getId(), userId,DensityUtil.formatDuration(item.getAudioDuration()));
                }
            });
            viewHolder.tvDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    userInfoService.deleteMessageInfo(item.getId() + "", userId, new ApiSubscriber<BaseBody>() {
                        @Override
                        public void onNext(BaseBody baseBody) {
                            super.onNext(baseBody);
                            LogUtils.debug("DelMessage--- onNext " + baseBody.toString());
                            // Both the response and its result must report success; otherwise the
                            // row stays and no message is shown.
                            if (baseBody.isSuccess()) {
                                if (baseBody.isResultSuccess()) {
                                    Toaster.showShort(baseBody.result.message);
                                    // The index is read before removeItem, because the item can no
                                    // longer be found once it is removed. Then lastClickPosition
                                    // is fixed up: deleting the tapped row resets it to -1, and
                                    // deleting a row above it shifts it down, so 4 becomes 3 after
                                    // row 2 is deleted.
                                    int removedPosition = items.indexOf(item);
                                    removeItem(item);
                                    if (removedPosition == lastClickPosition) {
                                        lastClickPosition = -1;
                                    } else if (removedPosition != -1 && removedPosition < lastClickPosition) {
                                        lastClickPosition--;
                                    }
                                }
                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            LogUtils.error("--- e is " + e);
                            // On failure only a toast is shown, and the list is left unchanged.
                            Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();

                        }
                    });
                }
            });
            // Applied on every bind because recycled holders may carry another row's swipe state.
            if (item.isOpen()) {
                LogUtils.debug("-->toOpen position is " + viewHolder.getAdapterPosition());
                viewHolder.swipelayout.open();
            } else {
                LogUtils.debug("-->toNormal position is " + viewHolder.getAdapterPosition());
                viewHolder.swipelayout.close();
            }
        }
    }


    /**
     * The position must be within items or get throws. notifyItemChanged makes onBindViewHolder
     * redraw the icon from the new flag.
     */
    private void setItemPlaying(int position, boolean isPlaying) {
        MesageList_Bean.ResultBean item = items.get(position);
        item.setPlaying(isPlaying);
        items.set(position, item);
        notifyItemChanged(position);
    }

    private void markAsRead(MesageList_Bean.ResultBean item) {
        int position = items.indexOf(item);
        if (position != -1) {
            item.setHasReaded(true);
            items.set(position, item);
            notifyItemChanged(position);
            notifyItemRangeChanged(position, dataSize);
        }


    }

    public void stopPlayback() {
        // The bounds check covers the list shrinking since the last tap. Tracking is then reset
        // before the player stops.
        if (lastClickPosition != -1 && lastClickPosition < items.size()) {
            setItemPlaying(lastClickPosition, false);
        }
        lastClickPosition = -1;
        mediaPlayer.stop();
    }

    /**
     * Fields are filled by the generated VoiceListAdapter$VoiceViewHolder_ViewBinding through
     * ButterKnife.bind.
     */
    static class VoiceViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvDel)
        TextView tvDel;
        @BindView(R.id.imageSign)
        ImageView imageSign;
        @BindView(R.id.tvTime)
        TextView tvTime;
        @BindView(R.id.imageVoice)
        ImageView imageVoice;
        @BindView(R.id.linearBroadcastVoice)
        RelativeLayout linearBroadcastVoice;
        @BindView(R.id.imageRedPoint)
        ImageView imageRedPoint;
        @BindView(R.id.tvTimeLast)
        TextView tvTimeLast;
        @BindView(R.id.imageViewInto)
        ImageView imageViewInto;
        @BindView(R.id.swipelayout)
        SwipeLayout swipelayout;
        @BindView(R.id.idVoiceItemLayout)
        LinearLayout idVoiceItemLayout;

        public VoiceViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Updates only the model without notifying, since the swipe layout already shows the new
     * state; items not in the list are ignored.
     */
    private void setItemOpen(MesageList_Bean.ResultBean item, boolean isOpen) {
        int position = items.indexOf(item);
        LogUtils.debug("-->replaceItem index is " + position + " isOpen is " + isOpen);
        if (position != -1) {
            item.setOpen(isOpen);
            items.set(position, item);
        }
    }

    public void replaceData2(List<MesageList_Bean.ResultBean> list) {
        setData(list);
    }

    public void appendData(List<MesageList_Bean.ResultBean> list) {
        addData(list);
    }
    @Override
    public void onIndexChanged(int index) {
        // The index received from the callback is kept as the user id for later requests.
        userId = index;
    }


    public void releasePlayer() {
        // Frees the shared player; later taps reuse the same helper instance.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    public void onResume() {
    }
}
