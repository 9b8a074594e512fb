/*
 * Routes each incoming IM message by its numeric type. The body is parsed into a BaseHXData whose
 * attachment class depends on the type, then a matching event is posted on the default EventBus;
 * types 103 to 105 are also queued in the app's prefer list and spoken. Every handled type except
 * 300 then records a receipt through EmsMsgUploader.cacheEmsMessage, and an unknown type, 106 for
 * instance, does nothing. The direct Gson calls sit outside any try, so malformed JSON for those
 * types throws out of dispatch before the receipt is recorded.
 */
package com.zalvivio.driver.util;

import android.content.Context;

import com.zalvivio.driver.DriverApp;
import com.zalvivio.driver.events.BroadcastEvent;
import com.zalvivio.driver.events.ContentEvent;
import com.zalvivio.driver.events.GoCarEvent;
import com.zalvivio.driver.events.TipEvent;
import com.zalvivio.driver.events.VoiceTipEvent;
import com.zalvivio.driver.cst.model.AnFang_Msg;
import com.zalvivio.driver.cst.model.IsDianHuoMsg_Bean;
import com.zalvivio.driver.cst.model.Trouble;
import com.zalvivio.driver.cst.model.Trouble_EmsBean;
import com.zalvivio.driver.data.model.BaseHXData;
import com.zalvivio.driver.data.model.DriverReservation;
import com.zalvivio.driver.data.model.GoCarTime;
import com.zalvivio.driver.data.model.TipContent;
import com.zalvivio.driver.data.model.VoiceTipHx;
import com.zalvivio.driver.util.event.AnFangMsgHolder;
import com.zalvivio.driver.util.event.DianHuoMsgHolder;
import com.zalvivio.driver.util.event.TroubleHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

public class MessageDispatcher {
    DriverApp app;
    EmsMsgUploader emsMsgUploader;
    Context context;
    protected SpeechPlayer speaker;

    public  MessageDispatcher(Context context, DriverApp app,EmsMsgUploader emsMsgUploader,SpeechPlayer speaker) {
        this.app =app;
        this.emsMsgUploader = emsMsgUploader;
        this.context = context;
        this.speaker = speaker;
    }

    /**
     * idTo and msgId take no part in parsing; they are only passed on into the receipt.
     */
    public void dispatch(int type,String msgBody,String idTo,String msgId) {
        BaseHXData baseHXData;
        switch (type) {//消息类型
            case 100:
                // The TypeToken keeps the generic argument, so Gson builds the attachment as an
                // AnFang_Msg instead of a generic map that the cast below would reject.
                baseHXData = new Gson().fromJson(msgBody, new TypeToken<BaseHXData<AnFang_Msg>>() {
                }.getType());
                if (baseHXData != null) {
                    // The attachment may still be null here, and it is then wrapped and posted as
                    // it is.
                    AnFang_Msg anFang_msg = (AnFang_Msg) baseHXData.getAttache();
                    EventBus.getDefault().post(new AnFangMsgHolder(anFang_msg));
                }
                emsMsgUploader.cacheEmsMessage(idTo,msgId);
                break;
            case 101:
                baseHXData = new Gson().fromJson(msgBody, new TypeToken<BaseHXData<Trouble>>() {
                }.getType());
                // One TroubleHolder is posted per list entry, in list order; an empty list posts
                // nothing.
                if (baseHXData != null && baseHXData.getAttache() != null
                        && ((Trouble) baseHXData.getAttache()).getTrouble() != null) {
                    // A missing attachment or trouble list is skipped, so the upload record
                    // below is still made.
                    for (Trouble_EmsBean trouble_emsBean : ((Trouble) baseHXData.getAttache()).getTrouble()) {
                        EventBus.getDefault().post(new TroubleHolder(trouble_emsBean));
                    }
                }
                emsMsgUploader.cacheEmsMessage(idTo,msgId);
                break;
            case 102:
                baseHXData = new Gson().fromJson(msgBody, new TypeToken<BaseHXData<IsDianHuoMsg_Bean>>() {
                }.getType());
                // As in 100, a null parse result is skipped and the message is still recorded.
                if (baseHXData != null) {
                    IsDianHuoMsg_Bean isDianHuoMsg_bean = (IsDianHuoMsg_Bean) baseHXData.getAttache();
                    EventBus.getDefault().post(new DianHuoMsgHolder(isDianHuoMsg_bean));
                }
                emsMsgUploader.cacheEmsMessage(idTo,msgId);
                break;
            case 103:
                // A parse failure is skipped, so null is never added to preferList.
                baseHXData = GsonUtils.fromJsonQuiet(msgBody, BaseHXData.class);
                if (baseHXData != null) {
                    EventBus.getDefault().post(new ContentEvent(baseHXData));
                    // Inserting at index 0 puts the newest message first, which is the entry
                    // speakPreferList reads.
                    app.getPreferList().add(0, baseHXData);
                    speakPreferList();
                }
                emsMsgUploader.cacheEmsMessage(idTo,msgId);
                break;
            case 104:
                baseHXData = GsonUtils.fromJsonQuiet(msgBody, BaseHXData.class);
                if (baseHXData != null) {
                    EventBus.getDefault().post(new BroadcastEvent(baseHXData));
                    app.getPreferList().add(0, baseHXData);
                    speakPreferList();
                }
                emsMsgUploader.cacheEmsMessage(idTo,msgId);
                break;
            case 105:
                // Same as 103 and 104, except that no event is posted; the message is only queued
                // and spoken.
                baseHXData = GsonUtils.fromJsonQuiet(msgBody, BaseHXData.class);
                if (baseHXData != null) {
                    app.getPreferList().add(0, baseHXData);
                    speakPreferList();
                }
                emsMsgUploader.cacheEmsMessage(idTo,msgId);
                break;
            case 107:
                baseHXData = new Gson().fromJson(msgBody, new TypeToken<BaseHXData<DriverReservation>>() {
                }.getType());
                if (baseHXData != null && baseHXData.getAttache() != null) {
                    DriverReservation driverReservation = (DriverReservation) baseHXData.getAttache();
                    // The reservation's notifyId tells the app which notification to cancel.
                    int notifyId = driverReservation.notifyId;
                    app.cancelNotificationManager(notifyId);
                }
                emsMsgUploader.cacheEmsMessage(idTo,msgId);
                break;
            case 200:
                baseHXData = new Gson().fromJson(msgBody, new TypeToken<BaseHXData<TipContent>>() {
                }.getType());
                if (baseHXData != null && baseHXData.getAttache() != null) {
                    TipEvent baseHXEvent = new TipEvent();
                    EventBus.getDefault().post(baseHXEvent.withData(baseHXData));
                    // The number 200 is joined in front of the text, e.g. content "abc" is spoken
                    // as "200abc".
                    speaker.speak(200 + ((TipContent) baseHXData.getAttache()).getContent());
                }
                emsMsgUploader.cacheEmsMessage(idTo,msgId);
                break;
            case 201:
                baseHXData = new Gson().fromJson(msgBody, new TypeToken<BaseHXData<VoiceTipHx>>() {
                }.getType());
                // Unlike 200, the event is posted even when parsing yields null, so its data can
                // be null.
                VoiceTipEvent voiceTipEvent = new VoiceTipEvent();
                EventBus.getDefault().post(voiceTipEvent.withData(baseHXData));
                emsMsgUploader.cacheEmsMessage(idTo,msgId);
                break;
            case 300:
                baseHXData = new Gson().fromJson(msgBody, new TypeToken<BaseHXData<GoCarTime>>() {
                }.getType());
                // As with 201, the event is posted whatever the parse result, and no receipt is
                // recorded for this type.
                GoCarEvent goCarEvent = new GoCarEvent();
                EventBus.getDefault().post(goCarEvent.withData(baseHXData));
                break;
        }
    }

    /**
     * Speaks only the newest queued entry, at index 0, then clears the whole list, so any older
     * entries are dropped unspoken. When getPrefer_Ems() returns 1 and the entry's type is 103,
     * 104 or 105, the type number is put before the content, e.g. type 104 with "abc" speaks
     * "104abc"; every other case speaks the content alone.
     */
    private void speakPreferList() {
        if (app.getPrefer_Ems() == 1) {
            if (app.getPreferList() != null && app.getPreferList().size() > 0) {
                BaseHXData baseHXData2 = (BaseHXData) app.getPreferList().get(0);
                if (baseHXData2.getType() != 105 && baseHXData2.getType() != 104 && baseHXData2.getType() != 103) {
                    speaker.speak(baseHXData2.getContent());
                } else {
                    speaker.speak(baseHXData2.getType() + baseHXData2.getContent());
                }
                app.getPreferList().clear();
            }
        } else {
            if (app.getPreferList() != null && app.getPreferList().size() > 0) {
                BaseHXData baseHXData2 = (BaseHXData) app.getPreferList().get(0);
                LogUtils.debug("-->activity speak voice content is " + baseHXData2.getContent());
                speaker.speak(baseHXData2.getContent());
                app.getPreferList().clear();
            }
        }
    }
}
