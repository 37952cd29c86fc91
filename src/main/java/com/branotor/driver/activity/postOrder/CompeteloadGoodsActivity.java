/*
 * Records the completion of a step on an order. The driver takes up to three photos. Each photo is
 * cropped, Base64 encoded and uploaded, and the returned server paths are sent together with the
 * entered volume, tonnage and note in one confirmation request. Control runs from pic1, pic2 or
 * pic3 to the camera with request code 101 to 103. onActivityResult then starts the crop with that
 * code plus 3 (104 to 106) and, once the crop returns, calls uploadPic. uploadPic stores the path
 * in image1 to image3 and shows the next photo slot. photoPath and cropImageUri carry state
 * between these steps and are saved across recreation, and submit returns RESULT_OK to the caller.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import boby.com.common.mvpbase.BasePresenter;
import boby.com.common.utils.Base64Util;
import boby.com.common.utils.CallSystemApp;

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

public class CompeteloadGoodsActivity extends ToolbarActivity {

    /**
     * Filled in by CompeteloadGoodsActivity_ViewBinding; pic2 and pic3 only respond to taps while
     * visible, and uploadPic turns that visibility on.
     */
    ImageView pic1, pic2, pic3;
    EditText et_note, et_load, et_volume;
    TextView tv_tip_volume, tv_tip_load;
    TextView tv_title;
    /**
     * File the camera writes to, set before request 101 is launched and read back in
     * onActivityResult to build the crop input URI.
     */
    private String photoPath;
    /**
     * File URI the crop app writes into, set by startPhotoZoom and read by uploadPic.
     */
    private Uri cropImageUri;
    private RxPermissions rxPermissions = new RxPermissions(this);

    /**
     * Server paths returned by the uploads; an empty image1 blocks submit.
     */
    private String image1, image2, image3;
    /**
     * Order context taken from the String extras of the second show overload and passed unchanged
     * to stepConfirmation.
     */
    private String orderId, status, goodsType, addr, order_sub_id, order_cargo_id, flowId;

    /**
     * initWidget reads serverType, which this overload never sets, so it stays 0 and the title and
     * tips keep their layout text.
     */
    public static void show(Activity activity, int requestCode, int type, long orderId, long pointId) {
        Intent intent = new Intent(activity, CompeteloadGoodsActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("orderId", orderId);
        intent.putExtra("pointId", pointId);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 1代表装货完成  2代表卸货完成  3签收交单
     */
    public static void show(Activity activity, int requestCode, int serverType, String orderId,
                            String carNowCode,
                            String carGoodsType,
                            String addr,
                            String detailSubId,
                            String cargoId,
                            String flowId) {
        // serverType only chooses the texts in initWidget; the other extras are copied into fields
        // for the confirmation request.
        Intent intent = new Intent(activity, CompeteloadGoodsActivity.class);
        intent.putExtra("serverType", serverType);
        intent.putExtra("orderId", orderId);
        intent.putExtra("status", carNowCode);
        intent.putExtra("goodsType", carGoodsType);
        intent.putExtra("addr", addr);
        intent.putExtra("order_sub_id", detailSubId);
        intent.putExtra("order_cargo_id", cargoId);
        intent.putExtra("flowId", flowId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        // Defaults to 0 when absent, and then none of the branches below match.
        int serverType = getIntent().getIntExtra("serverType", 0);
        orderId = getIntent().getStringExtra("orderId");
        status = getIntent().getStringExtra("status");
        goodsType = getIntent().getStringExtra("goodsType");
        addr = getIntent().getStringExtra("addr");
        order_sub_id = getIntent().getStringExtra("order_sub_id");
        order_cargo_id = getIntent().getStringExtra("order_cargo_id");
        flowId = getIntent().getStringExtra("flowId");

        // 1代表确认装货  2代表确认卸货  3签收交单
        if (serverType == 1) {
            tv_title.setText("装货完成");
            tv_tip_volume.setText("总装货方数（单位：方）");
            tv_tip_load.setText("总装货吨数（单位：吨）");

        } else if (serverType == 2) {
            // Types 2 and 3 share the unloading tips; only the title differs.
            tv_title.setText("卸货完成");
            tv_tip_volume.setText("总卸货方数（单位：方）");
            tv_tip_load.setText("总卸货吨数（单位：吨）");

        } else if (serverType == 3) {
            tv_title.setText("签收交单");
            tv_tip_volume.setText("总卸货方数（单位：方）");
            tv_tip_load.setText("总卸货吨数（单位：吨）");
        }
    }

    /**
     * The camera or crop app may outlive this screen; the shot's and the crop's paths come back
     * with the recreated screen.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // super comes first so the base class still saves the view hierarchy state.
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

    /**
     * Each call makes a new file name from the current time; without camera permission,
     * requestCameraPermission launches the camera once permission is granted.
     */
    void pic1() {
        if (rxPermissions.isGranted(Manifest.permission.CAMERA)) {
            photoPath = AppConfig.SAVE_IMG_PATH +
                    TimeUtil.getFileTime(System.currentTimeMillis()) + ".jpg";
            CallSystemApp.callCamera(this, photoPath, 101);
        } else {
            requestCameraPermission();
        }
    }

    void pic2() {
        if (pic2.getVisibility() != View.VISIBLE) {
            return;
        }
        // No new file name is made here; the camera writes to the photoPath left by the last pic1
        // launch.
        CallSystemApp.callCamera(this, photoPath, 102);
    }

    void pic3() {
        if (pic3.getVisibility() != View.VISIBLE) {
            return;
        }
        CallSystemApp.callCamera(this, photoPath, 103);
    }

    void submit() {
        // The first photo is mandatory; the second and third are optional.
        if (TextUtils.isEmpty(image1)) {
            showTipDialog("请先拍照");
            return;
        }

        // Joins the non-empty paths with commas, e.g. image1 "a", empty image2 and image3 "c" give
        // "a,c".
        String imageUrl = "";
        if (!TextUtils.isEmpty(image1)) {
            imageUrl = image1;
        }
        if (!TextUtils.isEmpty(image2)) {
            imageUrl += "," + image2;
        }
        if (!TextUtils.isEmpty(image3)) {
            imageUrl += "," + image3;
        }

        String volume = et_volume.getText().toString();
        String load = et_load.getText().toString();
        // Only emptiness is checked; the text is sent as typed, not parsed as a number.
        if (TextUtils.isEmpty(volume)){
            showTipDialog("请输入正确的体积");
            return;
        }
        if (TextUtils.isEmpty(load)) {
            showTipDialog("输入正确的吨数");
            return;
        }
        String remark = et_note.getText().toString();

        // The dialog is dismissed on both success and error, so the user can retry after a
        // failure.
        showLoadingDialog("");
        addDisposable(TkApi.stepConfirmation(orderId, status, goodsType, addr, order_sub_id,
                imageUrl,remark, volume, load, order_cargo_id, flowId,"","").subscribeWith(new CommonSubscriber() {
            @Override
            public void onSuccess(Result result) {
                dismissLoadingDialog();
                // Lets the caller's onActivityResult tell a confirmed step from a back press.
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                dismissLoadingDialog();
            }
        }));
    }

    public void requestCameraPermission() {
        // requestEach emits one Permission per requested permission, here only CAMERA, with its
        // granted flag.
        addDisposable(rxPermissions.requestEach(Manifest.permission.CAMERA).subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) throws Exception {
                if (permission.granted) {
                    MyApplication.showToast("获取权限成功");
                    photoPath = AppConfig.SAVE_IMG_PATH +
                            TimeUtil.getFileTime(System.currentTimeMillis()) + ".jpg";
                    CallSystemApp.callCamera(CompeteloadGoodsActivity.this, photoPath, 101);
                } else {
                    MyApplication.showToast("未获取到拍照权限");
                }
            }
        }));
    }


    /**
     * Encodes the cropped file as Base64 and uploads it. If encoding fails or yields an empty
     * string, nothing is sent and a message is shown. requestCode is the crop code, 104 to 106,
     * and it decides which photo slot receives the returned path.
     */
    private void uploadPic(final int requestCode) {
        String base64="";
        try {
            // If encoding throws, base64 stays empty and the else branch shows a toast instead of
            // uploading.
            base64 = Base64Util.encodeBase64File(cropImageUri.getPath());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(!TextUtils.isEmpty(base64)){
            showLoadingDialog("正在上传图片");
            addDisposable(TkApi.uploadImage("orderServerDir", base64).subscribeWith(new CommonSubscriber() {
                @Override
                public void onSuccess(Result result) {
                    dismissLoadingDialog();
                    showSuccess("上传成功");

                    // The response data is taken to be the stored image path as a String.
                    String path = (String) result.getData();

                    // 104 fills slot 1 and reveals pic2, 105 fills slot 2 and reveals pic3, 106
                    // fills slot 3.
                    switch (requestCode){
                        case 104:
                            image1 = path;
                            ShowPicUtil.show(pic1, path, R.mipmap.icon_add_pic);
                            pic2.setVisibility(View.VISIBLE);
                            break;
                        case 105:
                            image2 = path;
                            ShowPicUtil.show(pic2, path, R.mipmap.icon_add_pic);
                            pic3.setVisibility(View.VISIBLE);
                            break;
                        case 106:
                            image3 = path;
                            ShowPicUtil.show(pic3, path, R.mipmap.icon_add_pic);
                            pic2.setVisibility(View.VISIBLE);
                            break;
                    }

                }

                @Override
                public void onError(int code, String msg) {
                    super.onError(code, msg);
                    dismissLoadingDialog();
                }
            }));
        } else {
            MyApplication.showToast("图片解析失败");
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled camera or crop leaves every field as it was, so the slot can simply be
        // tapped again.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // 101 to 103 are camera results and 104 to 106 are crop results, the same slot number plus
        // 3.
        switch (requestCode) {
            case 101:
            case 102:
            case 103:
                File file = new File(photoPath);
                Uri imageUri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    imageUri = FileProvider.getUriForFile(this, getPackageName(), file);
                } else {
                    imageUri = Uri.fromFile(file);
                }
                // e.g. a result for request 102 starts the crop with 105, which uploadPic later
                // maps to slot 2.
                startPhotoZoom(imageUri, requestCode + 3);
                break;
            case 104:
            case 105:
            case 106:
                uploadPic(requestCode);
                break;
        }
    }

    /**
     * Makes a fresh empty output file named by the current time, deleting any file already under
     * that name, and then opens a crop app on uri.
     */
    public void startPhotoZoom(Uri uri, int requestCode) {
        String fileName = TimeUtil.getFileTime(System.currentTimeMillis()) + ".jpg";
        File file = new File(AppConfig.SAVE_IMG_PATH, fileName);
        try {
            if(file.exists()) {
                file.delete();
            }
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        cropImageUri = Uri.fromFile(file);

        Intent intent = new Intent("com.android.camera.action.CROP");
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N) {
            // Lets the crop app read the FileProvider URI made in onActivityResult.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("scale", true);//黑边
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);//头像识别
        intent.putExtra("output", cropImageUri);
        // This crop action is not handled on every device, so a missing handler only shows a
        // toast.
        try {
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            MyApplication.showToast("未找到可裁剪图片的应用");
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_compete_loadgoods;
    }

    @Override
    public BasePresenter initPresenter() {
        // No presenter; all network calls go through TkApi directly.
        return null;
    }
}
