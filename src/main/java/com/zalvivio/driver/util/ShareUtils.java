/*
 * Opens the OnekeyShare panel with a title, text, image and link. Silent mode is off, so the user
 * chooses the target and sees the content before sending. Both overloads use one link as both the
 * title link and the page link, and differ only in how that link is built.
 */
package com.zalvivio.driver.util;

import android.content.Context;

import cn.sharesdk.onekeyshare.OnekeyShare;

public class ShareUtils {
    private static final String DEFAULT_KEY = "YOUR_DEFAULT_KEY";
    /**
     * The first overload uses this value as the link unchanged, and the second appends the phone
     * argument to its end.
     */
    private String baseUrl= "http://share.example/manage/share/index&code=";
    /**
     * 分享页面
     */
    public void showShare(Context mContext, String title, String context,int mycode, String imgUrl) {
        OnekeyShare oks = new OnekeyShare();
        oks.setSilent(false);
        // title标题，印象笔记、邮箱、信息、微信、人人网和QQ空间使用
        oks.setTitle(title);
        // titleUrl是标题的网络链接，仅在人人网和QQ空间使用
        try {

            String shareurl=baseUrl;
            oks.setTitleUrl(shareurl);
            oks.setUrl(shareurl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // text是分享文本，所有平台都需要这个字段
        oks.setText(context);

        oks.setImageUrl(imgUrl);

        oks.show(mContext);
    }
    public void showShare(Context mContext, String title, String context, String imgUrl,String phone) {
        OnekeyShare oks = new OnekeyShare();
        oks.setSilent(false);
        // title标题，印象笔记、邮箱、信息、微信、人人网和QQ空间使用
        oks.setTitle(title);
        // titleUrl是标题的网络链接，仅在人人网和QQ空间使用
        try {

            // For example, phone "12345" gives baseUrl followed by 12345. A null phone appends the
            // four letters null, by Java string concatenation.
            String shareurl=baseUrl+phone;
            oks.setTitleUrl(shareurl);
            oks.setUrl(shareurl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // text是分享文本，所有平台都需要这个字段
        oks.setText(context);

        oks.setImageUrl(imgUrl);

        oks.show(mContext);
    }

}
