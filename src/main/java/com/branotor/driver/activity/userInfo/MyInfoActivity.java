/*
 * Shows the driver's avatar, nickname, user name and mobile number from Account, and changes the
 * avatar through a chain of activity results. A picture picked from the album and a photo from the
 * camera both lead to startPhotoZoom. The cropped file is Base64-encoded and sent with
 * uploadImage. updateAvatar then writes the returned URL to the driver record and updates Account
 * and the views. The crop target is kept in cropImageUri between startPhotoZoom and the crop
 * result. Coming back from the bind-mobile screen reloads the details from the server so that the
 * new number shows.
 */
package com.branotor.driver.activity.userInfo;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import boby.com.common.mvpbase.BasePresenter;
import boby.com.common.utils.Base64Util;
import boby.com.common.utils.CallSystemApp;
import boby.com.common.utils.SystemUtil;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.branotor.driver.AppConfig;
import com.branotor.driver.MyApplication;
import com.branotor.driver.R;
import com.branotor.driver.account.Account;
import com.branotor.driver.activity.login.BindMobileActivity;
import com.branotor.driver.baseImpl.ToolbarActivity;
import com.branotor.driver.dialog.UserInfoPhotoPopupwindow;
import com.branotor.driver.model.Result;
import com.branotor.driver.model.UserInfoBean;
import com.branotor.driver.net.CommonSubscriber;
import com.branotor.driver.net.TKApiImpl;
import com.branotor.driver.net.TkApi;
import com.branotor.driver.utill.ShowPicUtil;
import com.branotor.driver.utill.TimeUtil;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;

/**
 * The driver's details. The avatar is changed here (photo or album, cropped, uploaded to
 * "avatarDir"); the phone number and the password are changed on their own screens.
 */
public class MyInfoActivity extends ToolbarActivity {

    /**
     * onActivityResult routes on these request codes alone, so they must stay distinct.
     */
    private final int IMAGE_REQUEST_CODE = 0;
    private final int CAMERA_REQUEST_CODE = 1;
    private final int CROP_REQUEST_CODE = 3;
    private final int BIND_MOBILE_REQUEST_CODE = 102;

    ImageView iv_avatar;
    TextView tv_nickName;
    TextView tv_userName;
    TextView tv_mobile;

    /**
     * Bound to this activity at construction; it serves both the isGranted check and the runtime
     * request.
     */
    private RxPermissions rxPermissions = new RxPermissions(this);
    private UserInfoPhotoPopupwindow photoPopupwindow;
    /**
     * Set by startPhotoZoom before the crop app starts and read when its result returns; it names
     * the file the crop writes to, not the source image.
     */
    private Uri cropImageUri;

    public static void show(Context context) {
        context.startActivity(new Intent(context, MyInfoActivity.class));
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_my_info;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        iv_avatar = findViewById(R.id.iv_avatar);
        tv_nickName = findViewById(R.id.tv_nickName);
        tv_userName = findViewById(R.id.tv_userName);
        tv_mobile = findViewById(R.id.tv_mobile);

        // Each popup choice is a different route to the same crop step. For the album, the chosen
        // content Uri goes straight to startPhotoZoom. For the camera, the camera opens only once
        // permission is granted, either at once or after the runtime request.
        photoPopupwindow = new UserInfoPhotoPopupwindow(this, new UserInfoPhotoPopupwindow.OnClickLisnner() {
            @Override
            public void selectPhoto() {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(intent, IMAGE_REQUEST_CODE);
            }

            @Override
            public void takePhoto() {
                if (rxPermissions.isGranted(Manifest.permission.CAMERA)) {
                    openCamera();
                } else {
                    requestCameraPermission();
                }
            }
        });
        findViewById(R.id.ll_avatar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoPopupwindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
            }
        });
        findViewById(R.id.ll_mobile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BindMobileActivity.show(MyInfoActivity.this, BIND_MOBILE_REQUEST_CODE);
            }
        });
        findViewById(R.id.ll_changePassword).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChangePasswordActivity.show(MyInfoActivity.this);
            }
        });
        // Shows the values already cached in Account; nothing is fetched from the server when the
        // screen opens.
        refreshView();
    }

    /**
     * Every value shown is read from the static Account fields, so calling this after they change
     * is what brings the screen up to date.
     */
    void refreshView() {
        ShowPicUtil.showForCircleCrop(iv_avatar, Account.avatar, R.mipmap.icon_defaulthead);
        tv_nickName.setText(Account.nickName);
        tv_userName.setText(Account.userName);
        tv_mobile.setText(Account.mobile);
    }

    /**
     * Loads the details from the server into Account and shows them.
     */
    void getDriverInfo() {
        addDisposable(TkApi.getDriverInfo().subscribeWith(new CommonSubscriber<UserInfoBean>() {
            @Override
            public void onSuccess(Result<UserInfoBean> result) {
                UserInfoBean userInfoBean = result.getData();
                Account.avatar = userInfoBean.getAvatar();
                Account.userName = userInfoBean.getUserName();
                Account.mobile = userInfoBean.getPhoneNumber();
                Account.nickName = userInfoBean.getNickName();
                // Saved before refreshing, so later launches and other screens that read Account
                // see the new values.
                Account.save(MyInfoActivity.this);
                refreshView();
            }

            @Override
            public void onError(int code, String msg) {
                // Only the shared error handling runs; the screen keeps its old values.
                super.onError(code, msg);
            }
        }));
    }

    public void requestCameraPermission() {
        // requestEach emits one Permission per requested name, so the consumer runs once, for
        // CAMERA.
        addDisposable(rxPermissions.requestEach(Manifest.permission.CAMERA)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        // A refusal ends the flow with a toast; the request is made again only if
                        // the user taps again.
                        if (!permission.granted) {
                            MyApplication.showToast("未获取到拍照权限");
                        } else {
                            openCamera();
                        }
                    }
                }));
    }

    /**
     * The photo goes to camera.jpg, which the CAMERA_REQUEST_CODE branch reads back.
     */
    public void openCamera() {
        // Without external storage the call silently does nothing.
        if (SystemUtil.hasSdcard()) {
            CallSystemApp.callCamera(this, AppConfig.SAVE_IMG_PATH + "camera.jpg", CAMERA_REQUEST_CODE);
        }
    }

    /**
     * Square crop into a new timestamp-named file.
     */
    public void startPhotoZoom(Uri uri) {
        // The name comes from the current time, so each crop normally gets a new file. An existing
        // file with the same name is deleted and recreated empty.
        File file = new File(AppConfig.SAVE_IMG_PATH, TimeUtil.getFileTime(System.currentTimeMillis()) + ".jpg");
        try {
            if (file.exists()) {
                file.delete();
            }
            // A failed create is only logged; the crop is still started with this Uri.
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // This Uri goes to the crop app as EXTRA_OUTPUT, and the crop branch of onActivityResult
        // reads the file back through getPath.
        cropImageUri = Uri.fromFile(file);

        Intent intent = new Intent("com.android.camera.action.CROP");
        // From Android 7.0 the camera branch passes a FileProvider content Uri, which the crop app
        // can read only with this grant.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // aspectX and aspectY of 1 and 1 ask for a square selection.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("scale", true);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropImageUri);
        try {
            startActivityForResult(intent, CROP_REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            // If no app answers the crop action, the user gets a toast and the avatar stays as it
            // was.
            MyApplication.showToast("未找到可裁剪图片的应用");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results end here for every request code, including the bind-mobile
        // screen.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case IMAGE_REQUEST_CODE:
                if (data != null && data.getData() != null) {
                    startPhotoZoom(data.getData());
                }
                break;
            case CAMERA_REQUEST_CODE:
                // The same file openCamera gave the camera as its output.
                File tempFile = new File(AppConfig.SAVE_IMG_PATH + "/camera.jpg");
                Uri uri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // From Android 7.0 a plain file Uri may not be handed to another app, so the
                    // photo is wrapped by the FileProvider with the authority
                    // "com.branotor.driver"; getUriForFile throws if no declared provider has that
                    // authority.
                    uri = FileProvider.getUriForFile(this, "com.branotor.driver", tempFile);
                } else {
                    uri = Uri.fromFile(tempFile);
                }
                startPhotoZoom(uri);
                break;
            case CROP_REQUEST_CODE:
                // Stays empty when the file cannot be read or encoded; the check below then shows
                // a toast instead of uploading.
                String imgString = "";
                try {
                    imgString = Base64Util.encodeBase64File(cropImageUri.getPath());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(imgString)) {
                    uploadAvatar(imgString);
                } else {
                    MyApplication.showToast("图片解析失败");
                }
                break;
            case BIND_MOBILE_REQUEST_CODE:
                // The new number is reloaded from the server rather than taken from the result
                // Intent.
                getDriverInfo();
                break;
        }
    }

    /**
     * Uploads the picture, then saves its URL as the driver's avatar.
     */
    void uploadAvatar(String base64) {
        // One loading dialog covers both requests. updateAvatar closes it on success; otherwise
        // whichever request fails closes it.
        showLoadingDialog("正在上传...");
        addDisposable(TkApi.uploadImage(TKApiImpl.AVATAR_UPLOAD_IMAGE_DIRECTORY, base64)
                .subscribeWith(new CommonSubscriber<Object>() {
                    @Override
                    public void onSuccess(Result<Object> result) {
                        // The upload's data is taken as the stored picture's URL and passed on, so
                        // the driver record changes only after the upload has succeeded.
                        updateAvatar((String) result.getData());
                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        dismissLoadingDialog();
                    }
                }));
    }

    void updateAvatar(final String url) {
        addDisposable(TkApi.updateDriverInfo(url).subscribeWith(new CommonSubscriber<Object>() {
            @Override
            public void onSuccess(Result<Object> result) {
                dismissLoadingDialog();
                // Account takes the new URL only after the server has accepted it, so a failed
                // update leaves the old avatar cached and shown.
                Account.avatar = url;
                Account.save(MyInfoActivity.this);
                refreshView();
                showSuccess("头像修改成功");
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                dismissLoadingDialog();
            }
        }));
    }
}
