/*
 * Lets a driver photograph or pick an image of each side of a vehicle license, crops it, sends the
 * cropped file Base64-encoded for recognition, and shows the returned fields before registration
 * goes on. The two side buttons set isSelectFont, and every later step reads it to decide which
 * side it applies to: the upload parameter, the stored string and bean, and which text views
 * refresh. Images pass through onActivityResult: a gallery or camera result goes to
 * startPhotoZoom, and the crop result triggers uploadValidatePic. nextRegister needs both encoded
 * sides, then passes them through DataTransmissionHepler to the next registration screen.
 */
package com.branotor.driver.activity.login;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.widget.TextView;

import boby.com.common.mvpbase.BasePresenter;
import boby.com.common.utils.Base64Util;
import boby.com.common.utils.CallPhoneUtil;
import boby.com.common.utils.SystemUtil;

import butterknife.BindView;
import butterknife.OnClick;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.branotor.driver.AppConfig;
import com.branotor.driver.MyApplication;
import com.branotor.driver.R;
import com.branotor.driver.baseImpl.ToolbarActivity;
import com.branotor.driver.dialog.TakePhotosDialog;
import com.branotor.driver.hepler.DataTransmissionHepler;
import com.branotor.driver.model.Result;
import com.branotor.driver.model.VehicleLicenseBean;
import com.branotor.driver.net.CommonSubscriber;
import com.branotor.driver.net.TkApi;
import com.branotor.driver.utill.TimeUtil;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 记录上传的图片，把图片传递到下一步
 */
public class ValidateRegisteredDrivingLicenseActivity extends ToolbarActivity {

    @BindView(R.id.tv_license_number)
    TextView tv_license_number;

    @BindView(R.id.tv_engine_model)
    TextView tv_engine_model;

    @BindView(R.id.tv_brand_model_number)
    TextView tv_brand_model_number;

    @BindView(R.id.tv_vehicle_identification_code)
    TextView tv_vehicle_identification_code;

    @BindView(R.id.tv_driving_license_owner)
    TextView tv_driving_license_owner;

    @BindView(R.id.tv_date_register)
    TextView tv_date_register;

    @BindView(R.id.tv_authorized_load)
    TextView tv_authorized_load;

    @BindView(R.id.tv_total_mass)
    TextView tv_total_mass;

    @BindView(R.id.tv_approved_load_quality)
    TextView tv_approved_load_quality;

    @BindView(R.id.tv_file_number)
    TextView tv_file_number;

    @BindView(R.id.tv_overall_dimension)
    TextView tv_overall_dimension;

    /**
     * Request codes that tell results apart in onActivityResult; the crop step uses the literal
     * 0x03 for its request code.
     */
    private final int IMAGE_REQUEST_CODE = 0x00;
    private final int CAMERA_REQUEST_CODE = 0x01;
    /**
     * File URI of the latest crop output, set in startPhotoZoom and read by uploadValidatePic, so
     * each upload uses whichever crop ran last.
     */
    Uri cropImageUri;
    /**
     * Created when the field is initialised, bound to this activity.
     */
    private RxPermissions rxPermissions = new RxPermissions(this);

    /**
     * True while the front (face) side is being captured, false for the back. It is read again
     * when the recognition reply arrives, so the reply is stored under whichever side is selected
     * at that moment.
     */
    boolean isSelectFont;
    /**
     * Base64 of each recognized side, assigned only in the upload success callback; nextRegister
     * requires both to be non-empty.
     */
    public String vehicleLicensePositiveBase64Str;
    public String vehicleLicenseReverseBase64Str;
    /**
     * Recognition results per side; only the front bean's existence flag is checked in
     * nextRegister.
     */
    private VehicleLicenseBean vehicleLicensePositiveBean;
    private VehicleLicenseBean vehicleLicenseReverseBean;
    TakePhotosDialog takePhotosDialog;
    private String wxOpenId;

    /**
     * Starts without the wxOpenId extra, so wxOpenId is null and nextRegister goes on to
     * RegisterActivity.
     */
    public static void show(Context context){
        context.startActivity(new Intent(context,ValidateRegisteredDrivingLicenseActivity.class));
    }

    /**
     * The id travels under the key "wxOpenId", which initWidget reads back.
     */
    public static void showFormWxRegister(Context context,String openid){
        Intent intent = new Intent(context,ValidateRegisteredDrivingLicenseActivity.class);
        intent.putExtra("wxOpenId",openid);
        context.startActivity(intent);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Null when started through show(), which picks the RegisterActivity branch in
        // nextRegister.
        wxOpenId = getIntent().getStringExtra("wxOpenId");
        // One dialog serves both sides; which side it is for depends only on isSelectFont, set
        // just before it is shown.
        takePhotosDialog = new TakePhotosDialog(this, new TakePhotosDialog.ClickListener() {
            @Override
            public void openCamera() {
                // With the permission already granted the camera opens at once; otherwise
                // requestCameraPermission asks first and opens it only on grant.
                if (rxPermissions.isGranted(Manifest.permission.CAMERA)){
                    ValidateRegisteredDrivingLicenseActivity.this.openCamera();
                }else{
                    requestCameraPermission();
                }
            }

            @Override
            public void openImg() {
                // Lets the user pick any image; the result comes back under IMAGE_REQUEST_CODE and
                // its data URI is sent to cropping.
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(intent, IMAGE_REQUEST_CODE);
            }
        });
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_validate_registered_driving_license;
    }

    @Override
    public BasePresenter initPresenter() {
        // No presenter; the recognition call is made directly through TkApi in uploadValidatePic.
        return null;
    }

    /**
     * 下一步，判断是否是盟友
     */
    @OnClick(R.id.tv_next)
    void nextRegister() {
        // Both strings are assigned only when recognition succeeds, so a failed or unfinished
        // upload of either side stops here with a tip dialog.
        if(TextUtils.isEmpty(vehicleLicensePositiveBase64Str)||TextUtils.isEmpty(vehicleLicenseReverseBase64Str)){
            showTipDialog("请先添加识别行驶证正反面信息");
            return;
        }
        // The decision rests only on the front-side result.
        if (vehicleLicensePositiveBean.getVehicle_license_is_exist()){
            // Clears earlier shared data before storing both images under the keys the next screen
            // reads.
            DataTransmissionHepler.getInstance().clearAllData();
            DataTransmissionHepler.getInstance().setData("vehicleLicensePositive",vehicleLicensePositiveBase64Str);
            DataTransmissionHepler.getInstance().setData("vehicleLicenseReverse",vehicleLicenseReverseBase64Str);
            // An empty or null id leads to RegisterActivity; otherwise BindMobileActivity2 gets
            // the id.
            if(TextUtils.isEmpty(wxOpenId)){
                RegisterActivity.show(this);
            }else{
                BindMobileActivity2.show(this, wxOpenId);
            }
        }else{
            // The negative button dials through CallPhoneUtil; the positive button closes this
            // activity.
            new AlertDialog.Builder(context)
                    .setNegativeButton("联系商务", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            CallPhoneUtil.callPhone(ValidateRegisteredDrivingLicenseActivity.this, "");
                        }
                    }).setPositiveButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }).setMessage("您需要先加盟才能注册").show();
        }
    }


    /**
     * Fills only the views for the current side from its bean, leaving the other side's views with
     * their earlier text; a null bean leaves the views unchanged.
     */
    void refreshView() {
        if (isSelectFont) {
            if (vehicleLicensePositiveBean != null) {
                tv_license_number.setText(vehicleLicensePositiveBean.getVehicle_license_plate_num());
                tv_engine_model.setText(vehicleLicensePositiveBean.getVehicle_license_engine_num());
                tv_brand_model_number.setText(vehicleLicensePositiveBean.getVehicle_license_model());
                tv_vehicle_identification_code.setText(vehicleLicensePositiveBean.getVehicle_license_vin());
                tv_driving_license_owner.setText(vehicleLicensePositiveBean.getVehicle_license_owner());
                tv_date_register.setText(vehicleLicensePositiveBean.getVehicle_license_register_date());
            }
        } else {
            if (vehicleLicenseReverseBean != null) {
                tv_authorized_load.setText(vehicleLicenseReverseBean.getVehicle_license_appproved_passenger_capacity());
                tv_total_mass.setText(vehicleLicenseReverseBean.getVehicle_license_gross_mass());
                tv_approved_load_quality.setText(vehicleLicenseReverseBean.getVehicle_license_approved_load());
                tv_file_number.setText(vehicleLicenseReverseBean.getVehicle_license_file_no());
                tv_overall_dimension.setText(vehicleLicenseReverseBean.getVehicle_license_overall_dimension());
            }
        }
    }
    /**
     * requestEach emits one Permission for the single camera permission; the subscription is
     * registered through addDisposable.
     */
    public void requestCameraPermission() {
        addDisposable(rxPermissions
                .requestEach(Manifest.permission.CAMERA)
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
     * The capture is written to the fixed file camera.jpg under AppConfig.SAVE_IMG_PATH, replacing
     * any earlier capture. From Android 7.0 a file URI cannot be handed to another app, so a
     * FileProvider content URI is used there. Without an SD card nothing is launched and no
     * message is shown.
     */
    public void openCamera() {
        //Call the camera
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //Folder determination
        if (SystemUtil.hasSdcard()) {
            //通过FileProvider创建一个content类型的Uri
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)//7.0以上版本
            {
                Uri contentUri = FileProvider.getUriForFile(ValidateRegisteredDrivingLicenseActivity.this, "com.branotor.driver", new File(AppConfig.SAVE_IMG_PATH, "camera.jpg"));
                intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
            }
            else//7.0以下
            {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(AppConfig.SAVE_IMG_PATH, "camera.jpg")));
            }
            // onActivityResult rebuilds the same URI for CAMERA_REQUEST_CODE, so that branch must
            // keep the same path and authority as this method.
            startActivityForResult(intent, CAMERA_REQUEST_CODE);
        }
    }

    /**
     * @param uri image to crop
     */
    public void startPhotoZoom(Uri uri) {
        //Create temporary storage files
        String fileName = TimeUtil.getFileTime(System.currentTimeMillis()) + ".jpg";
        // Each crop gets a new file named from the current time. Any existing file with that name
        // is deleted, then an empty one is created. An IOException is only printed, and the crop
        // is still launched.
        File fileTmp = new File(AppConfig.SAVE_IMG_PATH, fileName);
        try {
            if (fileTmp.exists()) {
                fileTmp.delete();
            }
            fileTmp.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Passed as the crop output; uploadValidatePic later reads the file through getPath().
        cropImageUri = Uri.fromFile(fileTmp);
        //Intercept picture image (source image, output image)
        Intent intent = new Intent("com.android.camera.action.CROP");
        // On 7.0 and above, the read grant lets the crop app open a content URI such as the camera
        // one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "image/*");
        //crop=true means cropping bitmap
        intent.putExtra("crop", "true");
        intent.putExtra("scale", true);
        //Output image format
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

        intent.putExtra("noFaceDetection", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropImageUri);
        // If no app handles the crop action, a toast is shown and no upload follows.
        try {
            startActivityForResult(intent, 0x03);
        } catch (ActivityNotFoundException e) {
            MyApplication.showToast("未找到可裁剪图片的应用");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, so the state stays as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                //call system photo
                case IMAGE_REQUEST_CODE:
                    startPhotoZoom(data.getData());
                    break;
                case CAMERA_REQUEST_CODE:
                    // Same path and provider authority as in openCamera, so the URI points at the
                    // file just captured.
                    File cameraFile = new File(AppConfig.SAVE_IMG_PATH + "/camera.jpg");
                    Uri uri = null;
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        uri = FileProvider.getUriForFile(this, "com.branotor.driver", cameraFile);
                    } else {
                        uri = Uri.fromFile(cameraFile);
                    }
                    startPhotoZoom(uri);
                    break;
                // Crop finished: upload the file behind cropImageUri.
                case 0x03:
                    uploadValidatePic();
                    break;
            }
        }
    }

    /**
     * Encodes the cropped file as Base64 and sends it with side "face" or "back". Only a
     * successful reply stores the string and bean for the current side and refreshes the views.
     */
    private void uploadValidatePic() {
        String validatePicBaseString = "";
        try {
            // If encoding fails, the string stays empty and nothing is uploaded; the user is asked
            // to add the picture again.
            validatePicBaseString = Base64Util.encodeBase64File(cropImageUri.getPath());
        } catch (Exception e) {
            e.printStackTrace();
            showErrorDialog("证件识别失败，请重新添加识别!");
        }
        // isSelectFont true sends side=face, false sends side=back.
        Map<String, String> params = new HashMap<>();
        if (isSelectFont) {
            params.put("side", "face");
        } else {
            params.put("side", "back");
        }
        // An empty string means encoding failed; the error dialog is already shown and no request
        // is made.
        if (!TextUtils.isEmpty(validatePicBaseString)) {
            showLoadingDialog("");
            // Effectively final copy so the anonymous subscriber can capture it.
            String finalValidatePicBaseString = validatePicBaseString;
            addDisposable(TkApi.getVehicleLicenseInfo(validatePicBaseString, params)
                    .subscribeWith(new CommonSubscriber<VehicleLicenseBean>() {
                        @Override
                        public void onSuccess(Result<VehicleLicenseBean> result) {
                            dismissLoadingDialog();
                            // isSelectFont is read at reply time, not at send time.
                            if (isSelectFont) {
                                vehicleLicensePositiveBase64Str = finalValidatePicBaseString;
                                vehicleLicensePositiveBean = result.getData();
                            } else {
                                vehicleLicenseReverseBase64Str = finalValidatePicBaseString;
                                vehicleLicenseReverseBean = result.getData();
                            }
                            refreshView();
                        }

                        @Override
                        public void onError(int code, String msg) {
                            dismissLoadingDialog();
                            // Base handling runs first. Code 500 shows the generic
                            // recognition-failed message; any other code shows the server's
                            // message.
                            super.onError(code, msg);
                            if (code == 500) {
                                showErrorDialog("证件识别失败，请重新添加识别!");
                            } else {
                                showErrorDialog(msg);
                            }
                        }
                    }));
        }
    }


    @OnClick(R.id.tv_validate_license_positive)
    void takeDriverLicensePositivePicture() {
        // Marks the front side before the dialog opens, so the whole capture, crop and upload
        // chain targets it.
        isSelectFont = true;
        takePhotosDialog.show();
    }

    @OnClick(R.id.tv_validate_license_resver)
    void takeDriverLicenseReversePicture() {
        // Marks the back side, so the reply fills the back fields and the reverse string.
        isSelectFont = false;
        takePhotosDialog.show();
    }
}
