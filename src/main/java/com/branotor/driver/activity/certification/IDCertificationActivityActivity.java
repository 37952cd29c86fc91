/*
 * Lets a user view the front and back ID-card images passed in by the caller, replace either one
 * via gallery or camera, crop it with a system crop activity, and submit both sides as Base64
 * strings through TkApi.idCardBindCard. isSelectFont, set by the re-upload methods, records which
 * side the pending crop belongs to. onActivityResult sends gallery (0) and camera (1) results to
 * startPhotoZoom, which launches the crop with request code 3. The code-3 result is encoded from
 * cropImageUri and stored for that side.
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

public class IDCertificationActivityActivity extends ToolbarActivity {
    /**
     * Filled in by a view binding outside this class, so these are usable only after binding.
     */
    ImageView iv_IDCardFont;
    TextView tv_reUploadIDFont;
    ImageView iv_IDCardBack;
    TextView tv_reUploadIDBack;
    /**
     * Remote URLs from the "IDFontPic" and "IDBackPic" extras. They only choose between preview
     * and upload and seed the images; a new crop never updates them.
     */
    private String IDFontPic;
    private String IDBackPic;
    /**
     * Written only when a crop result is encoded; submit requires both.
     */
    private String idCardFontBase64String;
    private String idCardBackBase64String;
    private final int IMAGE_REQUEST_CODE = 0;
    private final int CAMERA_REQUEST_CODE = 1;
    private RxPermissions rxPermissions = new RxPermissions(this);
    private TakePhotosDialog takePhotosDialog;
    /**
     * True means the next crop result belongs to the front side, false the back; it is read only
     * in the code-3 branch.
     */
    private boolean isSelectFont;
    /**
     * Output file Uri of the current crop, overwritten by each startPhotoZoom call.
     */
    private Uri cropImageUri;


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_idcertification_activity;
    }

    /**
     * The extra keys here must stay identical to those read in initWidget; null values are allowed
     * and mean no existing image.
     */
    public static void showForResult(Activity top, int requestCode, String IDFontPic, String IDBackPic) {
        Intent intent = new Intent(top, IDCertificationActivityActivity.class);
        intent.putExtra("IDFontPic", IDFontPic);
        intent.putExtra("IDBackPic", IDBackPic);
        top.startActivityForResult(intent, requestCode);
    }

    /**
     * An empty front URL goes straight to the upload dialog; otherwise the URL opens in a
     * full-size preview without the download button.
     */
    void selectIDCardFont() {//选择身份证正面
        if (TextUtils.isEmpty(IDFontPic)) {
            reUploadIDFont();
        } else {
            ImagePreview.getInstance()
                    .setContext(this)
                    .setShowDownButton(false)
                    .setLoadStrategy(ImagePreview.LoadStrategy.AlwaysOrigin)
                    .setImage(IDFontPic)//加载大图url
                    .start();
        }
    }

    void selectIDCardBack() {
        if (TextUtils.isEmpty(IDBackPic)) {
            reUploadIDBack();
        } else {
            ImagePreview.getInstance()
                    .setContext(this)
                    .setShowDownButton(false)
                    .setLoadStrategy(ImagePreview.LoadStrategy.AlwaysOrigin)
                    .setImage(IDBackPic)//加载大图url
                    .start();
        }
    }

    /**
     * The flag is set before the dialog shows because the side is only needed later, when the crop
     * result comes back.
     */
    void reUploadIDFont() {
        isSelectFont = true;
        takePhotosDialog.show();
    }

    void reUploadIDBack() {
        isSelectFont = false;
        takePhotosDialog.show();
    }


    /**
     * The front is validated before the back, and a missing side stops with a toast. On success
     * the loading dialog closes and finish runs as the success dialog's action; on error only the
     * loading dialog closes, so a retry is possible.
     */
    public void submit() {
        if (TextUtils.isEmpty(idCardFontBase64String)) {
            MyApplication.showToast("请先上传身份证正面");
            return;
        }
        if (TextUtils.isEmpty(idCardBackBase64String)) {
            MyApplication.showToast("请先上传身份证反面");
            return;
        }
        showLoadingDialog("正在提交...");
        addDisposable(TkApi.idCardBindCard(idCardFontBase64String, idCardBackBase64String).subscribeWith(new CommonSubscriber() {
            @Override
            public void onSuccess(Result result) {
                dismissLoadingDialog();
                showSuccess(new Action() {
                    @Override
                    public void call() {
                        finish();
                    }
                }, "提交成功");
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                dismissLoadingDialog();
            }
        }));
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Absent extras yield null, which refreshView treats like an empty string.
        IDFontPic = getIntent().getStringExtra("IDFontPic");
        IDBackPic = getIntent().getStringExtra("IDBackPic");
        refreshView();
        takePhotosDialog = new TakePhotosDialog(this, new TakePhotosDialog.ClickListener() {
            @Override
            public void openCamera() {
                if (rxPermissions.isGranted(Manifest.permission.CAMERA)) {
                    // The qualified call targets the activity method; an unqualified call here
                    // would resolve to this listener's openCamera and loop.
                    IDCertificationActivityActivity.this.openCamera();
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
     * For each side, a non-empty URL shows the re-upload link and loads the image; an empty one
     * hides the link, so a tap on the image uploads instead.
     */
    void refreshView() {
        if (TextUtils.isEmpty(IDFontPic)) {
            tv_reUploadIDFont.setVisibility(View.GONE);
        } else {
            tv_reUploadIDFont.setVisibility(View.VISIBLE);
            ShowPicUtil.show(iv_IDCardFont, IDFontPic);
        }
        if (TextUtils.isEmpty(IDBackPic)) {
            tv_reUploadIDBack.setVisibility(View.GONE);
        } else {
            tv_reUploadIDBack.setVisibility(View.VISIBLE);
            ShowPicUtil.show(iv_IDCardBack, IDBackPic);
        }
    }

    /**
     * A single permission is requested, so the consumer runs once. A grant opens the camera right
     * away; a denial leaves only a toast.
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
     * Captures always land in the shared camera.jpg, so each new shot replaces the previous one.
     * On API 24+ it uses a FileProvider content Uri, otherwise a file Uri. With no storage
     * available per SystemUtil.hasSdcard(), the call does nothing.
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
        // Any non-OK result, such as a cancel, is dropped without touching the stored strings.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case IMAGE_REQUEST_CODE:
                    startPhotoZoom(data.getData());
                    break;
                case CAMERA_REQUEST_CODE:
                    // The photo path is rebuilt here and must match the file named in openCamera.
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
                    String imgString = "";
                    try {
                        imgString = Base64Util.encodeBase64File(cropImageUri.getPath());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!TextUtils.isEmpty(imgString)) {
                        // isSelectFont picks which image view shows the local crop and which
                        // Base64 field is filled.
                        if (isSelectFont) {
                            ShowPicUtil.show(iv_IDCardFont, cropImageUri);
                            idCardFontBase64String = imgString;
                        } else {
                            ShowPicUtil.show(iv_IDCardBack, cropImageUri);
                            idCardBackBase64String = imgString;
                        }
                    } else {
                        MyApplication.showToast("图片解析失败");
                    }


                    break;
            }
        }
    }

    public void startPhotoZoom(Uri uri) {

        // The crop output file is named from the current time in SAVE_IMG_PATH, and a same-named
        // file is deleted first. A failure to create it is only printed.
        String fileName = TimeUtil.getFileTime(System.currentTimeMillis()) + ".jpg";
        File file = new File(AppConfig.SAVE_IMG_PATH, fileName);
        try {
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        cropImageUri = Uri.fromFile(file);

        Intent intent = new Intent("com.android.camera.action.CROP");
        // On API 24+ the camera input is a content Uri, so the crop app needs read permission on
        // it.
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
        // The crop app writes its JPEG to cropImageUri, the file the code-3 branch reads.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropImageUri);
        try {
            startActivityForResult(intent, 3);
        } catch (ActivityNotFoundException e) {
            // If no crop app exists, the pending side keeps its previous image and Base64 string.
            MyApplication.showToast("未找到可裁剪图片的应用");
        }
    }
}
