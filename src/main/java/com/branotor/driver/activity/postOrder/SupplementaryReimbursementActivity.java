/*
 * Lets a driver confirm an order step, optionally with up to three receipt photos, a toll fee,
 * another fee and a note. show starts it for a result, and it reads the order ids from the intent.
 * It then fetches the timeout fee and the distance, and the distance caps the toll fee. Each photo
 * goes to the camera (codes 101–103), then to a crop app (104–106), then is uploaded as base64,
 * and the returned address is kept in image1–image3 and shown. submit sends either the images, the
 * summed fee and the note, or only the ids, and on success returns RESULT_OK and closes.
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
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import java.math.BigDecimal;
import java.util.Map;

public class SupplementaryReimbursementActivity extends ToolbarActivity {

    /**
     * The view fields below are assigned by SupplementaryReimbursementActivity_ViewBinding and set
     * back to null by its unbind.
     */
    ImageView pic1;
    ImageView pic2;
    ImageView pic3;
    EditText et_note;
    EditText et_money;
    LinearLayout ll_supplementary_reimbursement;
    TextView tv_supplementary_reimbursement;
    CheckBox cb_is_need;
    EditText et_speed_money;
    /**
     * Sent to stepConfirmation as a string; it is -1 when the intent has no "type" extra.
     */
    private int type;
    //文件保存的临时路径
    private String photoPath;
    private String orderId;
    private String order_sub_id;
    private String flowId;
    private String goodsType;
    /**
     * Addresses returned by uploadImage for slots 1 to 3; submit requires image1 and joins the
     * non-empty ones with commas.
     */
    private String image1;
    private String image2;
    private String image3;
    /**
     * Cap for the toll fee, set to distance × 0.7 once getOrderTimeOutFee succeeds; while it is
     * still 0.0 the watcher wipes every positive entry.
     */
    private double maxSpeedMoney = 0.0;
    /**
     * File Uri of the latest crop output; each new crop replaces it, and uploadPic reads whichever
     * was set last.
     */
    private Uri cropImageUri;
    private RxPermissions rxPermissions;

    public SupplementaryReimbursementActivity() {
        // RxPermissions is bound to this activity when the object is built, before any lifecycle
        // callback runs.
        rxPermissions = new RxPermissions(this);
    }


    /**
     * The caller gets RESULT_OK on its requestCode only after a successful submit; these extra
     * keys must match the ones read in initWidget.
     */
    public static void show(Activity activity, int requestCode, int type, String orderId, String order_sub_id, String flowId, String goodsType) {
        Intent intent = new Intent(activity, SupplementaryReimbursementActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("orderId", orderId);
        intent.putExtra("order_sub_id", order_sub_id);
        intent.putExtra("flowId", flowId);
        intent.putExtra("goodsType", goodsType);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_supplementary_reimbursement;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Missing extras give -1 for type and null for the strings, and these values are passed to
        // the API as they are.
        type = getIntent().getIntExtra("type", -1);
        orderId = getIntent().getStringExtra("orderId");
        order_sub_id = getIntent().getStringExtra("order_sub_id");
        flowId = getIntent().getStringExtra("flowId");
        goodsType = getIntent().getStringExtra("goodsType");
        et_speed_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An entry above maxSpeedMoney is wiped and a toast is shown. Setting the text to
                // "" fires this watcher again, and the length check stops that second pass. Input
                // that is not yet a number, such as ".", is left as typed.
                if (s.toString().length() > 0) {
                    double speedMoney;
                    try {
                        speedMoney = Double.parseDouble(s.toString());
                    } catch (NumberFormatException e) {
                        return;
                    }
                    if (speedMoney > maxSpeedMoney) {
                        et_speed_money.setText("");
                        MyApplication.showToast("请输入合理的高速费用");
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // The toll-fee cap stays at 0.0 until this request answers.
        getOrderTimeOutFee();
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

    /**
     * Runs on every change of the checkbox. The receipt section shows only while the box is
     * checked, and submit reads the same state to choose which request to send.
     */
    void isNeedSupplementaryReimbursement() {
        if (cb_is_need.isChecked()) {
            ll_supplementary_reimbursement.setVisibility(View.VISIBLE);
        } else {
            ll_supplementary_reimbursement.setVisibility(View.GONE);
        }
    }


    /**
     * Slot 1 always starts a fresh shot. With camera permission it names a new file under
     * SAVE_IMG_PATH from the current time and opens the camera with code 101; without it, it asks
     * for permission, and the grant path does the same.
     */
    void pic1() {
        if (rxPermissions.isGranted(Manifest.permission.CAMERA)) {
            photoPath = AppConfig.SAVE_IMG_PATH + TimeUtil.getFileTime(System.currentTimeMillis()) + ".jpg";
            CallSystemApp.callCamera(this, photoPath, 101);
        } else {
            requestCameraPermission();
        }
    }

    /**
     * Slots 2 and 3 open only once visible, which uploadPic sets after an earlier upload. They
     * reuse the path last set for slot 1, so each new shot writes to that same file.
     */
    void pic2() {
        if (pic2.getVisibility() != View.VISIBLE) return;
        CallSystemApp.callCamera(this, photoPath, 102);
    }

    /**
     * Works like pic2; code 103 comes back from the crop app as 106.
     */
    void pic3() {
        if (pic3.getVisibility() != View.VISIBLE) return;
        CallSystemApp.callCamera(this, photoPath, 103);
    }

    /**
     * With the box checked, it checks in order for image1, a toll fee and another fee, and each
     * failure shows a tip and sends nothing. Without the box checked, only the ids are sent and
     * every reimbursement field is null.
     */
    void submit() {
        if (cb_is_need.isChecked()) {
            if (TextUtils.isEmpty(image1)) {
                showTipDialog("请先拍照");
                return;
            }
            // Example: image1 "a", an empty image2 and image3 "c" give "a,c".
            String images = "";
            if (!TextUtils.isEmpty(image1)) {
                images += image1;
            }
            if (!TextUtils.isEmpty(image2)) {
                images += "," + image2;
            }
            if (!TextUtils.isEmpty(image3)) {
                images += "," + image3;
            }
            String speed_money = et_speed_money.getText().toString();
            if (TextUtils.isEmpty(speed_money)) {
                showTipDialog("请输入高速费用");
                return;
            }
            String money = et_money.getText().toString();
            if (TextUtils.isEmpty(money)) {
                showTipDialog("请输入其他费用");
                return;
            }
            String note = et_note.getText().toString();
            // The server receives only the sum of the toll fee and the other fee, added in decimal;
            // for example, "30" + "12.5" gives "42.5". A field that is not a number gets a tip.
            String allMoney;
            try {
                allMoney = BigDecimal.valueOf(Double.parseDouble(speed_money))
                        .add(BigDecimal.valueOf(Double.parseDouble(money))).toPlainString();
            } catch (NumberFormatException e) {
                showTipDialog("请输入正确的费用");
                return;
            }
            // Both callbacks close the loading dialog. On success the screen returns RESULT_OK to
            // the caller of show and finishes.
            showLoadingDialog("");
            addDisposable(TkApi.stepConfirmation(orderId, type + "", goodsType, "", order_sub_id, images, "", "", "", "", flowId, allMoney, note)
                    .subscribeWith(new CommonSubscriber() {
                        @Override
                        public void onSuccess(Result result) {
                            dismissLoadingDialog();
                            setResult(RESULT_OK);
                            finish();
                        }

                        @Override
                        public void onError(int errorCode, String message) {
                            super.onError(errorCode, message);
                            dismissLoadingDialog();
                        }
                    }));
        } else {
            showLoadingDialog("");
            addDisposable(TkApi.stepConfirmation(orderId, type + "", goodsType, "", order_sub_id, null, null, null
                    , null, null, flowId, null, null)
                    .subscribeWith(new CommonSubscriber() {
                        @Override
                        public void onSuccess(Result result) {
                            dismissLoadingDialog();
                            setResult(RESULT_OK);
                            finish();
                        }

                        @Override
                        public void onError(int errorCode, String message) {
                            super.onError(errorCode, message);
                            dismissLoadingDialog();
                        }
                    }));
        }
    }

    /**
     * 获取订单超时费用
     */
    void getOrderTimeOutFee() {
        addDisposable(TkApi.getTimeoutFeeAndDistance(orderId).subscribeWith(new CommonSubscriber() {
            @Override
            public void onSuccess(Result result) {
                Map<String, String> map = (Map<String, String>) result.getData();
                String timeoutFee = map.get("timeoutFee");
                String distance = map.get("distance");
                tv_supplementary_reimbursement.setText(timeoutFee + "元");
                // The data is read as a map of strings. timeoutFee is shown with a yuan sign, and
                // distance sets the cap; for example, distance "100" gives a cap of about 70.
                maxSpeedMoney = Double.parseDouble(distance) * 0.7;
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        }));
    }

    /**
     * Asks for CAMERA. On a grant it does what pic1 does with permission: a fresh path and the
     * camera with code 101. A denial only shows a toast.
     */
    public void requestCameraPermission() {
        addDisposable(rxPermissions.requestEach(Manifest.permission.CAMERA).subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) throws Exception {
                if (!permission.granted) {
                    MyApplication.showToast("未获取到拍照权限");
                } else {
                    MyApplication.showToast("获取权限成功");
                    photoPath = AppConfig.SAVE_IMG_PATH + TimeUtil.getFileTime(System.currentTimeMillis()) + ".jpg";
                    CallSystemApp.callCamera(SupplementaryReimbursementActivity.this, photoPath, 101);
                }
            }
        }));
    }

    /**
     * Uploads the latest crop output and puts the returned address into the slot chosen by the
     * crop code: 104 fills image1 and reveals pic2, 105 fills image2 and reveals pic3, and 106
     * fills image3.
     */
    private void uploadPic(final int requestCode) {
        String base64Cert = "";
        try {
            // Reads the crop output file created in startPhotoZoom. An encode failure leaves the
            // string empty, which skips the upload with a message.
            base64Cert = Base64Util.encodeBase64File(cropImageUri.getPath());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(base64Cert)) {
            showLoadingDialog("正在上传图片");
            // The folder name is sent along with the base64 data, and both callbacks close the
            // loading dialog.
            addDisposable(TkApi.uploadImage("orderReimbursementDir", base64Cert).subscribeWith(new CommonSubscriber() {
                @Override
                public void onSuccess(Result result) {
                    dismissLoadingDialog();
                    showSuccess("上传成功");
                    String tempPic = (String) result.getData();
                    switch (requestCode) {
                        case 104:
                            image1 = tempPic;
                            ShowPicUtil.show(pic1, tempPic, R.mipmap.icon_add_pic);
                            pic2.setVisibility(View.VISIBLE);
                            break;
                        case 105:
                            image2 = tempPic;
                            ShowPicUtil.show(pic2, tempPic, R.mipmap.icon_add_pic);
                            pic3.setVisibility(View.VISIBLE);
                            break;
                        case 106:
                            image3 = tempPic;
                            ShowPicUtil.show(pic3, tempPic, R.mipmap.icon_add_pic);
                            pic2.setVisibility(View.VISIBLE);
                            break;
                    }
                }

                @Override
                public void onError(int errorCode, String message) {
                    super.onError(errorCode, message);
                    dismissLoadingDialog();
                }
            }));
        } else {
            MyApplication.showToast("图片解析失败");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, so the slot keeps its earlier image.
        if (resultCode == RESULT_OK) {
            Uri uri;
            switch (requestCode) {
                case 101://拍照完成，进入裁剪
                case 102:
                case 103:
                    // photoPath may come from onRestoreInstanceState if the screen was recreated
                    // while the camera was open. From Android N on, the photo is shared as a
                    // FileProvider content Uri whose authority is the package name, because file
                    // Uris may not be handed to other apps there.
                    File temp = new File(photoPath);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        uri = FileProvider.getUriForFile(this, getPackageName(), temp);
                    } else {
                        uri = Uri.fromFile(temp);
                    }
                    // Adding 3 turns the camera code into its crop code, so the slot survives the
                    // round trip; for example, 102 becomes 105.
                    startPhotoZoom(uri, requestCode + 3);
                    break;
                case 104://裁剪完成，上传图片
                case 105:
                case 106:
                    uploadPic(requestCode);
                    break;
            }
        }
    }

    /**
     * Prepares an empty output file named from the current time, deleting any older file with that
     * name, and asks a crop app to write a JPEG there. The code passed in comes back through
     * onActivityResult.
     */
    public void startPhotoZoom(Uri uri, int code) {
        //创建文件
        String fileName = TimeUtil.getFileTime(System.currentTimeMillis())
                + ".jpg";
        File file = new File(AppConfig.SAVE_IMG_PATH, fileName);
        try {
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The output stays a plain file Uri even on N and later, because uploadPic reads its path
        // directly.
        cropImageUri = Uri.fromFile(file);
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // This grant lets the crop app read the photo's FileProvider Uri.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("scale", true);
        intent.putExtra("outputFormat",
                Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropImageUri);
        try {
            startActivityForResult(intent, code);
        } catch (ActivityNotFoundException e) {
            // If no app handles the crop action, the flow stops here and the slot is left
            // unchanged.
            MyApplication.showToast("未找到可裁剪图片的应用");
        }
    }

}
