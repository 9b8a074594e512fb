/*
 * Speaks text through one shared iFlytek synthesizer and lets the most urgent message win. speak
 * sorts text into priority 1, 2 or 3 (lower is more urgent), and AMap navigation prompts arrive at
 * priority 3. The priority now playing is kept in the app object through set_Type and get_Type.
 * Text starts only if its number is no higher than getSpeakType, which returns 100 while idle. The
 * inner listener resets the stored type to 100 when playback finishes without error. Most
 * navigation and synthesizer callbacks are empty.
 */
package com.zalvivio.driver.util;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.AMapLaneInfo;
import com.autonavi.tbt.TrafficFacilityInfo;
import com.zalvivio.driver.DriverApp;
import com.zalvivio.frame1.BaseApplication;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;

public class SpeechPlayer implements AMapNaviListener, SynthesizerListener {
    private static final String TAG = "KqwSpeechCompound";
    private Context context;
    private DriverApp app;
    /**
     * Priority given to the latest speak call, overwritten each time and used only by the closing
     * log line.
     */
    private int  speakType = 100;

    public SpeechPlayer(Context context) {
        this.context = context;
        app = (DriverApp) BaseApplication.get(context);
        // synthesizer is static, so building a second SpeechPlayer replaces the engine that every
        // instance uses; parameters are applied only after a zero init code.
        synthesizer = SpeechSynthesizer.createSynthesizer(this.context, new InitListener() {
            @Override
            public void onInit(int i) {
                if (i != 0) {
                    Log.e("aaa", "初始化失败,错误码：" + i);
                } else {
                    // 初始化成功，之后可以调用startSpeaking方法
                    if (i == 0) {
                        configParams();
                    }
                }
            }
        });
    }

    private static SpeechSynthesizer synthesizer;
    /**
     * Parallel to VOICE_IDS: both hold 18 entries and share an index, so VOICE_IDS[5] ("vixy")
     * belongs to VOICE_NAMES[5].
     */
    public static final String[] VOICE_NAMES = {
            "小燕", "小宇", "凯瑟琳", "亨利",
            "玛丽", "小研", "小琪", "小峰",
            "小梅", "小莉", "小蓉", "小芸",
            "小坤", "小强 ", "小莹", "小新",
            "楠楠", "老孙"
    };
    public static final String[] VOICE_IDS = {
            "xiaoyan", "xiaoyu", "catherine", "henry",
            "vimary", "vixy", "xiaoqi", "vixf",
            "xiaomei", "xiaolin", "xiaorong",
            "xiaoqian", "xiaokun", "xiaoqiang",
            "vixying", "xiaoxin", "nannan", "vils"
    };

    /**
     * The listener passed to every startSpeaking call here, so this object's own
     * SynthesizerListener methods are not the ones these calls use.
     */
    private SynthesizerListener listener = new SynthesizerListener() {
        @Override
        public void onSpeakBegin() {
            Log.i(TAG, "开始播放");
        }

        @Override
        public void onSpeakPaused() {
            Log.i(TAG, "暂停播放");
        }

        @Override
        public void onSpeakResumed() {
            Log.i(TAG, "继续播放");
        }

        @Override
        public void onBufferProgress(final int percent, final int progress, final int beginPos, final String audioPath) {
        }

        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {
        }

        @Override
        public void onCompleted(SpeechError speechError) {
            // Only a clean finish resets the type to 100; after an error the stored type stays,
            // but getSpeakType still reports 100 once speech has stopped.
            if (speechError == null) {
                Log.i(TAG, "播放完成" + isSpeaking());
                app.set_Type(100);
            }
        }


        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle bundle) {
        }
    };
    /**
     * 播放的type优先级，数值越小优先级越高
     * 1、交巡警及103/104/105/200提示 2、实时/预约/取消叫车/订单被抢 3、其他
     */

    public void speak(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }

        // Checked first, so text holding both "预约" and "103" counts as priority 2 and its digits
        // are spoken unchanged.
        if (text.contains("实时") || text.contains("预约") || text.contains("乘客取消叫车") || text.contains("该订单已被抢")) {
            speakType = 2;
            // Plays only if its number is at most the current one. While a priority-2 message
            // plays, a priority-3 text is dropped, not queued, but a priority-1 text is started.
            if (speakType < getSpeakType() || speakType == getSpeakType()) {
                app.set_Type(speakType);
                int code = synthesizer.startSpeaking(text.trim(), listener);
                if (code != 0) {
                    // Other nonzero codes are not logged, and the stored type is set before the
                    // outcome is known.
                    if (code == 21001) {
                        Log.e("aaa", "没有安装语音+ code = " + code);
                    }
                }
            }
        } else if (text.contains("重庆交巡警") || text.contains("103") || text.contains("104") || text.contains("105") || text.contains("200")) {
            speakType = 1;
            if (speakType < getSpeakType() || speakType == getSpeakType()) {
                app.set_Type(speakType);

                // The four codes are removed wherever they appear, including inside longer
                // numbers, so "2005" is spoken as "5".
                int code = synthesizer.startSpeaking(text.trim().replace("103","")
                        .replace("104","").replace("105","").replace("200",""), listener);
                if (code != 0) {
                    if (code == 21001) {
                        Log.e("aaa", "没有安装语音+ code = " + code);
                    }
                }
            }

        } else {
            speakType = 3;
            if (speakType < getSpeakType() || speakType == getSpeakType()) {
                app.set_Type(speakType);
                int code1 = synthesizer.startSpeaking(text.trim(), listener);
                if (code1 != 0) {
                    if (code1 == 21001) {
                        Log.e("aaa", "没有安装语音+ code = " + code1);
                    }
                }
            }

        }

        // Runs whether or not the text was played.
        Log.e(TAG, "type " + " " + speakType + " " + " getSpreakType " + getSpeakType());
    }

    /**
     * 当前播放类型大于1时停止播放
     */

    public void stop() {

        // Speech of priority 1 is never stopped here, and only types above 1 can be cut off.
        if (app.get_Type() > 1) {
            if (synthesizer != null && synthesizer.isSpeaking())
                synthesizer.stopSpeaking();
        }
    }

    /**
     * 是否正在播放
     */
    public boolean isSpeaking() {
        return synthesizer != null ? synthesizer.isSpeaking() : false;
    }

    /**
     * 获取正在播放音频的类型，未在播放时返回100
     */
    public int getSpeakType() {
        // Checking isSpeaking first keeps a stale stored type from blocking new speech once
        // playback has ended.
        if (!isSpeaking()) {
            return 100;
        } else if (isSpeaking()) {
            return app.get_Type();
        }
        return 100;
    }

    private void configParams() {

        // Clearing all parameters first keeps earlier settings from carrying over before each
        // value is set again.
        synthesizer.setParameter("params", null);
        synthesizer.setParameter("engine_type", "cloud");
        // Index 5 of VOICE_IDS selects the speaker.
        synthesizer.setParameter("voice_name", VOICE_IDS[5]);// 设置发音人
        synthesizer.setParameter("speed", "80");// 设置语速
        synthesizer.setParameter("request_audio_focus", "true");  // 请求音频焦点
        synthesizer.setParameter("pitch", "50");// 设置音调
        synthesizer.setParameter("volume", "100");// 设置音量
        synthesizer.setParameter("stream_type", "3");  // 播放器音频流类型
        synthesizer.setParameter("domain", "iat");
        synthesizer.setParameter("language", "zh_cn");
        synthesizer.setParameter("accent", "mandarin ");
    }

    @Override
    public void onGetNavigationText(int type, String text) {
        // Navigation text prompts always play at the lowest priority, 3, and are spoken as given;
        // the type argument is ignored.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Plays only while idle (100) or when another priority-3 prompt is playing; the return
        // code is ignored.
        if (3 <= getSpeakType()) {
            app.set_Type(3);
            synthesizer.startSpeaking(text.trim(), listener);
        }
    }

    @Override
    public void onTrafficStatusUpdate() {

    }

    @Override
    public void onGpsOpenStatus(boolean arg0) {

    }

    @Override
    public void onSpeakBegin() {
        // startSpeaking calls in this class pass the inner listener, so this logs only if the
        // synthesizer reports to this object some other way.
        timber.log.Timber.e("====== 讯飞开始播放 ====");

    }

    @Override
    public void onInitNaviFailure() {

    }

    @Override
    public void onInitNaviSuccess() {

    }

    @Override
    public void onEndEmulatorNavi() {

    }

    @Override
    public void onArriveDestination() {

    }

    @Override
    public void onReCalculateRouteForYaw() {

    }

    @Override
    public void onReCalculateRouteForTrafficJam() {

    }

    @Override
    public void hideCross() {

    }

    @Override
    public void hideModeCross() {

    }

    @Override
    public void hideLaneInfo() {

    }

    @Override
    public void onStartNavi(int arg0) {

    }

    @Override
    public void updateAimlessModeCongestionInfo(com.amap.api.navi.model.AimLessModeCongestionInfo info) {

    }

    @Override
    public void OnUpdateTrafficFacility(com.amap.api.navi.model.AMapNaviTrafficFacilityInfo info) {

    }

    @Override
    public void onNaviRouteNotify(com.amap.api.navi.model.AMapNaviRouteNotifyData cameraInfo) {

    }

    @Override
    public void onNaviInfoUpdate(NaviInfo sequenceCameraInfo) {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo info) {

    }

    @Override
    public void showCross(com.amap.api.navi.model.AMapNaviCross congestionInfo) {

    }

    @Override
    public void onNaviInfoUpdated(com.amap.api.navi.model.AMapNaviInfo segmentListInfo) {

    }

    @Override
    public void onCalculateRouteFailure(com.amap.api.navi.model.AMapCalcRouteResult driveViewCongestionInfo) {

    }

    @Override
    public void onCalculateRouteSuccess(com.amap.api.navi.model.AMapCalcRouteResult driveViewModelInfo) {

    }

    @Override
    public void onCalculateMultipleRoutesSuccess(int[] ints) {

    }

    @Override
    public void onGetNavigationText(String s) {

    }

    @Override
    public void onCalculateRouteFailure(int i) {

    }

    @Override
    public void onArrivedWayPoint(int i) {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo[] pathGuideInfos, byte[] iconTypes, byte[]
            turnPointTypes) {

    }

    @Override
    public void OnUpdateTrafficFacility(com.amap.api.navi.model.AMapNaviTrafficFacilityInfo[] mainRoadInfos) {

    }

    @Override
    public void onServiceAreaUpdate(com.amap.api.navi.model.AMapServiceAreaInfo[] restrictionInfo) {

    }

    @Override
    public void updateAimlessModeStatistics(com.amap.api.navi.model.AimLessModeStat tmcBarInfo) {

    }

    @Override
    public void OnUpdateTrafficFacility(TrafficFacilityInfo info) {

    }

    @Override
    public void onLocationChange(com.amap.api.navi.model.AMapNaviLocation n) {

    }

    @Override
    public void showModeCross(com.amap.api.navi.model.AMapModelCross arg0) {

    }

    @Override
    public void updateIntervalCameraInfo(com.amap.api.navi.model.AMapNaviCameraInfo arg0, com.amap.api.navi.model.AMapNaviCameraInfo arg1, int arg2) {

    }

    @Override
    public void updateCameraInfo(com.amap.api.navi.model.AMapNaviCameraInfo[] cruiseRoadInfoGroup) {

    }

    @Override
    public void onPlayRing(int status) {

    }

    @Override
    public void notifyParallelRoad(int status) {

    }

    /**
     * Empty, like this object's other SynthesizerListener callbacks; the inner listener does the
     * completion handling.
     */
    @Override
    public void onBufferProgress(int percent, int progress, int beginPos, String audioPath) {

    }

    @Override
    public void onCompleted(SpeechError speechError) {

    }

    @Override
    public void onEvent(int eventType, int arg1, int arg2, Bundle bundle) {

    }

    @Override
    public void onSpeakPaused() {

    }

    @Override
    public void onSpeakProgress(int percent, int beginPos, int endPos) {

    }

    @Override
    public void onSpeakResumed() {

    }

}
