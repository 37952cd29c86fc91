/*
 * Builds a bottom-anchored dialog with three buttons for taking a photo, choosing an image, or
 * cancelling. The constructor creates the dialog and then stores the listener. One shared click
 * handler reads the listener at click time, calls openCamera or openImg, and dismisses the dialog
 * for every button.
 */
package com.branotor.driver.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.branotor.driver.R;

public class TakePhotosDialog {

    private Dialog mCameraDialog;
    private ClickListener clickListener;

    public TakePhotosDialog(Context context,ClickListener listener) {
        // init runs before the listener is stored. This works because the click handler only reads
        // clickListener when a click happens.
        init(context);
        clickListener = listener;
    }

    public void init(Context context) {
        // 加载布局文件
        mCameraDialog = new Dialog(context, R.style.takePhotoDialog);
        LinearLayout root = (LinearLayout) LayoutInflater.from(context).inflate(
                R.layout.layout_camera_control, null);
        root.findViewById(R.id.btn_open_camera).setOnClickListener(btnlistener);
        root.findViewById(R.id.btn_choose_img).setOnClickListener(btnlistener);
        root.findViewById(R.id.btn_cancel).setOnClickListener(btnlistener);
        // 添加布局文件到dialog
        mCameraDialog.setContentView(root);

        Window dialogWindow = mCameraDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialogstyle);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;// 新位置X坐标
        // With bottom gravity, y is an offset from the bottom edge, so -20 moves the dialog 20
        // pixels down.
        lp.y = -20; // 新位置Y坐标
        // Sets the width to the full screen width in pixels, so the sheet spans the display.
        lp.width = context.getResources().getDisplayMetrics().widthPixels; // 宽度
        // measure(0, 0) passes UNSPECIFIED specs, so the measured height is the layout's own
        // content height, which then becomes the window height.
        root.measure(0, 0);
        lp.height = root.getMeasuredHeight();

        lp.alpha = 9f; // 透明度
        dialogWindow.setAttributes(lp);
    }

    public void show() {
       if (mCameraDialog != null) {
           mCameraDialog.show();
       }
    }

    private View.OnClickListener btnlistener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The camera and image cases call the listener first and dismiss afterwards, while
            // cancel only dismisses. A null listener just skips the callback.
            switch (v.getId()) {
                case R.id.btn_open_camera:
                    if (clickListener != null) {
                        clickListener.openCamera();
                    }
                    if (mCameraDialog != null) {
                        mCameraDialog.dismiss();
                    }
                    break;
                case R.id.btn_choose_img:
                    if (clickListener != null) {
                        clickListener.openImg();
                    }
                    if (mCameraDialog != null) {
                        mCameraDialog.dismiss();
                    }
                    break;
                case R.id.btn_cancel:
                    if (mCameraDialog != null) {
                        mCameraDialog.dismiss();
                    }
                    break;
            }
        }
    };

    public interface ClickListener{
        void openCamera();
        void openImg();
    }
}
