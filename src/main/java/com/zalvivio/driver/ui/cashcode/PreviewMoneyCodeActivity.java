/*
 * Loads the driver's WeChat and Alipay payment-code image URLs from the driver-info call, draws
 * the two slots from them, and lets the driver add, view, delete or choose the default code. Every
 * change follows one path. A click in onViewClicked picks a type code (1 Alipay, 2 WeChat) from
 * which URL fields are empty and sends an upload, delete or set-default request. On success it
 * calls loadMoneyCodes again, which stores the new URLs and defaultCode and calls showMoneyCodes.
 * The two URL fields and uploadType are the shared state; click handlers read the URLs as the last
 * fetch left them, so the type they send matches what each slot shows.
 */
package com.zalvivio.driver.ui.cashcode;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.zalvivio.driver.R;
import com.zalvivio.driver.rx.ApiSubscriber;
import com.zalvivio.driver.rx.RxSchedulerTransformers;
import com.zalvivio.driver.util.ImageOptions;
import com.zalvivio.driver.data.api.UserInfoInterfaceServie;
import com.zalvivio.driver.data.api.service.MoneyCodeService;
import com.zalvivio.driver.data.model.DriverInfo;
import com.zalvivio.driver.data.model.Upload;
import com.zalvivio.driver.ui.base.AppBarActivity;
import com.zalvivio.driver.util.event.OnlineHolder;
import com.zalvivio.driver.util.GsonUtils;
import com.zalvivio.driver.util.RetrofitClient;
import com.zalvivio.frame1.toast.Toaster;
import com.zalvivio.frame1.util.TokenCache;
import com.altetro.zy.picture.PictureSelector;
import com.altetro.zy.picture.bean.ImageItem;
import com.altetro.zy.utils.log.Logger;
import com.altetro.zy.widget.ToastUtils;

import java.io.File;
import java.util.List;

/**
 * Screen for a driver's two payment (money) codes, one WeChat and one Alipay. Which slot shows
 * which code is not fixed: it depends on which URLs the server returned, and showMoneyCodes
 * redraws both slots after every refresh.
 */
public class PreviewMoneyCodeActivity extends AppBarActivity {
    /**
     * Views of the first slot; showMoneyCodes fills it with the WeChat code unless Alipay is the
     * only code that exists.
     */
    @BindView(R.id.previewFirstCodeIv)
    AppCompatImageView previewFirstCodeIv;
    @BindView(R.id.previewFirstAddIv)
    AppCompatImageView previewFirstAddIv;
    @BindView(R.id.previewFirstFrame)
    FrameLayout previewFirstFrame;
    @BindView(R.id.previewFirstNameTv)
    AppCompatTextView previewFirstNameTv;
    @BindView(R.id.previewFirstDeleteBtn)
    AppCompatTextView previewFirstDeleteBtn;
    /**
     * Views of the second slot; it holds the Alipay image when both codes exist, and otherwise the
     * add button for whichever type is missing.
     */
    @BindView(R.id.previewSecondCodeIv)
    AppCompatImageView previewSecondCodeIv;
    @BindView(R.id.previewSecondAddIv)
    AppCompatImageView previewSecondAddIv;
    @BindView(R.id.previewSecondFrame)
    FrameLayout previewSecondFrame;
    @BindView(R.id.previewSecondNameTv)
    AppCompatTextView previewSecondNameTv;
    @BindView(R.id.previewSecondDeleteBtn)
    AppCompatTextView previewSecondDeleteBtn;
    @BindView(R.id.previewMoneyCodeContainer)
    LinearLayout previewMoneyCodeContainer;
    /**
     * Default markers: their image shows which slot is the default, and showMoneyCodes hides each
     * one whenever its slot holds no code.
     */
    @BindView(R.id.previewFirstCheckBox)
    AppCompatImageView previewFirstCheckBox;
    /**
     * Tapping these rows changes the default code, but only while both codes exist.
     */
    @BindView(R.id.previewFirstBtn)
    LinearLayout previewFirstBtn;
    @BindView(R.id.previewSecondCheckBox)
    AppCompatImageView previewSecondCheckBox;
    @BindView(R.id.previewSecondBtn)
    LinearLayout previewSecondBtn;

    /**
     * Image URL of the WeChat code as last returned by the server; null or empty means there is no
     * WeChat code. Together with aliPayCode, this emptiness picks the slot layout and every click
     * action.
     */
    private String weChatCode;
    /**
     * Image URL of the Alipay code, with the same empty-means-absent rule as weChatCode.
     */
    private String aliPayCode;
    // 收钱码类型：1 支付宝，2 微信
    private int defaultCode = 0;
    /**
     * Type sent with the next upload, using the same 1 and 2 codes as defaultCode. It must be set
     * before the picker delivers an image, because uploadMoneyCode reads it inside the upload call.
     */
    private int uploadType = 2;

    /**
     * Sets the layout and title, then starts the first fetch; the slots keep their layout defaults
     * until that fetch returns and showMoneyCodes draws them.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentLayout(R.layout.activity_preview_money_code);
        setTitle("收钱码");
        setUpIconResource(R.mipmap.up_icon);
        loadMoneyCodes();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sets the app-wide flag to 1 on every resume, not only when the screen is first created.
        app.setIsAppintFlag(1);
    }

    @OnClick({R.id.previewFirstFrame, R.id.previewSecondFrame, R.id.previewFirstDeleteBtn, R.id.previewSecondDeleteBtn, R.id.previewFirstBtn, R.id.previewSecondBtn})
    public void onViewClicked(View view) {
        // Each branch reads weChatCode and aliPayCode as stored by the last successful fetch, so
        // the type it sends matches the slot the user tapped.
        switch (view.getId()) {
            case R.id.previewFirstFrame:
                // With no codes at all, the first slot shows the WeChat add button, so the picked
                // image is uploaded as type 2. With any code present, this slot shows an image and
                // opens the viewer at position 0.
                if (TextUtils.isEmpty(aliPayCode) && TextUtils.isEmpty(weChatCode)) {
                    PictureSelector.create().select(this).subscribe(new ApiSubscriber<List<ImageItem>>() {
                        @Override
                        public void onNext(List<ImageItem> imageItems) {
                            super.onNext(imageItems);
                            // Only the first picked image is uploaded.
                            uploadMoneyCode(imageItems.get(0).getPath());
                        }
                    });
                    uploadType = 2;
                } else {
                    openShowCode(0);
                }
                break;
            case R.id.previewSecondFrame:
                // With both codes, the second slot shows the Alipay image, so the tap opens the
                // viewer at position 1.
                if (!TextUtils.isEmpty(aliPayCode) && !TextUtils.isEmpty(weChatCode)) {
                    openShowCode(1);
                } else {
                    // Picks the type of the add button the second slot shows. If only Alipay is
                    // set, this gives 2 because WeChat is missing. If only WeChat is set, it gives
                    // 1. If neither is set, it also gives 1, matching the Alipay add button drawn
                    // in that case.
                    uploadType = (!TextUtils.isEmpty(aliPayCode) ? (TextUtils.isEmpty(weChatCode) ? 2 : 1) : 1);
                    Logger.log("weChatCodeUrl：" + weChatCode + "," + (!TextUtils.isEmpty(weChatCode)) + "," + uploadType);
                    PictureSelector.create().select(this).subscribe(new ApiSubscriber<List<ImageItem>>() {
                        @Override
                        public void onNext(List<ImageItem> imageItems) {
                            super.onNext(imageItems);
                            uploadMoneyCode(imageItems.get(0).getPath());
                        }
                    });
                }
                break;
            case R.id.previewFirstDeleteBtn:
                // The first slot holds Alipay only when Alipay is the sole code, so that case
                // deletes type 1; otherwise the slot holds WeChat and type 2 is deleted. Example:
                // weChatCode empty and aliPayCode set gives 1.
                deleteCode(TextUtils.isEmpty(weChatCode) && !TextUtils.isEmpty(aliPayCode) ? 1 : 2);
                break;
            case R.id.previewSecondDeleteBtn:
                // The second delete button is enabled only when both codes exist, and then the
                // second slot holds Alipay, so this always deletes type 1.
                deleteCode(1);
                break;
            case R.id.previewFirstBtn:
                // The first slot holds WeChat when both codes exist, so this makes WeChat (2) the
                // default; with one code or none the tap does nothing.
                if (!TextUtils.isEmpty(aliPayCode) && !TextUtils.isEmpty(weChatCode))
                    setCode(2);
                break;
            case R.id.previewSecondBtn:
                if (!TextUtils.isEmpty(aliPayCode) && !TextUtils.isEmpty(weChatCode))
                    setCode(1);
                break;
        }
    }

    /**
     * Redraws both slots from the two URL fields. The four blocks cover each combination of empty
     * and non-empty URLs exactly once, so exactly one of them runs per call.
     */
    private void showMoneyCodes() {
        // Every successful fetch ends here, so the loading indicator is hidden before any slot is
        // drawn.
        hideLoading();
        // Only WeChat: the first slot shows the WeChat image marked as default, and the second
        // slot offers adding Alipay with its delete disabled.
        if (!TextUtils.isEmpty(weChatCode) && TextUtils.isEmpty(aliPayCode)) {
            previewFirstFrame.setBackgroundResource(R.drawable.shape_money_code_wechat_pay);
            // Glide gets the image view's current width and height, which are 0 if the view has
            // not been laid out yet.
            Glide.with(this).load(weChatCode).apply(ImageOptions.ofSize(previewFirstCodeIv.getWidth(), previewFirstCodeIv.getHeight())).into(previewFirstCodeIv);
            previewFirstCodeIv.setVisibility(View.VISIBLE);
            previewFirstAddIv.setVisibility(View.GONE);
            previewFirstNameTv.setText("设置默认微信收钱码");
            previewFirstNameTv.setTextColor(ContextCompat.getColor(this, R.color.color_we_chat));
            previewFirstDeleteBtn.setTextColor(ContextCompat.getColor(this, R.color.red));
            previewFirstDeleteBtn.setEnabled(true);

            previewFirstCheckBox.setImageResource(R.mipmap.icon_wechat_checked);
            previewFirstCheckBox.setVisibility(View.VISIBLE);

            previewSecondFrame.setBackgroundResource(R.drawable.shape_money_code_alipay);
            previewSecondCodeIv.setVisibility(View.GONE);
            previewSecondAddIv.setVisibility(View.VISIBLE);
            previewSecondAddIv.setImageResource(R.mipmap.icon_add_alipay);
            previewSecondNameTv.setText("支付宝收钱码");
            previewSecondNameTv.setTextColor(ContextCompat.getColor(this, R.color.color_ali_pay));
            previewSecondDeleteBtn.setTextColor(ContextCompat.getColor(this, R.color.gray_80));
            previewSecondDeleteBtn.setEnabled(false);

            previewSecondCheckBox.setImageResource(R.mipmap.icon_code_un_checked);
            previewSecondCheckBox.setVisibility(View.GONE);
        }

        // Only Alipay: the slots swap roles, with Alipay in the first slot and a WeChat add button
        // in the second.
        if (!TextUtils.isEmpty(aliPayCode) && TextUtils.isEmpty(weChatCode)) {
            previewFirstFrame.setBackgroundResource(R.drawable.shape_money_code_alipay);
            Glide.with(this).load(aliPayCode).apply(ImageOptions.ofSize(previewFirstCodeIv.getWidth(), previewFirstCodeIv.getHeight())).into(previewFirstCodeIv);
            previewFirstCodeIv.setVisibility(View.VISIBLE);
            previewFirstAddIv.setVisibility(View.GONE);
            previewFirstNameTv.setText("设置默认支付宝收钱码");
            previewFirstNameTv.setTextColor(ContextCompat.getColor(this, R.color.color_ali_pay));
            previewFirstDeleteBtn.setTextColor(ContextCompat.getColor(this, R.color.red));
            previewFirstDeleteBtn.setEnabled(true);

            previewFirstCheckBox.setImageResource(R.mipmap.icon_alipay_checked);
            previewFirstCheckBox.setVisibility(View.VISIBLE);

            previewSecondFrame.setBackgroundResource(R.drawable.shape_money_code_wechat_pay);
            previewSecondCodeIv.setVisibility(View.GONE);
            previewSecondAddIv.setVisibility(View.VISIBLE);
            previewSecondAddIv.setImageResource(R.mipmap.icon_add_wechat_pay);
            previewSecondNameTv.setText("微信收钱码");
            previewSecondNameTv.setTextColor(ContextCompat.getColor(this, R.color.color_we_chat));
            previewSecondDeleteBtn.setTextColor(ContextCompat.getColor(this, R.color.gray_80));
            previewSecondDeleteBtn.setEnabled(false);

            previewSecondCheckBox.setImageResource(R.mipmap.icon_code_un_checked);
            previewSecondCheckBox.setVisibility(View.GONE);
        }

        // Both codes: WeChat is always in the first slot and Alipay in the second, and both can be
        // deleted.
        if (!TextUtils.isEmpty(aliPayCode) && !TextUtils.isEmpty(weChatCode)) {
            previewFirstFrame.setBackgroundResource(R.drawable.shape_money_code_wechat_pay);
            Glide.with(this).load(weChatCode).apply(ImageOptions.ofSize(previewFirstCodeIv.getWidth(), previewFirstCodeIv.getHeight())).into(previewFirstCodeIv);
            previewFirstCodeIv.setVisibility(View.VISIBLE);
            previewFirstAddIv.setVisibility(View.GONE);
            previewFirstNameTv.setText("设置默认微信收钱码");
            previewFirstNameTv.setTextColor(ContextCompat.getColor(this, R.color.color_we_chat));
            previewFirstDeleteBtn.setTextColor(ContextCompat.getColor(this, R.color.red));
            previewFirstDeleteBtn.setEnabled(true);

            previewFirstCheckBox.setImageResource(R.mipmap.icon_wechat_checked);
            previewFirstCheckBox.setVisibility(View.VISIBLE);

            previewSecondFrame.setBackgroundResource(R.drawable.shape_money_code_alipay);
            Glide.with(this).load(aliPayCode).apply(ImageOptions.ofSize(previewSecondCodeIv.getWidth(), previewSecondCodeIv.getHeight())).into(previewSecondCodeIv);
            previewSecondCodeIv.setVisibility(View.VISIBLE);
            previewSecondAddIv.setVisibility(View.GONE);
            previewSecondNameTv.setText("设置默认支付宝收钱码");
            previewSecondNameTv.setTextColor(ContextCompat.getColor(this, R.color.color_ali_pay));
            previewSecondDeleteBtn.setTextColor(ContextCompat.getColor(this, R.color.red));
            previewSecondDeleteBtn.setEnabled(true);

            // defaultCode 1 marks the second (Alipay) slot and 2 marks the first (WeChat); any
            // other value leaves both checkbox images as the previous draw set them.
            switch (defaultCode) {
                case 1:
                    previewFirstCheckBox.setImageResource(R.mipmap.icon_code_un_checked);
                    previewFirstCheckBox.setVisibility(View.VISIBLE);

                    previewSecondCheckBox.setImageResource(R.mipmap.icon_alipay_checked);
                    previewSecondCheckBox.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    previewFirstCheckBox.setImageResource(R.mipmap.icon_wechat_checked);
                    previewFirstCheckBox.setVisibility(View.VISIBLE);

                    previewSecondCheckBox.setImageResource(R.mipmap.icon_code_un_checked);
                    previewSecondCheckBox.setVisibility(View.VISIBLE);
                    break;
            }

        }

        // No codes: both slots show add buttons, WeChat first and Alipay second, and both deletes
        // are disabled.
        if (TextUtils.isEmpty(aliPayCode) && TextUtils.isEmpty(weChatCode)) {
            previewFirstFrame.setBackgroundResource(R.drawable.shape_money_code_wechat_pay);
            previewFirstNameTv.setText("微信收钱码");
            previewFirstCodeIv.setVisibility(View.GONE);
            previewFirstAddIv.setVisibility(View.VISIBLE);
            previewFirstAddIv.setImageResource(R.mipmap.icon_add_wechat_pay);
            previewFirstNameTv.setTextColor(ContextCompat.getColor(this, R.color.color_we_chat));
            previewFirstDeleteBtn.setTextColor(ContextCompat.getColor(this, R.color.gray_80));
            previewFirstDeleteBtn.setEnabled(false);

            previewFirstCheckBox.setImageResource(R.mipmap.icon_code_un_checked);
            previewFirstCheckBox.setVisibility(View.GONE);

            previewSecondFrame.setBackgroundResource(R.drawable.shape_money_code_alipay);
            previewSecondAddIv.setVisibility(View.VISIBLE);
            previewSecondAddIv.setImageResource(R.mipmap.icon_add_alipay);
            previewSecondCodeIv.setVisibility(View.GONE);
            previewSecondNameTv.setText("支付宝收钱码");
            previewSecondNameTv.setTextColor(ContextCompat.getColor(this, R.color.color_ali_pay));
            previewSecondDeleteBtn.setTextColor(ContextCompat.getColor(this, R.color.gray_80));
            previewSecondDeleteBtn.setEnabled(false);

            previewSecondCheckBox.setImageResource(R.mipmap.icon_code_un_checked);
            previewSecondCheckBox.setVisibility(View.GONE);
            // Posts OnlineHolder(true) on the default EventBus only in this no-code case, once for
            // each draw that finds both URLs empty.
            de.greenrobot.event.EventBus.getDefault().post(new OnlineHolder(true));
        }
    }

    /**
     * Passes only the non-empty URLs plus the tapped slot index (0 first, 1 second), all inside
     * one Bundle under the codeUrl extra, so the receiver must read that Bundle rather than plain
     * extras.
     */
    private void openShowCode(int position) {
        Intent intent = new Intent(this, ShowMoneyCodeActivity.class);
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(weChatCode)) {
            bundle.putString("weChatCode", weChatCode);
        }
        if (!TextUtils.isEmpty(aliPayCode)) {
            bundle.putString("aliPayCode", aliPayCode);
        }
        bundle.putInt("position", position);
        intent.putExtra("codeUrl", bundle);
        startActivity(intent);
    }

    /**
     * Sends a delete request for the given type (1 Alipay, 2 WeChat). It reloads and redraws only
     * when both success checks pass; otherwise it shows the server's error message and the fields
     * keep their old values.
     */
    private void deleteCode(int type) {
        RetrofitClient.getInstance().createService(MoneyCodeService.class)
                .deleteMoneyCode("driver.user.delmoneycode", type)
                .compose(RxSchedulerTransformers.transformer()).subscribe(new ApiSubscriber<Upload>() {
            @Override
            public void onNext(Upload upload) {
                super.onNext(upload);
                Logger.log("删除收钱码:" + GsonUtils.toJson(upload));
                if (upload.isSuccess() && upload.isResultSuccess()) {
                    Toaster.showShort("删除成功");
                    loadMoneyCodes();
                } else {
                    ToastUtils.show(upload.errorMsg);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Logger.log("删除收钱码失败:" + GsonUtils.toJson(e));
                ToastUtils.show("网络错误，请稍后再试");
            }
        });
    }

    /**
     * Uploads the picked file with uploadType sent as a string, for example "2" for WeChat.
     */
    private void uploadMoneyCode(String path) {
        BitmapFactory.decodeFile(new File(path).getAbsolutePath());
        //上传图片
        new com.zalvivio.driver.data.upload.MoneyCodeUploader()
                .uploadMoneyCode(new File(path), String.valueOf(uploadType), new ApiSubscriber<Upload>() {
                    @Override
                    public void onNext(Upload upload) {
                        super.onNext(upload);
                        Logger.log("upload:" + GsonUtils.toJson(upload));
                        // A response that fails either check is only logged above, with no message
                        // to the user and no reload.
                        if (upload.isSuccess() && upload.isResultSuccess()) {
                            loadMoneyCodes();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Upload errors are only logged, and the slots stay as they were.
                        super.onError(throwable);
                        Logger.log("throwable:" + GsonUtils.toJson(throwable));
                    }
                });
    }


    /**
     * Fetches driver info with the cached token and stores both URLs and defaultCode before
     * redrawing, so every redraw reflects the server's state rather than local guesses.
     */
    private void loadMoneyCodes() {
        String token = TokenCache.API_USER_TOKEN.getValue(app);
        // Without a token no request is made and the loading indicator is never shown, so the
        // slots keep whatever they last displayed.
        if (TextUtils.isEmpty(token)) {
            return;
        }
        showLoading();
        RetrofitClient.getInstance()
                .createService(UserInfoInterfaceServie.class)
                .getDricerInfo("driver.user.getinfo", token)
                .compose(RxSchedulerTransformers.transformer())
                .subscribe(new ApiSubscriber<DriverInfo>() {
                    @Override
                    public void onNext(DriverInfo driverInfo) {
                        super.onNext(driverInfo);
                        Logger.log("司机信息:" + GsonUtils.toJson(driverInfo));
                        // If isSuccess is false, the fields are not updated and showMoneyCodes
                        // is not called. In that case the loading indicator is hidden and a message shown.
                        if (driverInfo.isSuccess()) {
                            weChatCode = driverInfo.result.wxImg;
                            aliPayCode = driverInfo.result.aliImg;
                            defaultCode = (driverInfo.result.defaultCode);
                            showMoneyCodes();
                        } else {
                            hideLoading();
                            ToastUtils.show("获取收钱码失败，请稍后再试");
                        }
                    }
                });
    }


    /**
     * Asks the server to make the given type the default by reusing the deleteMoneyCode call with
     * the set method name. Unlike deleteCode, it treats isSuccess alone as success before
     * reloading.
     */
    private void setCode(int type) {
        RetrofitClient.getInstance().createService(MoneyCodeService.class)
                .deleteMoneyCode("driver.user.setmoneycode", type)
                .compose(RxSchedulerTransformers.transformer()).subscribe(new ApiSubscriber<Upload>() {
            @Override
            public void onNext(Upload upload) {
                super.onNext(upload);
                if (upload.isSuccess()) {
                    Toaster.showShort("设置成功");
                    loadMoneyCodes();
                } else {
                    ToastUtils.show(upload.errorMsg);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastUtils.show("网络错误，请稍后再试");
            }
        });
    }
}
