/*
 * Collects a vehicle certification. The form is pre-filled from intent extras, and the user
 * supplies up to five photos by picking them from the gallery or taking them with the camera. Each
 * photo follows one chain. A slot method records takePhotoType and shows TakePhotosDialog. A
 * gallery pick (code 0) or a camera shot into camera.jpg (code 1) goes through startPhotoZoom,
 * which opens a crop writing to cropImageUri (code 3). When the crop returns, uploadPic sends it
 * as Base64. takePhotoType and cropImageUri are shared across that chain, and the returned URL
 * goes to whichever slot takePhotoType names when the upload succeeds. submit requires the three
 * vehicle photos and sends all the URLs through TkApi.updateDriverCard.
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
import android.support.v7.widget.AppCompatRadioButton;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import boby.com.common.handler.runable.Action;
import boby.com.common.mvpbase.BasePresenter;
import boby.com.common.utils.Base64Util;
import boby.com.common.utils.SystemUtil;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.branotor.driver.AppConfig;
import com.branotor.driver.MyApplication;
import com.branotor.driver.R;
import com.branotor.driver.baseImpl.ToolbarActivity;
import com.branotor.driver.dialog.CarTypePop;
import com.branotor.driver.dialog.TakePhotosDialog;
import com.branotor.driver.model.CarTypeModel;
import com.branotor.driver.model.Result;
import com.branotor.driver.net.CommonSubscriber;
import com.branotor.driver.net.TkApi;
import com.branotor.driver.utill.ShowPicUtil;
import com.branotor.driver.utill.TimeUtil;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class CarInfoCertificationActivity extends ToolbarActivity {

    /**
     * 请求CODE
     */
    private final int IMAGE_REQUEST_CODE = 0;
    /**
     * The crop uses the literal 3, so onActivityResult tells the three steps apart by codes 0, 1
     * and 3.
     */
    private final int CAMERA_REQUEST_CODE = 1;
    private RxPermissions rxPermissions = new RxPermissions(this);
    /**
     * The output file of the latest crop, set in startPhotoZoom and read by uploadPic.
     */
    private Uri cropImageUri;

    ImageView rb_isUserCar;
    TextView et_carNum;
    private List<CarTypeModel> carTypeModelList;
    private long carTypeId;
    ImageView iv_car, iv_car2, iv_car3, iv_companyAuth, iv_poweOfAttorney;
    /**
     * The five photo URLs are filled from extras (front, side and rear only) or from upload
     * results; refreshView shows each one that is non-empty.
     */
    private String vehicleFrontUrl;
    private String vehicleSideUrl;
    private String vehicleRearUrl;
    private String companyAuthUrl;
    private String poweOfAttorneyUrl;
    private boolean isUserCar = false;

    AppCompatRadioButton rb_isConpanyCar;
    TextView et_load;
    TextView et_volume;
    TextView et_long;
    TextView et_with;
    TextView et_height;
    View ll_isuUerCar;
    TextView tv_carType;
    private CarTypePop carTypePop;
    /**
     * Picks the URL field for the next upload: 0 front, 1 side, 2 rear, 3 company authorisation, 4
     * power of attorney.
     */
    private int takePhotoType;
    private TakePhotosDialog takePhotosDialog;

    /**
     * Started for a result. These extra keys must match those read in initWidget, for example the
     * width travels under "with".
     */
    public static void show(Activity activity,
                            int requestCode,
                            int isProFile,// 是否是修改资料
                            long carTypeId,
                            String carNum,
                            String load,
                            String volume,
                            String longX,
                            String width,
                            String height,
                            String vehicleFrontUrl,
                            String vehicleSideUrl,
                            String vehicleRearUrl,
                            String companyAuthUrl,
                            String poweOfAttorneyUrl) {
        Intent intent = new Intent(activity, CarInfoCertificationActivity.class);
        intent.putExtra("isProfile", isProFile);
        intent.putExtra("carType", carTypeId);
        intent.putExtra("carNum", carNum);
        intent.putExtra("load", load);
        intent.putExtra("volume", volume);
        intent.putExtra("longX", longX);
        intent.putExtra("with", width);
        intent.putExtra("height", height);
        intent.putExtra("vehicleFront", vehicleFrontUrl);
        intent.putExtra("vehicleSide", vehicleSideUrl);
        intent.putExtra("vehicleRear", vehicleRearUrl);
        intent.putExtra("companyAuth", companyAuthUrl);
        intent.putExtra("poweOfAttorney", poweOfAttorneyUrl);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    /**
     * Each slot method only records its slot and opens the dialog. The chosen source then leads to
     * an upload into that slot.
     */
    void carFront() {
        takePhotoType = 0;
        takePhotosDialog.show();
    }

    void carSide() {
        takePhotoType = 1;
        takePhotosDialog.show();
    }

    void carRear() {
        takePhotoType = 2;
        takePhotosDialog.show();
    }

    void companyAuth() {
        takePhotoType = 3;
        takePhotosDialog.show();
    }

    void poweOfAttorney(){
        takePhotoType=4;
        takePhotosDialog.show();
    }
    void isUserCarClick() {
        // When checked, ll_isuUerCar is hidden; when unchecked, it is shown again.
        if (isUserCar) {
            rb_isUserCar.setImageResource(R.mipmap.icon_uncheck_usercar);
            isUserCar = false;
            ll_isuUerCar.setVisibility(View.VISIBLE);
        } else {
            rb_isUserCar.setImageResource(R.mipmap.icon_check_usercar);
            isUserCar = true;
            ll_isuUerCar.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_car_info_certification;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Missing extras give carType 0, isProfile 0 and null strings.
        carTypeId = getIntent().getLongExtra("carType", 0);
        int isProfile = getIntent().getIntExtra("isProfile", 0);
        String carNum = getIntent().getStringExtra("carNum");
        String load = getIntent().getStringExtra("load");
        String volume = getIntent().getStringExtra("volume");
        String longX = getIntent().getStringExtra("longX");
        String width = getIntent().getStringExtra("with");
        String height = getIntent().getStringExtra("height");
        vehicleFrontUrl = getIntent().getStringExtra("vehicleFront");
        vehicleSideUrl = getIntent().getStringExtra("vehicleSide");
        vehicleRearUrl = getIntent().getStringExtra("vehicleRear");
        // Only non-empty values replace the text the layout already has.
        if (!TextUtils.isEmpty(carNum)) {
            et_carNum.setText(carNum);
        }
        if (!TextUtils.isEmpty(load)) {
            et_load.setText(load);
        }
        if (!TextUtils.isEmpty(volume)) {
            et_volume.setText(volume);
        }
        if (!TextUtils.isEmpty(longX)) {
            et_long.setText(longX);
        }
        if (!TextUtils.isEmpty(width)) {
            et_with.setText(width);
        }
        if (!TextUtils.isEmpty(height)) {
            et_height.setText(height);
        }
        // Shows any photo URLs passed in before the dialog is built.
        refreshView();
        takePhotosDialog = new TakePhotosDialog(this, new TakePhotosDialog.ClickListener() {
            @Override
            public void openCamera() {
                // If camera permission is already granted, the camera opens at once. Otherwise it
                // is requested first, and the camera opens on grant.
                if (rxPermissions.isGranted(Manifest.permission.CAMERA)) {//已授权
                    CarInfoCertificationActivity.this.openCamera();
                } else {
                    requestCameraPermission();
                }
            }

            @Override
            public void openImg() {
                Intent intent = new Intent();
                /* 开启Pictures画面Type设定为image */
                intent.setType("image/*");
                /* 使用Intent.ACTION_GET_CONTENT这个Action */
                intent.setAction(Intent.ACTION_GET_CONTENT);
                /* 取得相片后返回本画面 */
                startActivityForResult(intent, IMAGE_REQUEST_CODE);
            }
        });
    }

    void refreshView() {
        // A slot is drawn only when its URL is non-empty, so an empty URL leaves that view's
        // current image unchanged.
        if (!TextUtils.isEmpty(vehicleFrontUrl)) {
            ShowPicUtil.show(iv_car, vehicleFrontUrl);
        }
        if (!TextUtils.isEmpty(vehicleSideUrl)) {
            ShowPicUtil.show(iv_car2, vehicleSideUrl);
        }
        if (!TextUtils.isEmpty(vehicleRearUrl)) {
            ShowPicUtil.show(iv_car3, vehicleRearUrl);
        }
        if (!TextUtils.isEmpty(companyAuthUrl)) {
            ShowPicUtil.show(iv_companyAuth, companyAuthUrl);
        }
        if (!TextUtils.isEmpty(poweOfAttorneyUrl)) {
            ShowPicUtil.show(iv_poweOfAttorney, poweOfAttorneyUrl);
        }
    }

    /**
     * Crops the given image into a new JPEG, named after the current time, under
     * AppConfig.SAVE_IMG_PATH. Its result arrives in onActivityResult with code 3.
     */
    public void startPhotoZoom(Uri uri) {
        //以当前时间命名裁剪输出文件
        String fileName = TimeUtil.getFileTime(System.currentTimeMillis()) + ".jpg";
        // 在自己的路径下创建文件
        File file = new File(AppConfig.SAVE_IMG_PATH, fileName);
        try {
            // 判断文件是否存在
            if (file.exists()) {
                //删除文件
                file.delete();
            }
            // An IOException here is only printed; cropImageUri is still set to the file below.
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // 输出图片的路径
        cropImageUri = Uri.fromFile(file);
        //调用系统裁剪
        Intent intent = new Intent("com.android.camera.action.CROP");
        // The read grant lets the crop app open a content Uri, such as the FileProvider Uri coming
        // from the camera path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//如果大于等于7.0授予读取Uri的权限
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        //设置数据源
        intent.setDataAndType(uri, "image/*");
        //开启裁剪
        intent.putExtra("crop", "true");
        //允许缩放
        intent.putExtra("scale", true);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        //关闭人脸识别
        intent.putExtra("noFaceDetection", true);
        // The crop app writes its output here, and uploadPic later reads it by path.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropImageUri);
        //回传处理结果
        try {
            // 3 is the crop request code that onActivityResult checks before uploading.
            startActivityForResult(intent, 3);
        } catch (ActivityNotFoundException e) {
            // With no crop app installed, only this toast is shown and nothing is uploaded.
            MyApplication.showToast("未找到可裁剪图片的应用");
        }
    }

    public void requestCameraPermission() {
        // requestEach emits one Permission for the camera. Denial only shows a toast; a grant
        // opens the camera.
        addDisposable(rxPermissions.requestEach(Manifest.permission.CAMERA).subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) throws Exception {
                if (!permission.granted) {
                    MyApplication.showToast("未获取到拍照权限");
                } else {
                    //拍照
                    MyApplication.showToast("获取权限成功");
                    openCamera();
                }
            }
        }));
    }

    /**
     * Every shot goes to the same camera.jpg under SAVE_IMG_PATH, which onActivityResult reads
     * back. Without an SD card, no intent is started.
     */
    public void openCamera() {
//创建intent
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
//判断SDcard是否存在
        if (SystemUtil.hasSdcard()) {
//android7.0更改访问权限方式
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //如果大于等于7.0使用临时对象
                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this,
                        "com.branotor.driver", new File(AppConfig.SAVE_IMG_PATH, "camera.jpg")));
            } else {
                // Below Android N, a plain file Uri is passed to the camera app.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(AppConfig.SAVE_IMG_PATH,
                        "camera.jpg")));
            }
//启动Activity 并区分来源
            startActivityForResult(intent, CAMERA_REQUEST_CODE);
        }
    }

    /**
     * Reads the cropped file as Base64; if reading fails or gives an empty string, nothing is
     * uploaded and the user is told the picture could not be read.
     */
    private void uploadPic() {
        // Starting empty means a failed read lands in the else branch below.
        String encode = "";
        try {
            encode = Base64Util.encodeBase64File(cropImageUri.getPath());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(encode)) {
            showLoadingDialog("正在上传...");
            // Sends the Base64 text with "certificationDir" as the first argument.
            addDisposable(TkApi.uploadImage("certificationDir", encode).subscribeWith(new CommonSubscriber<Object>() {
                @Override
                public void onSuccess(Result<Object> result) {
                    dismissLoadingDialog();
                    // The response data is cast to String and stored as that slot's URL.
                    String resultStr = (String) result.getData();
                    // Uses takePhotoType as it is when the response arrives; a value outside 0 to
                    // 4 updates no field.
                    switch (takePhotoType) {
                        case 0://车头照
                            vehicleFrontUrl = resultStr;
                            break;
                        case 1:// 车侧面照
                            vehicleSideUrl = resultStr;
                            break;
                        case 2://车尾照
                            vehicleRearUrl = resultStr;
                            break;
                        case 3:
                            companyAuthUrl = resultStr;
                            break;
                        case 4:
                            poweOfAttorneyUrl = resultStr;
                            break;
                    }
                    // Redraws every slot, including the one just updated.
                    refreshView();
                }

                @Override
                public void onError(int msgCode, String msg) {
                    super.onError(msgCode, msg);
                    dismissLoadingDialog();
                }
            }));
        } else {
            MyApplication.showToast("图片解析失败");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored for all three request codes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // The gallery's content Uri goes straight to the crop.
                case IMAGE_REQUEST_CODE:
                    // 得到图片的Uri
                    startPhotoZoom(data.getData());
                    break;
                case CAMERA_REQUEST_CODE:
//获取文件
                    File file = new File(AppConfig.SAVE_IMG_PATH + "/camera.jpg");
//裁剪
                    Uri uri = null;
                    // Reads camera.jpg through the same kind of Uri that openCamera handed to the
                    // camera app.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//如果大于等于7.0使用FileProvider
                        // FileProvider.getUriForFile requires a provider registered under this
                        // authority.
                        uri = FileProvider.getUriForFile(this, "com.branotor.driver", file);
                    } else {
                        uri = Uri.fromFile(file);
                    }
                    startPhotoZoom(uri);
                    break;
                case 3:
                    // The crop has finished, so its output at cropImageUri is uploaded.
                    uploadPic();
                    break;
            }
        }
    }

    /**
     * Only the three vehicle photos are required; the company authorisation and power of attorney
     * may stay empty.
     */
    public void submit() {
        if (TextUtils.isEmpty(vehicleFrontUrl)) {
            MyApplication.showToast("请先上传车辆车头照片");
            return;
        }
        if (TextUtils.isEmpty(vehicleSideUrl)) {
            MyApplication.showToast("请先上传车辆侧面照片");
            return;
        }
        if (TextUtils.isEmpty(vehicleRearUrl)) {
            MyApplication.showToast("请先上传车辆车尾照片");
            return;
        }
        showLoadingDialog("正在提交...");
        // The city, and papers not uploaded here (null), go empty and stay as they are on file;
        // "1" is the last argument.
        addDisposable(TkApi.updateDriverCard("", vehicleFrontUrl, vehicleSideUrl, vehicleRearUrl, companyAuthUrl, poweOfAttorneyUrl, "1")
                .subscribeWith(new CommonSubscriber<Object>() {
                    @Override
                    public void onSuccess(Result<Object> result) {
                        dismissLoadingDialog();
                        // The screen closes only after the success message, so the caller receives
                        // its activity result (RESULT_OK) at that point.
                        showSuccess(new Action() {
                            @Override
                            public void call() {
                                setResult(RESULT_OK);
                                finish();
                            }
                        }, "提交成功");
                    }

                    @Override
                    public void onError(int msgCode, String msg) {
                        // On failure the loading dialog closes but the screen stays open, so the
                        // user can submit again.
                        super.onError(msgCode, msg);
                        dismissLoadingDialog();
                    }
                }));
    }


}
