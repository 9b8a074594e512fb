/*
 * Turns each received message into a receipt record and either sends records to the server through
 * the user info service or keeps them in the app cache. addEmsMessage and cacheEmsMessage both
 * drain the app's pending list into a new list, append one record with the target id, message id
 * and a time in seconds, and serialize the lot with GsonUtils. The first always uploads; the
 * second uploads only once ten records have built up. uploadEmsCache clears the app cache only
 * after the server reports success.
 */
package com.zalvivio.driver.util;

import com.zalvivio.driver.DriverApp;
import com.zalvivio.driver.data.api.service.UserInfoInterfaceImplServiec;
import com.zalvivio.driver.data.model.BaseBody;
import com.zalvivio.driver.data.model.EmsMob_Bean;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class EmsMsgUploader {
    private DriverApp app;
    private UserInfoInterfaceImplServiec userInfoService;

    public EmsMsgUploader(DriverApp app,UserInfoInterfaceImplServiec userInfoService) {
        this.app =app;
        this.userInfoService = userInfoService;
    }

    public void addEmsMessage(String idTo,String msgId) {
        List<EmsMob_Bean> emsList = new ArrayList<>();
        ArrayList<EmsMob_Bean> local_emsList = app.getEmsList();
        if (local_emsList != null) {
            emsList.addAll(local_emsList);
            // The shared list is emptied after its records are copied, so a later call does not
            // pick the same records up again.
            local_emsList.clear();
        }
        EmsMob_Bean emsMob_bean = new EmsMob_Bean();
        // Null and empty ids both give an empty _id, while msgId below is stored as passed, so it
        // may be null.
        if (msgId == null || msgId.equals("")) {
            emsMob_bean.set_id("");
        } else {
            emsMob_bean.set_id(msgId);
        }
        emsMob_bean.setIdTo(idTo);
        emsMob_bean.setMsgId(msgId);
        // Whole seconds since the epoch as text; e.g. 1700000000999 ms becomes "1700000000".
        emsMob_bean.setTime(System.currentTimeMillis() / 1000 + "");
        emsList.add(emsMob_bean);
        uploadEmsCache(GsonUtils.toJson(emsList));
        emsList.clear();
    }
    public void cacheEmsMessage(String idTo,String msgId) {
        List<EmsMob_Bean> emsList = new ArrayList<>();
        ArrayList<EmsMob_Bean> local_emsList = app.getEmsList();
        if (local_emsList != null) {
            emsList.addAll(local_emsList);
            local_emsList.clear();
        }
        EmsMob_Bean emsMob_bean = new EmsMob_Bean();
        if (msgId == null || msgId.equals("")) {
            emsMob_bean.set_id("");
        } else {
            emsMob_bean.set_id(msgId);
        }
        emsMob_bean.setIdTo(idTo);
        emsMob_bean.setMsgId(msgId);
        emsMob_bean.setTime(System.currentTimeMillis() / 1000 + "");
        emsList.add(emsMob_bean);
        // Ten or more records upload at once, e.g. nine pending plus this one makes 10 > 9; fewer
        // are serialized and handed to the app cache with no network call.
        if (emsList.size() > 9) {
            uploadEmsCache(GsonUtils.toJson(emsList));
            emsList.clear();
        } else {
            String emsCache = GsonUtils.toJson(emsList);
            app.setEmsMsgCache(emsCache);
            emsList.clear();
        }
    }
    public void uploadEmsCache(String msgInfo) {
        userInfoService.updateEmsMsg(msgInfo, new Function(){
            @Override
            public Object apply(@NonNull Object o) throws Exception {
                return processResult((BaseBody) o);
            }
            public Void processResult(@NonNull BaseBody response) throws Exception {
                if (response.isResultSuccess()) {
                    // Both the body-level success check and result.success == 1 must pass before
                    // the app cache is cleared; any other reply leaves it in place.
                    if (((BaseBody) response).result.success == 1) {
                        app.clearEmsCache();
                    }
                }
                return null;
            }
        }, null);
    }
}
