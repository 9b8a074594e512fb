/*
 * Shows one message's detail: body text, time, a title picked by message type and, for voice
 * messages, a tap-to-play audio row. initView takes one of two paths from the launching intent.
 * When fromList is set, loadMessage fetches the message by id. Otherwise it renders the extras
 * that start() packed. Both paths end in showMessage, which fills the bound views and, for type 3,
 * creates the MediaPlayerHelper whose callbacks drive the voiceAnimation that the click handler
 * assigns.
 */
package com.zalvivio.driver.ui.account.msg;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zalvivio.driver.R;
import com.zalvivio.driver.rx.ApiSubscriber;
import com.zalvivio.driver.data.api.service.UserInfoInterfaceImplServiec;
import com.zalvivio.driver.data.model.MessageBean;
import com.zalvivio.driver.ui.base.AppBarActivity;
import com.zalvivio.driver.util.DensityUtil;
import com.zalvivio.driver.util.LogUtils;
import com.zalvivio.driver.util.dataUitl.DateUtil;
import com.zalvivio.frame1.util.MediaPlayerHelper;

/**
 *   消息详情
 */
public class MessageActivity extends AppBarActivity {
    @BindView(R.id.imageVoice)
    ImageView imageVoice;
    @BindView(R.id.linearBroadcastVoice)
    RelativeLayout linearBroadcastVoice;
    @BindView(R.id.tvTimeLast)
    TextView tvTimeLast;
    @BindView(R.id.linearVoice)
    LinearLayout linearVoice;
    @BindView(R.id.id_vioText)
    TextView idVioText;
    @BindView(R.id.id_vioTime)
    TextView idVioTime;
    @BindView(R.id.tvMsgTitle)
    TextView tvMsgTitle;
    /**
     * Null until the voice row is first tapped, because only the click handler assigns it; the
     * player callbacks check for null before starting or stopping it.
     */
    private AnimationDrawable voiceAnimation;
    /**
     * Created only for type 3 in showMessage and otherwise left null, which onDestroy checks for.
     */
    private MediaPlayerHelper playerHelper;

    private UserInfoInterfaceImplServiec userInfoService7 = new UserInfoInterfaceImplServiec();
    int msgId;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentLayout(R.layout.activity_message);
        setTitle("提  醒");
        setUpIconResource(R.mipmap.up_icon);
        setDownIconResource(R.mipmap.msg);

        Intent intent = getIntent();

        boolean fromList = intent.getBooleanExtra("fromList", false);
        if(fromList){
            int msgType = intent.getIntExtra("msgType", -1);
            // Defaults to 1 when the extra is absent.
            msgId = intent.getIntExtra("msgId", 1);
            loadMessage(msgId, msgType);
        }else {
            String content = intent.getStringExtra("content");
            String time = intent.getStringExtra("time");
            int type = intent.getIntExtra("type", -1);
            int msgType = intent.getIntExtra("msgType", -1);
            String linkUrl = intent.getStringExtra("linkUrl");
            String title = intent.getStringExtra("title");

            String audioDuration = intent.getStringExtra("audioDuration");

            // An empty or missing time shows a single space instead of being formatted. The
            // intent's "msgType" extra goes into showMessage's type slot, which the switch reads,
            // and the "type" extra goes into its msgType slot.
            showMessage(content, TextUtils.isEmpty(time)?" " :DateUtil.formatTime(time), msgType, linkUrl, title, type, audioDuration);

        }




        View viewById = findViewById(R.id.down_icon);
        viewById.setVisibility(View.GONE);



    }

    /**
     * Writes content and time, then picks the title and voice row by type. Types 1 and 6 use the
     * given title, 4 and 5 a fixed violation reminder title, 2 leaves the title view as the layout
     * has it, and 3 sets up audio. Only 3 and 6 change the voice row's visibility; any other value
     * changes just the two text views.
     */
    private void showMessage(String content, String time, int type, String linkUrl, String title, int msgType, String audioDuration) {

        idVioText.setText(content);
        idVioTime.setText(time);

        switch (type){
            case 1://内容
                tvMsgTitle.setText(title);
                break;
            case 2://链接
                break;
            case 4://违章
            case 5:
                tvMsgTitle.setText("违章临停提醒");
                break;
            case 6://图片

                tvMsgTitle.setText(title);
                linearVoice.setVisibility(View.GONE);

                break;
            case 3://语音
                tvTimeLast.setText(audioDuration);
                tvMsgTitle.setText(title);
                linearVoice.setVisibility(View.VISIBLE);
                playerHelper = new MediaPlayerHelper();
                // The helper is loaded with the link URL here and given the same URL again on each
                // tap.
                playerHelper.init(linkUrl);
                playerHelper.setPlayerListener(new MediaPlayerHelper.PlayerListener() {
                    @Override
                    public void onError(MediaPlayer mp, int what, int extra) {
                        // Marks failure with an error icon to the right of the duration text.
                        tvTimeLast.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.voiceerror, 0);

                    }
                    @Override
                    public void onCompletion(MediaPlayer mp, String md5) {
                        // Restores the static icon, since a tap swapped in the animated one.
                        imageVoice.setImageResource(R.drawable.icon_voice3);

                        if (voiceAnimation != null) {
                            voiceAnimation.stop();
                        }
                    }

                    @Override
                    public void onPrepare(MediaPlayer mp) {
                        // Clears an error icon left by an earlier failed attempt.
                        tvTimeLast.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

                        if (voiceAnimation != null) {
                            voiceAnimation.start();
                        }
                    }
                });
                linearBroadcastVoice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The animated drawable must be set before getDrawable(), so that the cast
                        // succeeds and voiceAnimation exists when onPrepare tries to start it.
                        imageVoice.setImageResource(R.drawable.voice_anim);
                        voiceAnimation = (AnimationDrawable) imageVoice.getDrawable();

                        playerHelper.onClickResponse(linkUrl);
                    }
                });
                break;
        }

    }

    /**
     * Packs every argument as an extra; initView uses msgId and msgType only when fromList is
     * true, and otherwise the remaining extras.
     */
    public static void start(Context context, String content, String title, int type, String time, String linkUrl, boolean fromList, int msgId, int msgType, String audioDuration) {
        Intent starter = new Intent(context, MessageActivity.class);
        starter.putExtra("fromList", fromList);
        starter.putExtra("title", title);
        starter.putExtra("content", content);
        starter.putExtra("type", type);
        starter.putExtra("time", time);
        starter.putExtra("linkUrl", linkUrl);
        starter.putExtra("msgId", msgId);
        starter.putExtra("msgType", msgType);
        starter.putExtra("audioDuration", audioDuration);

        context.startActivity(starter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        app.setIsAppintFlag(1);
    }

    /**
     * Requests the message by id, sent as a string. A status other than 10000 or a null result
     * only hides the loading indicator.
     */
    private void loadMessage(int msgId, int msgType) {
        showLoading();
        userInfoService7.getMessageInfo(msgId+"", msgType, new ApiSubscriber<MessageBean>(){
            @Override
            public void onNext(MessageBean msgList_bean) {
                super.onNext(msgList_bean);
                hideLoading();
                LogUtils.debug("MessageActivity--- onNext "+msgList_bean.getStatus() );
                if (msgList_bean.getStatus()==10000){
                    MessageBean.ResultBean result = msgList_bean.getResult();
                    LogUtils.debug("MessageActivity--- onNext2 "+String.valueOf(result) );
                    if(result!=null){

                        // The raw push time is shown, unlike the intent path, which formats it;
                        // showMessage writes the same value again.
                        idVioTime.setText(result.getPush_time());
                        setTitle(result.getTopTitle());
                        if(result.getType()==1){
                            idVioText.setText(result.getContent());
                        }
                        if(result.getType()==2){
                            idVioText.setText(result.getContent());
                        }
                        result.getType();
                        if(result.getType()==4){
                            idVioText.setText(result.getContent());
                        }
                        if(result.getType()==5){
                            idVioText.setText(result.getContent());
                        }
                        // The result's type fills both type slots, and its audio duration is
                        // formatted by DensityUtil.
                        showMessage(result.getContent(),result.getPush_time(),result.getType(),result.getLink_url(), result.getTitle(), result.getType(),DensityUtil.formatDuration(result.getAudioDuration()));

                    }
                }



            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                hideLoading();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only voice messages create a player, so every other type skips the release.
        if(playerHelper !=null)
            playerHelper.release();;

    }
}
