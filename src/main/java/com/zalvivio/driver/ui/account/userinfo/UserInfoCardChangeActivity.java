/*
 * Lets a driver view and replace four document pictures kept in the cached driver info.
 * showCardImages fills the four image views from the cached URLs. Tapping an image records its
 * slot in selectedImageType and opens a single-image picker, while tapping a text label only shows
 * CertificateDialog for that slot. onActivityResult compresses the chosen file and hands it to
 * uploadCardImage, whose success callback previews the file and calls updateCardImage to save the
 * returned URL on the server and copy the server's value into the cached driver info.
 * selectedImageType links each tap to its upload result, and imageChanged decides how the complete
 * button closes the screen.
 */
package com.zalvivio.driver.ui.account.userinfo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalvivio.driver.R;
import com.zalvivio.driver.data.api.service.UserInfoInterfaceImplServiec;
import com.zalvivio.driver.data.model.BaseBody;
import com.zalvivio.driver.data.model.DriverInfo;
import com.zalvivio.driver.data.model.Upload;
import com.zalvivio.driver.data.upload.PicUploader;
import com.zalvivio.driver.ui.base.AppBarActivity;
import com.zalvivio.driver.ui.window.CertificateDialog;
import com.zalvivio.driver.util.DensityUtil;
import com.zalvivio.driver.util.LogUtils;
import com.zalvivio.driver.util.image.BitmapUtils;
import com.zalvivio.driver.util.image.ImageCompressor;
import com.zalvivio.driver.widget.dialog.DimissionDialog;
import com.zalvivio.frame1.toast.Toaster;
import com.zalvivio.frame1.util.TokenCache;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import com.altetro.zy.utils.log.Logger;

import me.nereo.multi_image_selector.MultiImageSelector;

import java.io.File;
import java.util.List;

public class UserInfoCardChangeActivity extends AppBarActivity {
    /**
     * Request code given to the picker; onActivityResult ignores any result that arrives with a
     * different code.
     */
    public static final int REQUEST_SELECT_IMAGE = 1;

    @BindView(R.id.img_license)
    ImageView imageViewlicense;
    @BindView(R.id.img_driving)
    ImageView imageViewDriving;
    @BindView(R.id.img_certificate)
    ImageView imageViewCertificate;
    @BindView(R.id.img_cerimg)
    ImageView imageViewCerimg;

    /**
     * Created once in initViews and reused for every label tap; showCertificate is given the slot
     * index 0 to 3 before each show.
     */
    private CertificateDialog certificateDialog;
    private DriverInfo driverInfo;
    /**
     * Slot being replaced: 0 driver license view, 1 driving view, 2 certificate view, 3 cerimg
     * view, and -1 before any image tap. It is read only when the upload answers, so the result
     * goes to whichever image was tapped last.
     */
    private int selectedImageType = -1;
    /**
     * Sends the field update in updateCardImage and is released in onDestroy.
     */
    private UserInfoInterfaceImplServiec userInfoService = new UserInfoInterfaceImplServiec();

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        setContentLayout(R.layout.userinfocard_layout);
        initViews();

    }

    private void initViews() {
        setUpIconResource(R.mipmap.up_icon);
        setTitle("证件资料");
        certificateDialog = new CertificateDialog(this);

        showCardImages();
    }

    /**
     * Reads the driver info from the app and loads each non-empty URL into its view through
     * picasso. A null or empty URL leaves that view unchanged, and with no info or no result
     * nothing is loaded.
     */
    private void showCardImages() {
        driverInfo = app.getDriverInfo();
        if (driverInfo != null && driverInfo.result != null) {
            String licenseUrl = driverInfo.result.driver_license;
            String drivingUrl = driverInfo.result.driving_license;
            String certificateUrl = driverInfo.result.operation_license;
            String c_licenseUrl = driverInfo.result.car_photo;

            if (!TextUtils.isEmpty(licenseUrl)) {
                LogUtils.debug("----driver licenseUrl is " + licenseUrl);
                BitmapUtils.loadUrlInto(picasso, licenseUrl, imageViewlicense);
            }
            if (!TextUtils.isEmpty(drivingUrl)) {
                BitmapUtils.loadUrlInto(picasso, drivingUrl, imageViewDriving);
            }
            if (!TextUtils.isEmpty(certificateUrl)) {
                BitmapUtils.loadUrlInto(picasso, certificateUrl, imageViewCertificate);
            }
            if (!TextUtils.isEmpty(c_licenseUrl)) {
                BitmapUtils.loadUrlInto(picasso, c_licenseUrl, imageViewCerimg);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        app.setIsAppintFlag(1);

        LogUtils.debug("------onResume111");
    }

    /**
     * Set true only after a server update fully succeeds and never reset, so one success makes the
     * complete button show the tip for the rest of this activity's life.
     */
    private boolean imageChanged;

    /**
     * Image views pick a slot and open the picker; text labels only show the dialog for their
     * slot; the complete button closes the screen.
     */
    @OnClick({R.id.b_complete, R.id.t_license, R.id.t_certimg, R.id.img_cerimg, R.id.img_driving
            , R.id.t_driving, R.id.t_certificate, R.id.img_certificate, R.id.img_license})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.b_complete:
                // After a change, a tip dialog that cannot be cancelled is shown and the activity
                // finishes 3000 ms later through a delayed post on titleView; with no change it
                // finishes at once.
                if (imageChanged) {
                    DimissionDialog dimissionDialog = new DimissionDialog(this) {

                        @Override
                        protected int getLayoutId() {
                            return R.layout.layout_verfication_tip;
                        }

                        @Override
                        public void bindViews(View rootView) {
                        }
                    };
                    dimissionDialog.setCancelable(false);
                    dimissionDialog.show();
                    titleView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 3000L);
                } else {
                    finish();
                }

                break;
            case R.id.img_cerimg:
                selectedImageType = 3;
                openImagePicker();
                break;
            case R.id.t_certimg:
                certificateDialog.showCertificate(3);

                certificateDialog.show();

                break;
            case R.id.t_certificate:

                certificateDialog.showCertificate(2);

                certificateDialog.show();
                break;
            case R.id.img_driving:
                selectedImageType = 1;
                openImagePicker();
                break;
            case R.id.t_driving:
                certificateDialog.showCertificate(1);

                certificateDialog.show();
                break;
            case R.id.t_license:
                certificateDialog.showCertificate(0);

                certificateDialog.show();

                break;
            case R.id.img_certificate:
                selectedImageType = 2;
                openImagePicker();
                break;
            case R.id.img_license:
                selectedImageType = 0;
                openImagePicker();
                break;
            default:
                break;
        }
    }


    /**
     * Opens the picker with a camera option in single-select mode; the chosen path comes back to
     * onActivityResult under REQUEST_SELECT_IMAGE.
     */
    private void openImagePicker() {

        MultiImageSelector selector = MultiImageSelector.create();

        // 显示相机图标
        selector.showCamera(true);

        selector.single();

        selector.start(this, REQUEST_SELECT_IMAGE);
    }

    private void uploadCardImage(File file) {

        // Preview size for the local file: screen width less 30 dp, by 150 dp high. For example,
        // on a 1080 px screen where dpToPx scales by a density of 3, width is 1080 - 90 = 990 px
        // and height is 450 px.
        final int width = DensityUtil.getScreenWidth(this) - DensityUtil.dpToPx(this, 30.0F);
        final int height = DensityUtil.dpToPx(this, 150.0F);
        showLoading();
        // The name is "card" plus the current time in milliseconds, so each upload gets a distinct
        // name. The loading indicator shown above stays up until a failure path hides it or, on
        // success, the update call answers.
        new PicUploader().uploadPic(file, "card" + System.currentTimeMillis(), new Function<Upload, Void>() {
            @Override
            public Void apply(@NonNull Upload upload) throws Exception {
                // Both isSuccess and isResultSuccess must pass before the returned list is read;
                // either failure shows the upload-failed message and hides loading.
                if (upload.isSuccess()) {
                    if (upload.isResultSuccess()) {
                        showMessage("上传图片成功");
                        // Only the first returned URL is used; an empty one just hides loading
                        // with no preview and no update.
                        String cardUrl = upload.result.imgList.get(0);
                        if (!TextUtils.isEmpty(cardUrl)) {
                            // The local file, not the uploaded URL, is shown in the slot's view,
                            // and loading stays up until updateCardImage's callbacks hide it; an
                            // unknown slot, such as -1, only hides loading.
                            switch (selectedImageType) {
                                case 0:
                                    BitmapUtils.loadScaledFile(file, width, height, imageViewlicense);
                                    updateCardImage(0, cardUrl);
                                    break;
                                case 1:
                                    BitmapUtils.loadScaledFile(file, width, height, imageViewDriving);
                                    updateCardImage(1, cardUrl);
                                    break;
                                case 2:
                                    BitmapUtils.loadScaledFile(file, width, height, imageViewCertificate);
                                    updateCardImage(2, cardUrl);
                                    break;
                                case 3:
                                    BitmapUtils.loadScaledFile(file, width, height, imageViewCerimg);
                                    updateCardImage(3, cardUrl);
                                    break;
                                default:
                                    hideLoading();
                                    break;
                            }

                        } else {
                            hideLoading();
                        }
                    } else {
                        showMessage("上传图片失败");
                        hideLoading();
                    }
                } else {
                    showMessage("上传图片失败");
                    hideLoading();
                }
                return null;
            }
        }, new Function<Throwable, Void>() {
            @Override
            public Void apply(@NonNull Throwable throwable) throws Exception {
                showMessage("上传图片失败");
                hideLoading();
                return null;
            }
        });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only picker results with RESULT_OK go on; a cancelled pick leaves every view and the
        // server untouched.
        if (requestCode != REQUEST_SELECT_IMAGE || resultCode != RESULT_OK) {
            return;
        }
        //获取选择图片列表
        try {
            // The picker returns its selection as a string list under "select_result"; in single
            // mode just the first path matters.
            List<String> path = data.getStringArrayListExtra("select_result");

            Logger.e("==============11111=onActivityResult========================" + path.get(0));

            if (path == null || path.isEmpty()) return;
            final File file = new File(path.get(0));
            Logger.e(file + "===========证书上传未压缩大小========================" + file.length());
            // The image is compressed to the driving view's current size, and this compressed file
            // is what uploadCardImage both sends and previews. Any exception in this block is
            // printed and the upload does not start.
            File target = ImageCompressor.compressImageScaled(Uri.fromFile(file), imageViewDriving.getWidth(),
                    imageViewDriving.getHeight());
            Logger.e(target.length() + "===========证书上传压缩后大小========================" + target.length());
            uploadCardImage(target);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Maps the slot to the server field key (0 driver_license, 1 driving_license, 2
     * operation_license, 3 car_img; anything else an empty key) and sends the key and URL with the
     * stored user token.
     */
    private void updateCardImage(final int type, String cardUrl) {
        String key = "";
        switch (type) {
            case 0:
                key = "driver_license";
                break;
            case 1:
                key = "driving_license";
                break;
            case 2:
                key = "operation_license";
                break;
            case 3:
                key = "car_img";
                break;
            default:
                key = "";
                break;
        }

        String API_USER_TOKEN = TokenCache.API_USER_TOKEN.getValue(app);
        // With no stored token the method returns without sending anything.
        if (TextUtils.isEmpty(API_USER_TOKEN)) return;
        userInfoService.updateInfo(API_USER_TOKEN, key, cardUrl, new Function<BaseBody, Void>() {
            @Override
            public Void apply(@NonNull BaseBody response) throws Exception {
                // Loading is hidden before any outcome is checked, so every response clears it.
                hideLoading();
                if (response.isSuccess()) {
                    if (response.isResultSuccess()) {
                        // The returned value is written into the cached driver info so that
                        // showCardImages shows the new URL next time. This assumes getDriverInfo()
                        // and its result are non-null.
                        imageChanged = true;
                        Toaster.showLong("修改成功");

                        // The server's returned value, not the uploaded URL, is written into the
                        // cached field; slot 3 writes car_photo, the field showCardImages reads
                        // for that view.
                        switch (type) {
                            case 0:
                                app.getDriverInfo().result.driver_license = response.result.value;
                                break;
                            case 1:
                                app.getDriverInfo().result.driving_license = response.result.value;
                                break;
                            case 2:
                                app.getDriverInfo().result.operation_license = response.result.value;
                                break;
                            case 3:
                                app.getDriverInfo().result.car_photo = response.result.value;
                                break;
                            default:
                                break;
                        }
                    }
                } else {
                    showMessage(response.errorMsg);
                }
                return null;
            }
        }, new Function<Throwable, Void>() {
            @Override
            public Void apply(@NonNull Throwable throwable) throws Exception {
                // A thrown error hides loading and shows the update-failed message.
                hideLoading();
                showMessage("修改失败");
                return null;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        userInfoService.release();

    }
}
