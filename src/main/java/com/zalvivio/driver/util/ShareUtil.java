/*
 * Opens a share dialog with a title, text, image URL and a link built from a fixed prefix, with
 * the user's invite code optionally appended.
 */
package com.zalvivio.driver.util;

import android.content.Context;

import cn.sharesdk.onekeyshare.OnekeyShare;

public class ShareUtil {

    private static final String SHARE_KEY = "<SHARE_KEY>";
    private String shareUrlPrefix = "http://h5.host.example/html/share.html?invite=";

    public void shareContent(Context context,String title,String text,int mipmapId,String imgUrl){
        OnekeyShare oks = new OnekeyShare();
        oks.setSilent(false);//关闭快捷分享
        oks.setTitle(title);
        try {
            // This link is the bare prefix, so it carries no invite code.
            oks.setTitleUrl(shareUrlPrefix);
            oks.setUrl(shareUrlPrefix);
        }catch (Exception e){
            e.printStackTrace();
        }
        oks.setText(text);
        oks.setImageUrl(imgUrl);
        oks.show(context);
    }

    /**
     * 分享并包含用户邀请码
     */
    public void shareWithInviteCode(Context context,String title,String text,String imgUrl,String inviteCode) {
        OnekeyShare oks = new OnekeyShare();
        oks.setSilent(false);//关闭快捷分享
        oks.setTitle(title);
        try {
            // The code is appended as is; for example, code 42 gives the prefix followed by 42,
            // and the same link is also added to the shared text.
            String url = shareUrlPrefix + inviteCode;
            oks.setTitleUrl(url);
            oks.setUrl(url);
            oks.setText(text + " " + url);
        }catch (Exception e){
            e.printStackTrace();
        }
        oks.setImageUrl(imgUrl);
        oks.show(context);
    }
}
