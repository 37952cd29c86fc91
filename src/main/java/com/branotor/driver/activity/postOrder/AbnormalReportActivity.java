/*
 * Lets a driver report a problem with an order by sending up to three photos, a text description
 * and a needs-payment flag, and closes with RESULT_OK once the server accepts it. Each photo goes
 * from the camera (request 101–103) to a crop app (that code plus three, 104–106) that writes into
 * cropImageUri, and then to a Base64 upload. The URL that comes back is stored in image1–image3
 * and shown in the matching slot. Uploads into the first and second slots reveal pic2 and pic3,
 * and those slots react to taps only while visible. photoPath and cropImageUri carry state between
 * these steps.
 */
package com.branotor.driver.activity.postOrder;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import boby.com.common.mvpbase.BasePresenter;
import boby.com.common.utils.Base64Util;
import boby.com.common.utils.CallSystemApp;

import butterknife.BindView;
import butterknife.OnClick;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.branotor.driver.AppConfig;
import com.branotor.driver.MyApplication;
import com.branotor.driver.R;
import com.branotor.driver.baseImpl.ToolbarActivity;
import com.branotor.driver.model.Result;
import com.branotor.driver.net.CommonSubscriber;
import com.branotor.driver.net.TkApi;
import com.branotor.driver.utill.ShowPicUtil;
import com.branotor.driver.utill.TimeUtil;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;

public class AbnormalReportActivity extends ToolbarActivity {

    /**
     * Built from this activity in the constructor; it checks and requests the camera permission
     * for pic1.
     */
    private RxPermissions rxPermissions;
    private String orderId;
    /**
     * Full path of the file the camera writes to. pic1 and requestCameraPermission set it, and
     * onActivityResult reads it back.
     */
    private String photoPath;
    /**
     * File Uri the crop app writes into. startPhotoZoom sets it, and uploadPic encodes the file it
     * points to.
     */
    private Uri cropImageUri;
    /**
     * Server URLs of the uploaded photos, filled by uploadPic by slot. image1 must be set before
     * submit sends anything.
     */
    private String image1, image2, image3;
    @BindView(R.id.cb_is_need)
    CheckBox cb_is_need;
    @BindView(R.id.pic1)
    ImageView pic1;
    @BindView(R.id.pic2)
    ImageView pic2;
    @BindView(R.id.pic3)
    ImageView pic3;
    @BindView(R.id.et_abnormal)
    EditText et_abnormal;

    public AbnormalReportActivity() {
        rxPermissions = new RxPermissions(this);
    }


    /**
     * Starts the screen for a result with the order id as an extra; the caller gets RESULT_OK only
     * after a successful report.
     */
    public static void show(Activity activity, int requestCode, String orderId) {
        Intent intent = new Intent(activity, AbnormalReportActivity.class);
        intent.putExtra("orderId", orderId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Read once here; every report this screen sends uses this id.
        orderId = getIntent().getStringExtra("orderId");

    }

    @Override
    protected void initData() {
        super.initData();
    }

    /**
     * The camera or crop app may outlive this screen; the shot's and the crop's paths come back
     * with the recreated screen.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("photoPath", photoPath);
        outState.putParcelable("cropImageUri", cropImageUri);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        photoPath = savedInstanceState.getString("photoPath");
        cropImageUri = savedInstanceState.getParcelable("cropImageUri");
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_abnormal_report;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @OnClick(R.id.pic1)
    void pic1() {
        if (rxPermissions.isGranted(Manifest.permission.CAMERA)) {
            // A new timestamped name for each pic1 shot, so the photo lands in its own file under
            // SAVE_IMG_PATH.
            photoPath = AppConfig.SAVE_IMG_PATH + TimeUtil.getFileTime(System
                    .currentTimeMillis()) + ".jpg";
            CallSystemApp.callCamera(this, photoPath, 101);
        } else {
            // Without the permission, requestCameraPermission opens the camera itself once the
            // user grants it.
            requestCameraPermission();
        }

    }

    @OnClick(R.id.pic2)
    void pic2() {
        // Hidden slots ignore taps, so the slots are filled in order.
        if (pic2.getVisibility() != View.VISIBLE) {
            return;
        }
        // The camera writes to whatever photoPath currently holds; request 102 leads to crop 105
        // and then to image2.
        CallSystemApp.callCamera(this, photoPath, 102);
    }

    @OnClick(R.id.pic3)
    void pic3() {
        if (pic3.getVisibility() != View.VISIBLE) {
            return;
        }
        // Request 103 leads to crop 106 and then to image3.
        CallSystemApp.callCamera(this, photoPath, 103);
    }

    @OnClick(R.id.submit)
    void submit() {
        // The first photo is required, and it is checked before the description.
        if (TextUtils.isEmpty(image1)) {
            showTipDialog("请先拍照");
            return;
        }

        //拍摄照片 多张照片用 , 隔开
        String pics = "";
        // Empty slots are skipped when joining: image1 "a" and image3 "c" with no image2 give pics
        // "a,c".
        if (!TextUtils.isEmpty(image1)) {
            pics = image1;
        }

        if (!TextUtils.isEmpty(image2)) {
            pics += "," + image2;
        }

        if (!TextUtils.isEmpty(image3)) {
            pics += "," + image3;
        }

        String abnormalDescription = et_abnormal.getText().toString();

        //  0否，1是
        String isNeedPayment = cb_is_need.isChecked() ? "1" : "0";

        // Only empty text blocks the request; text of spaces alone passes, since TextUtils.isEmpty
        // checks just for null or zero length.
        if (TextUtils.isEmpty(abnormalDescription)) {
            showTipDialog("请先输入异常描述");
            return;
        }

        // Both callbacks close this dialog; on success the result code tells the caller the report
        // went through.
        showLoadingDialog("");
        addDisposable(TkApi.abnormalReport(orderId, pics, isNeedPayment, abnormalDescription)
                .subscribeWith(new CommonSubscriber() {
                    @Override
                    public void onSuccess(Result result) {
                        dismissLoadingDialog();
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        // The screen stays open with its photos and text, so submit can be tapped
                        // again.
                        super.onError(errorCode, errorMsg);
                        dismissLoadingDialog();
                    }
                }));
    }

    public void requestCameraPermission() {
        // requestEach emits one Permission per requested name, here only the camera. On a grant
        // the camera opens at once with a fresh file name, as pic1 does.
        addDisposable(rxPermissions.requestEach(Manifest.permission.CAMERA)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (!permission.granted) {
                            MyApplication.showToast("未获取到拍照权限");
                        } else {
                            MyApplication.showToast("获取权限成功");
                            photoPath = AppConfig.SAVE_IMG_PATH + TimeUtil.getFileTime(System.currentTimeMillis()) +
                                    ".jpg";
                            CallSystemApp.callCamera(AbnormalReportActivity.this, photoPath, 101);
                        }
                    }
                }));
    }


    private void uploadPic(final int requestCode) {
        String base64 = "";
        try {
            // cropImageUri comes from Uri.fromFile, so getPath gives the file system path of the
            // cropped image.
            base64 = Base64Util.encodeBase64File(cropImageUri.getPath());
        } catch (Exception e) {
            e.printStackTrace();
            base64 = "";
        }
        // A failed or empty encoding stops the upload with a message.
        if (TextUtils.isEmpty(base64)) {
            MyApplication.showToast("图片解析失败");
            return;
        }
        showLoadingDialog("正在上传图片");
        // The result data is cast to String and used as the image URL.
        addDisposable(TkApi.uploadImage("orderAbnormalReportDir", base64)
                .subscribeWith(new CommonSubscriber() {
                    @Override
                    public void onSuccess(Result result) {
                        dismissLoadingDialog();
                        showSuccess("上传成功");
                        String url = (String) result.getData();
                        // The crop request code picks the slot: 104 fills image1 and reveals pic2,
                        // 105 fills image2 and reveals pic3, 106 fills image3.
                        switch (requestCode) {
                            case 104:
                                image1 = url;
                                ShowPicUtil.show(pic1, url, R.mipmap.icon_add_pic);
                                pic2.setVisibility(View.VISIBLE);
                                break;
                            case 105:
                                image2 = url;
                                ShowPicUtil.show(pic2, url, R.mipmap.icon_add_pic);
                                pic3.setVisibility(View.VISIBLE);
                                break;
                            case 106:
                                image3 = url;
                                ShowPicUtil.show(pic3, url, R.mipmap.icon_add_pic);
                                pic2.setVisibility(View.VISIBLE);
                                break;
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        super.onError(errorCode, errorMsg);
                        dismissLoadingDialog();
                    }
        }));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled camera or crop results are ignored, and the slot stays as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 101:
                case 102:
                case 103:
                    // photoPath belongs to the most recent shot; onSaveInstanceState keeps it if
                    // the activity is recreated while the camera is open.
                    File file = new File(photoPath);
                    Uri imageUri;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        imageUri = FileProvider.getUriForFile(AbnormalReportActivity.this, getPackageName(), file);
                    }
                    else
                    {
                        imageUri = Uri.fromFile(file);
                    }
                    // Adding 3 maps the camera code to its crop code: 101 becomes 104, 102 becomes
                    // 105 and 103 becomes 106.
                    startPhotoZoom(imageUri, requestCode + 3);
                    break;
                case 104:
                case 105:
                case 106:
                    uploadPic(requestCode);
                    break;
            }
        }
    }

    /**
     * Opens the system crop action on uri and directs the output into a new empty file. It records
     * that file in cropImageUri before starting, so uploadPic can read the result from it.
     */
    public void startPhotoZoom(Uri uri, int requestCode) {
        String fileTime = TimeUtil.getFileTime(System
                .currentTimeMillis()) + ".jpg";
        File file = new File(AppConfig.SAVE_IMG_PATH, fileTime);
        try {
            // An old file with the same timestamp name is replaced. An IOException is only logged,
            // and the crop still starts.
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        cropImageUri = Uri.fromFile(file);
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Grants the crop app read access to the content Uri built in onActivityResult.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(uri, "image/*");
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.putExtra("crop", "true");

        intent.putExtra("scale", true);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);

        // The cropped image is read from this file, not from the Intent that comes back.
        intent.putExtra("output", cropImageUri);
        try {
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            MyApplication.showToast("未找到可裁剪图片的应用");
        }
    }

}
