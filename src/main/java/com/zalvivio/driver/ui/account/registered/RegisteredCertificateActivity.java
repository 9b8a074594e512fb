/*
 * Runs the certificate-upload step of driver registration. It takes a Registered object from the
 * intent, lets the user pick one image for each document, then compresses and uploads each image
 * and stores the returned URL on that object before submitting everything. Control starts in
 * click(), which sets uploadTarget and opens the single-image picker. It then passes to
 * onActivityResult(), which compresses the chosen file and hands it to uploadImage(). The upload
 * callback reads uploadTarget to choose which image slot and which preview file to fill. The
 * complete button calls submitRegistration(), which sends the Registered object along with device
 * and channel data and opens RegisteredCompleteActivity on success.
 */
package com.zalvivio.driver.ui.account.registered;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvivio.driver.R;
import com.zalvivio.driver.data.api.service.UserInfoInterfaceImplServiec;
import com.zalvivio.driver.data.model.DriverInfo;
import com.zalvivio.driver.data.model.Registered;
import com.zalvivio.driver.data.model.Upload;
import com.zalvivio.driver.data.upload.PicUploader;
import com.zalvivio.driver.ui.account.login.LoginActivity;
import com.zalvivio.driver.ui.base.AppBarActivity;
import com.zalvivio.driver.ui.window.CertificateDialog;
import com.zalvivio.driver.util.AppUtils;
import com.zalvivio.driver.util.DensityUtil;
import com.zalvivio.driver.util.image.BitmapUtils;
import com.zalvivio.driver.util.image.ImageCompressor;
import com.zalvivio.frame1.toast.Toaster;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import com.altetro.zy.utils.log.Logger;
import me.nereo.multi_image_selector.MultiImageSelector;

import java.io.File;
import java.util.List;

/**
 * 上传证书
 * 下一页:RegisteredCompleteActivity
 */
public class RegisteredCertificateActivity extends AppBarActivity {

    /**
     * Request code passed to the picker and checked in onActivityResult. Results with any other
     * code are ignored there.
     */
    public static final int REQUEST_PICK_IMAGE = 1;
    /**
     * Intent extra key under which the previous step must put a Serializable Registered. initViews
     * casts it, and every later upload and submit writes to that object.
     */
    public static final String REGISTERED_EXTRA = "registered";


    @BindView(R.id.textView5)
    TextView textView5;
    @BindView(R.id.textView7)
    TextView textView7;
    @BindView(R.id.t_license)
    TextView tLicense;
    @BindView(R.id.btnUploadIdCard)
    Button btnUploadIdCard;
    @BindView(R.id.imgviewSeeIdCard)
    ImageView imgviewSeeIdCard;
    @BindView(R.id.t_driving)
    TextView tDriving;//驾驶证
    @BindView(R.id.btnUploadDirverLincence)
    Button btnUploadDirverLincence;//上传驾驶证
    @BindView(R.id.img_SeeDriving)
    ImageView imgSeeDriving;
    @BindView(R.id.t_certificate)
    TextView tCertificate;//上传从业资格证
    @BindView(R.id.btnUploadRight)
    Button btnUploadRight;//上传从业资格证
    @BindView(R.id.img_SeeCertificate)
    ImageView imgSeeCertificate;
    @BindView(R.id.linearLayout3)
    LinearLayout linearLayout3;
    @BindView(R.id.linearLayout4)
    LinearLayout linearLayout4;
    @BindView(R.id.imageShowPic)
    ImageView imageShowPic;
    @BindView(R.id.imageClose)
    ImageView imageClose;
    @BindView(R.id.imageShow)
    ViewGroup imageShow;
    @BindView(R.id.b_complete)
    Button bComplete;
    @BindView(R.id.t_policy)
    TextView tPolicy;
    @BindView(R.id.t_backtrack)
    TextView tBacktrack;

    /**
     * Used only by submitRegistration to send the registration request.
     */
    private UserInfoInterfaceImplServiec userInfoService10 = new UserInfoInterfaceImplServiec();
    private Context context;
    private CertificateDialog certificateDialog;
    private Registered registered;
    /**
     * These three files stay null until an upload for that target returns a non-empty URL. While a
     * file is null, its preview click shows a toast instead of an image.
     */
    private File idCardFile; //已上传的身份证文件，用于预览
    private File drivingLicenseFile; //已上传的驾驶证文件，用于预览
    private File rightCertificateFile; //上传从业资格证文件
    /**
     * Preview size in pixels, computed once in initViews and passed to BitmapUtils.loadScaledFile
     * for all three previews.
     */
    private int previewWidth;
    private int previewHeight;

    // 上传的目标图片 ：0 身份证 1 驾驶证 2 从业资格证
    private int uploadTarget = -1;

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        setContentLayout(R.layout.activity_registered_certificate);
        initViews();
    }

    private void initViews() {
        context = this;
        setUpIconResource(R.mipmap.up_icon);
        setTitle("证书上传");
        // The width leaves 60 dp of margin. For example, assuming dip2px multiplies by the display
        // density, a 1080 px wide screen at density 3 gives 1080 - 180 = 900 px wide and 570 px
        // high.
        previewWidth = DensityUtil.getScreenWidth(this) - DensityUtil.dip2px(this, 60.0F);
        previewHeight = DensityUtil.dip2px(this, 190.0F);
        certificateDialog = new CertificateDialog(this);
        // If the extra is missing or of another type, the exception is only printed. registered
        // then stays null and textView5 keeps the visibility set in the layout.
        try {
            registered = (Registered) getIntent().getSerializableExtra(REGISTERED_EXTRA);
            if (registered.getUpdate() == 0) {//本次注册
                textView5.setVisibility(View.VISIBLE);
            } else {
                textView5.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One handler serves all nine bound views. The three upload buttons only record uploadTarget
     * before opening the picker, so the target is fixed when the button is pressed and read later,
     * when the upload finishes.
     */
    @OnClick({R.id.b_complete, R.id.imgviewSeeIdCard, R.id.img_SeeDriving, R.id.imageClose, R.id.btnUploadDirverLincence, R.id.img_SeeCertificate, R.id.btnUploadRight, R.id.t_backtrack, R.id.btnUploadIdCard})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.b_complete:
                submitRegistration();
                break;
            case R.id.btnUploadDirverLincence:
                this.uploadTarget = 1;
                openImagePicker();
                break;
            case R.id.btnUploadIdCard:
                this.uploadTarget = 0;
                openImagePicker();
                break;
            case R.id.btnUploadRight:
                this.uploadTarget = 2;
                openImagePicker();
                break;
            // The three preview cases share the single imageShowPic overlay, so showing one
            // document replaces whichever was shown before.
            case R.id.imgviewSeeIdCard:
                if (null != idCardFile) {
                    imageShowPic.setVisibility(View.VISIBLE);
                    imageClose.setVisibility(View.VISIBLE);
                    BitmapUtils.loadScaledFile(idCardFile, previewWidth, previewHeight, imageShowPic);
                } else {
                    Toaster.showShort("图片上传失败");
                }
                break;
            // INVISIBLE rather than GONE, so the overlay views keep their layout space.
            case R.id.imageClose:
                imageShowPic.setVisibility(View.INVISIBLE);
                imageClose.setVisibility(View.INVISIBLE);
                break;
            case R.id.img_SeeDriving:
                if (null != drivingLicenseFile) {
                    imageShowPic.setVisibility(View.VISIBLE);
                    imageClose.setVisibility(View.VISIBLE);
                    BitmapUtils.loadScaledFile(drivingLicenseFile, previewWidth, previewHeight, imageShowPic);
                } else {
                    Toaster.showShort("图片上传失败");
                }
                break;
            // Clears the activities tracked by activityManager and starts LoginActivity in a
            // cleared task, abandoning the registration in progress.
            case R.id.t_backtrack:
                activityManager.kill();
                startActivity(new Intent(this, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
                finish();

                break;
            case R.id.img_SeeCertificate:
                if (null != rightCertificateFile) {
                    imageShowPic.setVisibility(View.VISIBLE);
                    imageClose.setVisibility(View.VISIBLE);
                    BitmapUtils.loadScaledFile(rightCertificateFile, previewWidth, previewHeight, imageShowPic);
                } else {
                    Toaster.showShort("图片上传失败");
                }
                break;
        }
    }


    /**
     * The picker returns its choice through onActivityResult with REQUEST_PICK_IMAGE. Camera
     * capture is offered alongside the gallery.
     */
    private void openImagePicker() {
        // 启动多图选择组件
        MultiImageSelector multiSelector = MultiImageSelector.create();
        multiSelector.showCamera(true);
        // Asks for a single image; the call order only matters
        // in that start() must come last.
        multiSelector.single();
        multiSelector.start(this, REQUEST_PICK_IMAGE);
    }

    /**
     * Loading is shown before the upload and hidden first in both callbacks. The server file name
     * is "card" followed by the current epoch milliseconds, so successive uploads get different
     * names.
     */
    private void uploadImage(File file) {
        showLoading();
        PicUploader uploader = new PicUploader();
        String fileName = "card" + System.currentTimeMillis();
        uploader.uploadPic(file, fileName, new Function<Upload, Void>() {
            @Override
            public Void apply(@NonNull Upload response) throws Exception {

                hideLoading();

                // Two checks apply: the response must succeed and so must its result. Either
                // failure shows the same message, while the error callback below only hides the
                // loading indicator.
                if (response.isSuccess()) {
                    if (response.isResultSuccess()) {
                        // Only the first URL of imgList is used, since one file is uploaded per
                        // call.
                        String imageUrl = response.result.imgList.get(0);

                        // An empty URL leaves every field unchanged without a message. Otherwise
                        // uploadTarget as it stands now picks the slot: 0 sets image1 and
                        // idCardFile, 1 sets image2 and drivingLicenseFile, 2 sets image3 and
                        // rightCertificateFile. The initial -1 matches none.
                        if (!TextUtils.isEmpty(imageUrl)) {
                            //上传文件对应
                            if (uploadTarget == 0) {
                                registered.setImage1(imageUrl);
                                idCardFile = file;
                                btnUploadIdCard.setText("上传成功");
                            } else if (uploadTarget == 1) {
                                drivingLicenseFile = file;
                                registered.setImage2(imageUrl);
                                btnUploadDirverLincence.setText("上传成功");
                            } else if (uploadTarget == 2) {
                                rightCertificateFile = file;
                                registered.setImage3(imageUrl);
                                btnUploadRight.setText("上传成功");
                            }
                        }
                    } else {
                        showMessage("上传图片失败");
                    }
                } else {
                    showMessage("上传图片失败");
                }
                return null;
            }
        }, new Function<Throwable, Void>() {
            @Override
            public Void apply(@NonNull Throwable throwable) throws Exception {
                hideLoading();
                return null;
            }
        });
    }

    /**
     * Sends whatever image URLs have been stored so far. The loading indicator stays up until one
     * of the two callbacks runs.
     */
    private void submitRegistration() {
        showLoading();

        // Picks the device identifier sent as the mac argument. Type 1 sends the IMEI, type 2
        // sends the MAC address, and any other type sends an empty string.
        int showWay = AppUtils.getDeviceIdType(context);
        String imei = "";
        if (showWay == 1) {
            imei = AppUtils.getImei();
        }
        String mac = imei;
        if (showWay == 2) {
            mac = AppUtils.getMac(context);
        }

        // The channel name from the manifest metadata key UMENG_CHANNEL is sent as the area code.
        String areaCode = AppUtils.getMetaData(context, "UMENG_CHANNEL");
        // A random four-digit number, sent as a string in the request.
        int num = AppUtils.randomInt(1000, 9999);
        String clientCode = AppUtils.getClientCode(context);
        String action = AppUtils.getAction(context);
        String from = AppUtils.getFrom(context);
        int upgrade = 0;
        userInfoService10.reqRegistered(registered, areaCode, mac, num + "", clientCode, action, from, upgrade, new Function<DriverInfo, Void>() {
            @Override
            public Void apply(@NonNull DriverInfo response) throws Exception {

                hideLoading();

                // On full success, records the analytics event "zhuce_1" and opens the complete
                // screen. It passes update_state 0 for a first registration and 1 otherwise, and
                // this screen stays on the back stack.
                if (response.isSuccess()) {
                    if (response.isResultSuccess()) {
                        MobclickAgent.onEvent(RegisteredCertificateActivity.this, "zhuce_1");
                        if (registered.getUpdate() == 0) {
                            startActivity(new Intent(getApplicationContext(), RegisteredCompleteActivity.class).putExtra("update_state", 0));
                        } else {
                            startActivity(new Intent(getApplicationContext(), RegisteredCompleteActivity.class).putExtra("update_state", 1));
                        }

                    } else {
                        // The toast appends result.message when a result object exists, followed
                        // by errorMsg.
                        Toaster.showLong("注册失败 " + (response.result != null ? response.result.message : "") + response.errorMsg);
                    }
                } else {
                    Toaster.showLong("注册失败 " + response.errorMsg);
                }
                return null;
            }
        }, new Function<Throwable, Void>() {
            // Network or parsing errors only hide the loading indicator and show no message.
            @Override
            public Void apply(@NonNull Throwable throwable) throws Exception {
                hideLoading();
                return null;
            }
        });
    }

    /**
     * Handles only a successful picker return. It reads the "select_result" path list, takes the
     * first path, compresses that image and uploads the compressed file instead of the original.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK) {
            // 获取返回的图片列表
            try {
                List<String> path = intent.getStringArrayListExtra("select_result");
                Logger.e("===============onActivityResult========================" + path.get(0));
                if (path != null || !path.isEmpty()) {
                    String src = path.get(0);
                    File file = new File(src);
                    Logger.e(file + "===========证书上传未压缩大小========================" + file.length());
                    //进行上传处理
                    File imagePrepare = ImageCompressor.compressImage(Uri.fromFile(file));
                    Logger.e(imagePrepare.length() + "===========证书上传压缩后大小========================" + imagePrepare.length());
                    uploadImage(imagePrepare);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Binds the annotated views and click handler after the base activity has been created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
