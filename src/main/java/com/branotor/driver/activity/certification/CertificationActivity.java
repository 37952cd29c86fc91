/*
 * Loads the driver's certification record from the server into bean and fills five rows from it: a
 * thumbnail and upload state for the ID card, driving licence, vehicle licence and car, and the
 * favourite city text. A tap on a row starts its edit screen for a result and passes the matching
 * values from bean. Any return from those screens calls initData again, so bean and the rows are
 * refreshed from the server. bean is replaced only when a load returns data; a failed or empty
 * load leaves the last values in place.
 */
package com.branotor.driver.activity.certification;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import boby.com.common.mvpbase.BasePresenter;

import com.branotor.driver.R;
import com.branotor.driver.activity.seleccity.SelectCityActivity;
import com.branotor.driver.baseImpl.ToolbarActivity;
import com.branotor.driver.model.DriverCertificationBean;
import com.branotor.driver.model.Result;
import com.branotor.driver.net.CommonSubscriber;
import com.branotor.driver.net.TkApi;
import com.branotor.driver.utill.ShowPicUtil;

/**
 * The driver's qualifications: ID card, driving licence, vehicle licence, car photos and
 * favourite city. Each row opens its screen with the pictures already on file, and the data is
 * loaded again when that screen closes.
 */
public class CertificationActivity extends ToolbarActivity {

    /**
     * The five codes must stay consecutive from REQUEST_ID_CARD to REQUEST_FAV_CITY, since
     * onActivityResult reloads for the whole range between them.
     */
    private static final int REQUEST_ID_CARD = 201;
    private static final int REQUEST_DRIVER_LICENSE = 202;
    private static final int REQUEST_VEHICLE_LICENSE = 203;
    private static final int REQUEST_CAR_INFO = 204;
    private static final int REQUEST_FAV_CITY = 205;

    /**
     * Plain fields filled by findViewById in initWidget, so they are null before it runs.
     */
    ImageView iv_idCard;
    TextView tv_idCardStatus;
    ImageView iv_driverLicenseThumb;
    TextView tv_driverLicenseStatus;
    ImageView iv_vehicleLicenseThumb;
    TextView tv_vehicleLicenseStatus;
    ImageView iv_carInfo;
    TextView tv_carInfoStatus;
    TextView tv_favCity;

    /**
     * Empty until the first load succeeds; the rows then open their screens with empty pictures.
     */
    private DriverCertificationBean bean = new DriverCertificationBean();

    public static void show(Context context) {
        context.startActivity(new Intent(context, CertificationActivity.class));
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_certification;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        iv_idCard = findViewById(R.id.iv_idCard);
        tv_idCardStatus = findViewById(R.id.tv_idCardStatus);
        iv_driverLicenseThumb = findViewById(R.id.iv_driverLicenseThumb);
        tv_driverLicenseStatus = findViewById(R.id.tv_driverLicenseStatus);
        iv_vehicleLicenseThumb = findViewById(R.id.iv_vehicleLicenseThumb);
        tv_vehicleLicenseStatus = findViewById(R.id.tv_vehicleLicenseStatus);
        iv_carInfo = findViewById(R.id.iv_carInfo);
        tv_carInfoStatus = findViewById(R.id.tv_carInfoStatus);
        tv_favCity = findViewById(R.id.tv_favCity);

        findViewById(R.id.ll_idCard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads bean at tap time, so it passes what the latest load stored, or the values
                // of a fresh DriverCertificationBean before the first load.
                IDCertificationActivityActivity.showForResult(CertificationActivity.this, REQUEST_ID_CARD,
                        bean.getId_card_positive(), bean.getId_card_negative());
            }
        });
        findViewById(R.id.ll_driverLicense).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DriverLicenseActivity.showForResult(CertificationActivity.this, REQUEST_DRIVER_LICENSE,
                        bean.getDriver_license_positive(), bean.getDriver_license_negative());
            }
        });
        findViewById(R.id.ll_vehicleLicense).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VehiccleLicenseActivity.showForResult(CertificationActivity.this, REQUEST_VEHICLE_LICENSE,
                        bean.getVehicle_license_positive(), bean.getVehicle_license_negative());
            }
        });
        findViewById(R.id.ll_carInfo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The car type is stored as text: "12" gives 12, while null or non-numeric text
                // makes parseLong throw and leaves 0.
                long carTypeId = 0;
                try {
                    carTypeId = Long.parseLong(bean.getCar_type());
                } catch (Exception e) {
                    // No car type on file yet.
                }
                // The second argument is 1 when a front photo is on file and 0 otherwise.
                CarInfoCertificationActivity.show(CertificationActivity.this, REQUEST_CAR_INFO,
                        TextUtils.isEmpty(bean.getVehicle_front()) ? 0 : 1,
                        carTypeId, bean.getNumber_plate(), bean.getMax_load(), bean.getMax_volume(),
                        bean.getLength(), bean.getWidth(), bean.getHeight(),
                        bean.getVehicle_front(), bean.getVehicle_side(), bean.getVehicle_rear(),
                        bean.getCompany_auth(), bean.getPower_of_attorney());
            }
        });
        findViewById(R.id.ll_favCity).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectCityActivity.showForResult(CertificationActivity.this, false, REQUEST_FAV_CITY);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Shown with an empty message; both the success and the error path below dismiss it.
        showLoadingDialog("");
        addDisposable(TkApi.getDriverCard().subscribeWith(new CommonSubscriber<DriverCertificationBean>() {
            @Override
            public void onSuccess(Result<DriverCertificationBean> result) {
                dismissLoadingDialog();
                // A null payload keeps the previous bean, so the rows are redrawn with the old
                // values rather than cleared.
                if (result.getData() != null) {
                    bean = result.getData();
                }
                refreshView();
            }

            @Override
            public void onError(int code, String msg) {
                // super.onError runs first for the base subscriber's own handling; bean and the
                // rows are left unchanged on failure.
                super.onError(code, msg);
                dismissLoadingDialog();
            }
        }));
    }

    void refreshView() {
        showItem(iv_idCard, tv_idCardStatus, bean.getId_card_positive(), bean.getId_card_negative());
        showItem(iv_driverLicenseThumb, tv_driverLicenseStatus, bean.getDriver_license_positive(), bean.getDriver_license_negative());
        showItem(iv_vehicleLicenseThumb, tv_vehicleLicenseStatus, bean.getVehicle_license_positive(), bean.getVehicle_license_negative());
        // The car row counts as uploaded only with all three photos, and its thumbnail is the
        // front one.
        showItem(iv_carInfo, tv_carInfoStatus, bean.getVehicle_front(), bean.getVehicle_side(), bean.getVehicle_rear());
        // A null or empty city shows the placeholder text instead.
        tv_favCity.setText(TextUtils.isEmpty(bean.getFav_city()) ? "未选择" : bean.getFav_city());
    }

    /**
     * Shows the first picture and "已上传" once every picture of the item is on file.
     */
    private void showItem(ImageView imageView, TextView status, String... pics) {
        // Starts true and turns false on any empty entry; the loop does not stop early, and the
        // result is the same.
        boolean complete = true;
        for (String pic : pics) {
            if (TextUtils.isEmpty(pic)) {
                complete = false;
            }
        }
        // Only the first picture is shown: with the front side empty and the back side on file,
        // the image is cleared and the status reads 未上传.
        if (!TextUtils.isEmpty(pics[0])) {
            ShowPicUtil.show(imageView, pics[0]);
        } else {
            // Clearing the drawable keeps a picture from an earlier load from staying on the row.
            imageView.setImageDrawable(null);
        }
        status.setText(complete ? "已上传" : "未上传");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The opened screens save to the server and close, most without setting a result, so the
        // data is loaded again whenever one of them returns, RESULT_OK or not.
        if (requestCode >= REQUEST_ID_CARD && requestCode <= REQUEST_FAV_CITY) {
            // Each reload shows the loading dialog again, and it replaces bean only if the server
            // returns data.
            initData();
        }
    }
}
