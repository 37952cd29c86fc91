/*
 * Lets a driver view the front and back driving-licence images passed in by the caller, replace
 * either one with a gallery pick or a camera shot, crop it through a system crop activity, and
 * submit both sides as Base64 strings. Tapping a side previews its existing URL or opens
 * TakePhotosDialog, and the dialog leads to the camera (behind a permission check) or the gallery.
 * onActivityResult sends request codes 0 and 1 to startPhotoZoom, which launches the crop with
 * code 3. The crop result is encoded and stored for whichever side isSelectFont names. Both
 * isSelectFont and cropImageUri must be set before the crop result arrives.
 */
package com.branotor.driver.activity.certification;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import boby.com.common.handler.runable.Action;
import boby.com.common.mvpbase.BasePresenter;
import boby.com.common.utils.Base64Util;
import boby.com.common.utils.SystemUtil;

import cc.shinichi.library.ImagePreview;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.branotor.driver.AppConfig;
import com.branotor.driver.MyApplication;
import com.branotor.driver.R;
import com.branotor.driver.baseImpl.ToolbarActivity;
import com.branotor.driver.dialog.TakePhotosDialog;
import com.branotor.driver.model.Result;
import com.branotor.driver.net.CommonSubscriber;
import com.branotor.driver.net.TkApi;
import com.branotor.driver.utill.ShowPicUtil;
import com.branotor.driver.utill.TimeUtil;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;

public class DriverLicenseActivity extends ToolbarActivity {
    /**
     * Assigned by DriverLicenseActivity_ViewBinding rather than by this class, and set back to
     * null when the binding is unbound.
     */
    ImageView iv_driverLicense;
    TextView tv_reUploadDriverLicense;
    ImageView iv_driverLicenseBack;
    TextView tv_reUploadDriverLicenseBack;
    /**
     * Remote image URLs from the launch extras, read once in initWidget and never updated after a
     * new crop; they only choose between preview and upload and fill the initial images.
     */
    private String driverLicensePic;
    private String driverLicensePicBack;
    /**
     * Set only by the crop result (request code 3). submit needs both to be non-empty, so URLs
     * passed in at launch never satisfy it on their own.
     */
    private String driverLicenseFontBase64String;
    private String driverLicenseBackBase64String;
    /**
     * Gallery and camera request codes; the crop uses the literal 3, which must stay different
     * from these two.
     */
    private final int IMAGE_REQUEST_CODE = 0;
    private final int CAMERA_REQUEST_CODE = 1;
    private RxPermissions rxPermissions = new RxPermissions(this);
    private TakePhotosDialog takePhotosDialog;
    /**
     * True for the front and false for the back; set just before the dialog opens and read when
     * the crop result returns, so it decides which side receives the image.
     */
    private boolean isSelectFont;
    private Uri cropImageUri;


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_driverlicense;
    }

    /**
     * The extra keys "driverLicensePic" and "driverLicenseBackPic" must match the ones read in
     * initWidget; either side may be null.
     */
    public static void showForResult(Activity top, int requestCode,String driverLicensePic,String driverLicensePicBack) {
        Intent intent = new Intent(top, DriverLicenseActivity.class);
        intent.putExtra("driverLicensePic",driverLicensePic);
        intent.putExtra("driverLicenseBackPic",driverLicensePicBack);
        top.startActivityForResult(intent, requestCode);
    }

    /**
     * With no front URL, a tap goes straight to the upload dialog; otherwise it shows the URL
     * full-size with the download button hidden, and replacing it goes through
     * tv_reUploadDriverLicense.
     */
    void selectIDCardFont() {//选择驾驶证正面
        if (TextUtils.isEmpty(driverLicensePic)) {
            reUploadDriverLicense();
        } else {
            ImagePreview.getInstance()
                    .setContext(this)
                    .setShowDownButton(false)
                    .setLoadStrategy(ImagePreview.LoadStrategy.AlwaysOrigin)
                    .setImage(driverLicensePic)//加载大图url
                    .start();
        }
    }

    void selectIDCardBack() {
        if (TextUtils.isEmpty(driverLicensePicBack)) {
            reUploadDriverLicenseBack();
        } else {
            ImagePreview.getInstance()
                    .setContext(this)
                    .setShowDownButton(false)
                    .setLoadStrategy(ImagePreview.LoadStrategy.AlwaysOrigin)
                    .setImage(driverLicensePicBack)//加载大图url
                    .start();
        }
    }

    /**
     * The flag has to be set before the dialog shows, because the side it names is only read
     * later, when the crop result comes back.
     */
    void reUploadDriverLicense() {
        isSelectFont = true;
        takePhotosDialog.show();
    }

    void reUploadDriverLicenseBack() {
        isSelectFont = false;
        takePhotosDialog.show();
    }


    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // A missing extra gives null, which TextUtils.isEmpty treats as empty, so that side starts
        // in upload mode.
        driverLicensePic = getIntent().getStringExtra("driverLicensePic");
        driverLicensePicBack = getIntent().getStringExtra("driverLicenseBackPic");
        refreshView();
        // The dialog is created after refreshView; taps on the images reach
        // takePhotosDialog.show(), so it must exist before the user can interact.
        takePhotosDialog = new TakePhotosDialog(this, new TakePhotosDialog.ClickListener() {
            @Override
            public void openCamera() {
                if (rxPermissions.isGranted(Manifest.permission.CAMERA)) {
                    // The qualified call reaches the activity's openCamera; an unqualified call
                    // inside this listener would resolve to the listener's own openCamera and
                    // recurse.
                    DriverLicenseActivity.this.openCamera();
                } else {
                    requestCameraPermission();
                }
            }

            @Override
            public void openImg() {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(intent, IMAGE_REQUEST_CODE);
            }
        });

    }

    /**
     * For each side, an empty URL hides the re-upload link, leaving the image tap as the way to
     * upload. Otherwise the link shows and the URL is loaded into the image view.
     */
    void refreshView() {
        if (TextUtils.isEmpty(driverLicensePic)) {
            tv_reUploadDriverLicense.setVisibility(View.GONE);
        } else {
            tv_reUploadDriverLicense.setVisibility(View.VISIBLE);
            ShowPicUtil.show(iv_driverLicense, driverLicensePic);
        }
        if (TextUtils.isEmpty(driverLicensePicBack)) {
            tv_reUploadDriverLicenseBack.setVisibility(View.GONE);
        } else {
            tv_reUploadDriverLicenseBack.setVisibility(View.VISIBLE);
            ShowPicUtil.show(iv_driverLicenseBack, driverLicensePicBack);
        }
    }

    public void startPhotoZoom(Uri uri) {

        // The name comes from TimeUtil.getFileTime of the current time plus ".jpg" in
        // AppConfig.SAVE_IMG_PATH, so each crop normally gets a fresh file; an existing file with
        // the same name is deleted first.
        String fileName = TimeUtil.getFileTime(System.currentTimeMillis()) + ".jpg";
        File file = new File(AppConfig.SAVE_IMG_PATH, fileName);
        try {
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
        } catch (IOException e) {
            // An IOException is only printed, and cropImageUri is still set below, so a failed
            // create shows up later as an encoding failure.
            e.printStackTrace();
        }
        cropImageUri = Uri.fromFile(file);

        Intent intent = new Intent("com.android.camera.action.CROP");
        // On API 24 and later the camera input is a FileProvider content Uri, and this flag lets
        // the crop app read it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(uri, "image/*");

        // 设置裁剪
        intent.putExtra("crop", "true");

        intent.putExtra("scale", true);//黑边
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // 人脸识别
        // The crop app writes its JPEG to cropImageUri, which the code-3 branch encodes.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropImageUri);
        try {
            startActivityForResult(intent, 3);
        } catch (ActivityNotFoundException e) {
            MyApplication.showToast("未找到可裁剪图片的应用");
        }
    }

    /**
     * requestEach emits one Permission per requested permission, so exactly one here. A grant
     * opens the camera at once and a denial only toasts; addDisposable ties the subscription to
     * the activity.
     */
    public void requestCameraPermission() {
        addDisposable(rxPermissions.requestEach(
                Manifest.permission.CAMERA)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (!permission.granted) {
                            MyApplication.showToast("未获取到拍照权限");
                        } else {
                            MyApplication.showToast("获取权限成功");
                            openCamera();
                        }
                    }
                }));
    }

    /**
     * Every capture goes to the same camera.jpg in SAVE_IMG_PATH and overwrites the last one. On
     * API 24+ it is shared through the "com.branotor.driver" FileProvider authority, otherwise as
     * a file Uri. When SystemUtil.hasSdcard() is false, nothing is launched and no message is
     * shown.
     */
    public void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 判断存储卡是否可以用，可用进行存储
        if (SystemUtil.hasSdcard()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT,
                        FileProvider.getUriForFile(this, "com.branotor.driver", new File(AppConfig.SAVE_IMG_PATH, "camera.jpg")));
            } else {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(AppConfig.SAVE_IMG_PATH, "camera.jpg")));
            }
            startActivityForResult(intent, CAMERA_REQUEST_CODE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, so the previously stored image and string
        // remain.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case IMAGE_REQUEST_CODE:
                    startPhotoZoom(data.getData());
                    break;
                case CAMERA_REQUEST_CODE:
                    // The photo is located by rebuilding the path used in openCamera, not from
                    // data, so both places must name the same file.
                    File tempFile = new File(AppConfig.SAVE_IMG_PATH + "/camera.jpg");
                    Uri uri;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        uri = FileProvider.getUriForFile(this, "com.branotor.driver", tempFile);
                    } else {
                        uri = Uri.fromFile(tempFile);
                    }
                    startPhotoZoom(uri);
                    break;

                case 3:
                    // 处理结果
                    String imgString = null;
                    try {
                        // Any exception leaves imgString null, which takes the "图片解析失败" branch
                        // below.
                        imgString = Base64Util.encodeBase64File(cropImageUri.getPath());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!TextUtils.isEmpty(imgString)) {
                        // The local crop Uri is shown in the chosen image view, but the URL field
                        // is not changed, so tapping still previews the original URL.
                        if (isSelectFont) {
                            ShowPicUtil.show(iv_driverLicense, cropImageUri);
                            driverLicenseFontBase64String = imgString;
                        } else {
                            ShowPicUtil.show(iv_driverLicenseBack, cropImageUri);
                            driverLicenseBackBase64String = imgString;
                        }
                    } else {
                        MyApplication.showToast("图片解析失败");
                    }


                    break;
            }
        }
    }

    /**
     * Checks the front first, then the back, stopping at the first missing one with a toast. It
     * then shows a loading dialog and sends both strings through TkApi.driverLicenseBindCard;
     * addDisposable ties the request to the activity.
     */
    public void submit() {
        if (TextUtils.isEmpty(driverLicenseFontBase64String)) {
            MyApplication.showToast("请先上传驾驶证正面图片");
            return;
        }
        if (TextUtils.isEmpty(driverLicenseBackBase64String)) {
            MyApplication.showToast("请先上传驾驶证反面图片");
            return;
        }
        showLoadingDialog("正在提交...");
        addDisposable(TkApi.driverLicenseBindCard(driverLicenseFontBase64String, driverLicenseBackBase64String).subscribeWith(new CommonSubscriber() {
            @Override
            public void onSuccess(Result result) {
                dismissLoadingDialog();
                // finish runs as the success dialog's action, so the screen closes only after the
                // success message.
                showSuccess(new Action() {
                    @Override
                    public void call() {
                        finish();
                    }
                }, "提交成功");
            }

            @Override
            public void onError(int code, String msg) {
                // After the base error handling, only the loading dialog is closed; the activity
                // and both stored strings stay, so the user can submit again.
                super.onError(code, msg);
                dismissLoadingDialog();
            }
        }));
    }
}
