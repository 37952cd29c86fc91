/*
 * Lets the user supply front and back photos of a vehicle license and submits both as Base64
 * strings through TkApi. Image URLs passed in the intent only pre-fill the views and enable
 * previews. Each side is replaced by picking a gallery image or taking a photo. Either result is
 * sent to a crop activity whose output file is then encoded. The shared flag isSelectFont decides
 * which side a crop result fills. cropImageUri carries the output file from startPhotoZoom to the
 * crop result handler. Submission needs both sides to have been cropped in this session.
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

public class VehiccleLicenseActivity extends ToolbarActivity {
    /**
     * Request codes: 0 for the gallery pick and 1 for the camera. The crop step uses the literal 3
     * in startPhotoZoom and onActivityResult.
     */
    private final int IMAGE_REQUEST_CODE = 0x00;
    private final int CAMERA_REQUEST_CODE = 1;
    /**
     * These four views are assigned by VehiccleLicenseActivity_ViewBinding and nulled again on
     * unbind.
     */
    ImageView iv_vehicleLicense;
    TextView tv_reUploadVehicleLicense;
    ImageView iv_vehicleLicenseBack;
    TextView tv_reUploadVehicleLicenseBack;
    /**
     * Created during field initialization with this activity, before any lifecycle method runs.
     */
    private RxPermissions rxPermissions = new RxPermissions(this);
    //行驶证正面图片地址
    private String vehicleLicensePic;
    /**
     * True when the pending crop result belongs to the front side, false for the back; set by the
     * two reUpload methods.
     */
    private boolean isSelectFont;
    private TakePhotosDialog takePhotosDialog;
    /**
     * Points to the file the crop activity writes into; set in startPhotoZoom and read when
     * request code 3 returns.
     */
    private Uri cropImageUri;
    /**
     * Null until a crop of that side encodes successfully; submit() refuses to send while either
     * is empty.
     */
    private String vehicleLicenseFontBase64String;
    private String vehicleLicenseBackBase64String;
    private String vehicleLicensePicBack;

    /**
     * The extra keys must match those read in initWidget.
     */
    public static void showForResult(Activity activity,int requestCode,String vehicleLicensePic,String vehicleLicenseBackPic){
        Intent intent =new Intent(activity,VehiccleLicenseActivity.class);
        intent.putExtra("vehicleLicensePic",vehicleLicensePic);
        intent.putExtra("vehicleLicenseBackPic",vehicleLicenseBackPic);
        activity.startActivityForResult(intent,requestCode);
    }

    /**
     * Checks only the URL from the intent: with none it opens the source dialog, otherwise it
     * previews that URL at original resolution without a download button.
     */
    void selectIDCardFont(){
        if (TextUtils.isEmpty(vehicleLicensePic)){
            reUploadVehicleLicense();
        }else {
            ImagePreview
                    .getInstance()
                    .setContext(this)
                    .setShowDownButton(false)
                    .setLoadStrategy(ImagePreview.LoadStrategy.AlwaysOrigin)
                    .setImage(vehicleLicensePic)
                    .start();
        }
    }

    void selectIDCardBack(){
        if (TextUtils.isEmpty(vehicleLicensePicBack)){
            reUploadVehicleLicenseBack();
        }else {
            ImagePreview
                    .getInstance()
                    .setContext(this)
                    .setShowDownButton(false)
                    .setLoadStrategy(ImagePreview.LoadStrategy.AlwaysOrigin)
                    .setImage(vehicleLicensePicBack)
                    .start();
        }
    }

    /**
     * The side flag is set before showing the dialog because it is read only later, when the crop
     * result arrives.
     */
    void reUploadVehicleLicense(){
        isSelectFont=true;
        takePhotosDialog.show();
    }

    void reUploadVehicleLicenseBack(){
        isSelectFont=false;
        takePhotosDialog.show();
    }

    /**
     * Checks the front, then the back; the first missing side shows its toast and nothing is sent.
     */
    public void submit() {
        if (TextUtils.isEmpty(vehicleLicenseFontBase64String)) {
            MyApplication.showToast("请先上传行驶证正面图片");
            return;
        }

        if (TextUtils.isEmpty(vehicleLicenseBackBase64String)) {
            MyApplication.showToast("请先上传行驶证反面图片");
            return;
        }

        // The loading dialog is dismissed on both the success and error paths below.
        showLoadingDialog("提交中...");
        addDisposable(TkApi.vehicleLicenseBindCard(vehicleLicenseFontBase64String,vehicleLicenseBackBase64String)
                .subscribeWith(new CommonSubscriber() {
                    @Override
                    public void onSuccess(Result result) {
                        dismissLoadingDialog();
                        // Passes finish() as the action for the success message.
                        showSuccess(new Action() {
                            @Override
                            public void call() {
                                finish();
                            }
                        },"提交成功");
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // Keeps the base subscriber's error handling, then hides the loading
                        // dialog.
                        super.onError(code, msg);
                        dismissLoadingDialog();
                    }
                }));
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_vehiclelicenselicense;
    }

    @Override
    public BasePresenter initPresenter() {
        // Returns null because this screen has no presenter.
        return null;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // The extras are read before refreshView, which depends on them; refreshView also touches
        // the bound views, so they must be bound before this point.
        vehicleLicensePic = getIntent().getStringExtra("vehicleLicensePic");
        vehicleLicensePicBack = getIntent().getStringExtra("vehicleLicenseBackPic");
        //显示行驶证正反面照片
        refreshView();

        // The dialog is built here, so the click handlers that show it must not run before
        // initWidget.
        takePhotosDialog = new TakePhotosDialog(this, new TakePhotosDialog.ClickListener() {
            @Override
            public void openCamera() {
                // When the camera permission is already granted, the camera opens at once;
                // otherwise it opens only after the request below succeeds.
                if (rxPermissions.isGranted(Manifest.permission.CAMERA)){
                    VehiccleLicenseActivity.this.openCamera();
                }else {
                    requestCameraPermission();
                }
            }

            @Override
            public void openImg() {
                // Opens any image picker via ACTION_GET_CONTENT; the chosen image's URI comes back
                // with request code 0.
                Intent intent=new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(intent,IMAGE_REQUEST_CODE);
            }
        });
    }

    /**
     * For each side, an empty URL hides the re-upload text and leaves the image view unchanged; a
     * URL shows the text and loads the image.
     */
    void refreshView(){
        //判断行驶证正面照片
        if (TextUtils.isEmpty(vehicleLicensePic)){
            tv_reUploadVehicleLicense.setVisibility(View.GONE);
        }else{
            tv_reUploadVehicleLicense.setVisibility(View.VISIBLE);
            ShowPicUtil.show(iv_vehicleLicense,vehicleLicensePic);
        }

        if (TextUtils.isEmpty(vehicleLicensePicBack)){
            tv_reUploadVehicleLicenseBack.setVisibility(View.GONE);
        }else{
            tv_reUploadVehicleLicenseBack.setVisibility(View.VISIBLE);
            ShowPicUtil.show(iv_vehicleLicenseBack,vehicleLicensePicBack);
        }
    }

    //开始图片裁剪
    public void startPhotoZoom(Uri uri) {
        // The name comes from the current time; an existing file of that name is deleted and
        // recreated empty, so the crop app writes into a fresh file.
        String fileName= TimeUtil.getFileTime(System.currentTimeMillis())+".jpg";
        File file = new File(AppConfig.SAVE_IMG_PATH, fileName);
        try {
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Stored as a file URI, so its getPath() is a plain filesystem path that the Base64
        // encoder can read later.
        cropImageUri = Uri.fromFile(file);
        // This crop action is not guaranteed to be available on every device, which is why the
        // launch below catches ActivityNotFoundException.
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {// 7.0及以上授予裁剪程序读取Uri的权限
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(uri, "image/*");

        intent.putExtra("crop", "true");

        intent.putExtra("scale", true);
        //返回格式
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

        intent.putExtra("noFaceDetection", true); // no face detection

        //设置截图输出
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropImageUri);
        try {
            // Request code 3 is the crop case handled in onActivityResult.
            startActivityForResult(intent, 3);
        } catch (ActivityNotFoundException e) {
            MyApplication.showToast("未找到可裁剪图片的应用");
        }
    }

    public void requestCameraPermission() {
        // requestEach emits one Permission per requested name; with only CAMERA asked, accept runs
        // once, and the camera opens only on a grant.
        addDisposable(rxPermissions.requestEach(Manifest.permission.CAMERA)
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

    //打开相机
    public void openCamera(){
        // The capture always targets the same camera.jpg, so each photo overwrites the last;
        // without an SD card nothing is launched.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (SystemUtil.hasSdcard()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //兼容android7.0 使用共享文件的形式
                Uri uri = FileProvider.getUriForFile(this, "com.branotor.driver", new File(AppConfig.SAVE_IMG_PATH, "camera.jpg"));
                //需要将类型为content://
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            } else {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(AppConfig.SAVE_IMG_PATH, "camera.jpg")));
            }
            startActivityForResult(intent, CAMERA_REQUEST_CODE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored.
        if (resultCode==RESULT_OK){
            // Gallery (0) and camera (1) results both go to cropping; only the crop result (3)
            // produces the image that gets stored.
            switch (requestCode){
                case IMAGE_REQUEST_CODE:
                    //相册图片回调
                    startPhotoZoom(data.getData());
                    break;
                case CAMERA_REQUEST_CODE:
                    //拍照图片回调
                    File file = new File(AppConfig.SAVE_IMG_PATH + "/camera.jpg");
                    Uri uri = null;
                    //兼容7.0
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        uri = FileProvider.getUriForFile(this, "com.branotor.driver", file);
                    } else {
                        uri = Uri.fromFile(file);
                    }
                    startPhotoZoom(uri);
                    break;
                case 3:
                    //图片裁剪
                    String base64String=null;
                    try {
                        // Any failure to read or encode the cropped file leaves base64String null,
                        // which falls through to the failure toast.
                        base64String= Base64Util.encodeBase64File(cropImageUri.getPath());
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    if (!TextUtils.isEmpty(base64String)){
                        // The flag set before the dialog was shown decides which preview and which
                        // Base64 field the crop fills.
                        if (isSelectFont){
                            ShowPicUtil.show(iv_vehicleLicense,cropImageUri);
                            vehicleLicenseFontBase64String =base64String;
                        }else {
                            ShowPicUtil.show(iv_vehicleLicenseBack,cropImageUri);
                            vehicleLicenseBackBase64String =base64String;
                        }
                    }else {
                        MyApplication.showToast("图片解析失败");
                    }
                    break;
            }
        }
    }
}
