/*
 * Provides a masked popup with two rows, take photo and select photo, that forwards each tap to an
 * OnClickLisnner and then dismisses. initContentView inflates the layout and keeps the two row
 * views, which the constructor then wires up.
 */
package com.branotor.driver.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import boby.com.common.utils.ScreenSizeUtils;

import com.branotor.driver.R;

public class UserInfoPhotoPopupwindow extends BasePopupWindowWithMask {
    private View ll_takephoto;
    private View ll_select_photo;

    public UserInfoPhotoPopupwindow(Context context, OnClickLisnner lisnner) {
        super(context);
        // With a null listener the rows get no click handlers, so taps do nothing. The row fields
        // must already be set by initContentView at this point.
        if (lisnner != null) {
            ll_select_photo.setOnClickListener(view -> {
                lisnner.selectPhoto();
                dismiss();
            });

            ll_takephoto.setOnClickListener(view -> {
                lisnner.takePhoto();
                dismiss();
            });
        }


    }

    @Override
    protected View initContentView() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_userinfo_photo, null);
        ll_takephoto = contentView.findViewById(R.id.ll_takephoto);
        ll_select_photo = contentView.findViewById(R.id.ll_select_photo);
        return contentView;
    }

    @Override
    protected int initHeight() {
        // Sets a fixed popup height of 50dp, converted to pixels for the current screen density.
        return ScreenSizeUtils.dip2px(context, 50.0f);
    }

    public interface OnClickLisnner {
        public void selectPhoto();

        public void takePhoto();
    }
}
