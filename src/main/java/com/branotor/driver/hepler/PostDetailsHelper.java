/*
 * Builds the action panel for an order's current step inside one container: each show method
 * replaces the container's content with a single inflated layout, fills in its texts and wires its
 * buttons. Most buttons report back through the one OnClickListener with the status passed to the
 * show call, kept in mStatus, while the contact buttons dial the given number directly. The
 * listener is read when a button is clicked, so it may be set before or after a panel is shown.
 * The panel from showLayout2 also starts a 60-second countdown that writes its seconds into that
 * panel.
 */
package com.branotor.driver.hepler;

import android.app.Activity;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import boby.com.common.utils.CallPhoneUtil;

import com.branotor.driver.R;

public class PostDetailsHelper {
    private Activity activity;
    private LinearLayout linearLayout;
    private TextView tv_waitTime;
    /**
     * Created by the first showLayout2 and reused afterward; a later showLayout2 cancels and
     * restarts it.
     */
    private MyCountDownTimer myCountDownTimer;
    private OnClickListener onClickListener;
    /**
     * Holds the status of the last panel shown by a method that takes one, and click handlers read
     * it at click time, not when they are wired. showLayout1_2 and showLayout2 leave it unchanged,
     * so their buttons report the status from the previous such call, or 0 if there was none.
     */
    private int mStatus;

    public PostDetailsHelper(Activity activity, LinearLayout linearLayout) {
        this.activity = activity;
        this.linearLayout = linearLayout;
    }

    public void showLayoutStatus2(int status) {
        mStatus = status;
        View view = initLayout(R.layout.layout_post_status_2);
        view.findViewById(R.id.tv_startOrder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) onClickListener.onClick(mStatus);
            }
        });
    }

    /**
     * @param adress     终点
     * @param mobilenNum 电话
     */
    public void showLayoutStatus4(String adress, String mobilenNum, int status) {
        mStatus = status;
        // Uses the same layout as showLayout1_2, but puts the HTML-parsed address into the
        // description view, not the address view.
        View view = initLayout(R.layout.layout_post_status1);
        TextView tv_adress = view.findViewById(R.id.tv_arriveDes);
        tv_adress.setText(Html.fromHtml(adress));
        view.findViewById(R.id.ll_contect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CallPhoneUtil.callPhone(activity, mobilenNum);
            }
        });
        view.findViewById(R.id.tv_arrived).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) onClickListener.onClick(mStatus);
            }
        });
    }

    /**
     * 已到达装货点（状态5）或卸货点（状态8）
     */
    public void showLayoutStatus5(String adress, String mobilenNum, int status) {
        mStatus = status;
        View view = initLayout(R.layout.layout_post_status5);
        TextView tv_des = view.findViewById(R.id.tv_des);
        tv_des.setText(Html.fromHtml(adress));
        view.findViewById(R.id.ll_contect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CallPhoneUtil.callPhone(activity, mobilenNum);
            }
        });
        TextView tv_compete = view.findViewById(R.id.tv_compete);
        // Only 5 and 8 relabel the button; any other status keeps the text the layout gives it.
        if (status == 5) tv_compete.setText("装货完成");
        else if (status == 8) tv_compete.setText("卸货完成");
        tv_compete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) onClickListener.onClick(mStatus);

            }
        });
        view.findViewById(R.id.startService).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the fixed value -4 instead of the status, which sets it apart from the
                // completion button on this panel.
                if (onClickListener != null) onClickListener.onClick(-4);
            }
        });
    }

    /**
     * 状态同意加价，等待商家允许(状态9)
     */
    public void showLayoutStatus9(int status) {
        mStatus = status;
        View view = initLayout(R.layout.layout_post_status9);
        // The whole panel is clickable here, not one button. Because initLayout returns the
        // container, this listener is set on linearLayout itself, and that is why initLayout
        // clears it before each later panel.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) onClickListener.onClick(mStatus);
            }
        });
    }

    /**
     * status 为 0 时显示装货地，否则显示卸货地
     */
    public void showLayout1_2(String adress, int status) {
        View view = initLayout(R.layout.layout_post_status1);
        TextView tv_adress = view.findViewById(R.id.tv_arriveAdress);
        TextView tv_des = view.findViewById(R.id.tv_arriveDes);
        tv_des.setText("前往");
        // Status 0 marks a loading point, shown in the primary colour; any other value marks an
        // unloading point in a fixed colour.
        if (status == 0) {
            tv_adress.setTextColor(activity.getResources().getColor(R.color.colorPrimary));
            tv_adress.setText("装货地：" + adress);
        } else {
            tv_adress.setTextColor(Color.parseColor("#FF852B"));
            tv_adress.setText("卸货地：" + adress);
        }
        view.findViewById(R.id.tv_arrived).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) onClickListener.onClick(mStatus);
            }
        });
    }

    /**
     * 到达卸货点、装货点（装货完成，卸货完成）
     */
    public void showLayout2(String adess, int status) {
        View view = initLayout(R.layout.layout_post_status2);
        TextView tv_adress = view.findViewById(R.id.tv_arriveAdress);
        TextView tv_des = view.findViewById(R.id.tv_arriveDes);
        TextView tv_compete = view.findViewById(R.id.tv_compete);
        if (status == 0) {
            tv_adress.setTextColor(activity.getResources().getColor(R.color.colorPrimary));
            tv_adress.setText("装货地：" + adess);
            tv_compete.setText("装货完成");
        } else {
            tv_adress.setTextColor(Color.parseColor("#FF852B"));
            tv_adress.setText("卸货地：" + adess);
            tv_compete.setText("卸货完成");
        }
        // Uses the same status test as the address and the button: 0 for loading, anything else
        // for unloading.
        tv_des.setText(status == 0 ? "，等待装货" : "，等待卸货");
        view.findViewById(R.id.tv_compete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) onClickListener.onClick(mStatus);
            }
        });
        // Unlike showLayoutStatus5, the service button here reports mStatus, the same value as the
        // completion button.
        view.findViewById(R.id.startService).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickListener != null) onClickListener.onClick(mStatus);
            }
        });
        // Kept in a field so the running timer's onTick writes into the newest panel's view.
        tv_waitTime = view.findViewById(R.id.tv_waitTime);
        // One timer is shared by all calls: 60000 ms in 1000 ms steps. Cancelling before start
        // makes a second showLayout2 begin again from the full minute rather than go on from where
        // the first countdown was.
        if (myCountDownTimer == null) myCountDownTimer = new MyCountDownTimer(60 * 1000, 1000);
        else myCountDownTimer.cancel();
        myCountDownTimer.start();

    }


    /**
     * 显示提示信息
     */
    public void showTip(String des) {
        // A text-only panel with no buttons; mStatus stays as it was.
        View view = initLayout(R.layout.layout_post_tip);
        TextView textView = view.findViewById(R.id.tv_tip);
        textView.setText(des);
    }

    /**
     * 等待客服-纠纷协商
     */
    public void showServiceLayout(String detail, String mobileNum, int status) {
        mStatus = status;
        View view = initLayout(R.layout.layout_post_service);
        TextView textView = view.findViewById(R.id.tv_service);
        textView.setText(Html.fromHtml(detail));
        view.findViewById(R.id.cancelOrder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel button reports the fixed value 0, not the status.
                if (onClickListener != null) onClickListener.onClick(0);
            }
        });
        view.findViewById(R.id.tv_compete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onClick(mStatus);
                }
            }
        });
        view.findViewById(R.id.ll_contact).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CallPhoneUtil.callPhone(activity, mobileNum);
            }
        });
    }


    /**
     * 等司机启用跑单功能（获取越来越多的订单）
     */
    public void showWaitchargeLayout(int status) {
        mStatus = status;
        // The show-code button reports the status given here.
        View view = initLayout(R.layout.wait_rechager);
        view.findViewById(R.id.tv_showCode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) onClickListener.onClick(mStatus);
            }
        });
    }


    private View initLayout(int id) {
        // Clearing first keeps one panel at a time, and drops a click listener an earlier panel
        // set on the container. With the parent passed as root, inflate returns the container, so
        // lookups search the new panel inside it.
        linearLayout.removeAllViews();
        linearLayout.setOnClickListener(null);
        return LayoutInflater.from(activity).inflate(id, linearLayout);
    }

    /**
     * Only one listener is held, and a later call replaces it. With null, every panel button does
     * nothing, since each click checks for null.
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    private class MyCountDownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {
            // l is the remaining time in milliseconds, and integer division turns it into whole
            // seconds, so 59400 ms shows as 59.
            if (tv_waitTime != null) tv_waitTime.setText(String.valueOf(l / 1000));
        }

        /**
         * Does nothing when the countdown ends, so the view keeps whatever the last tick wrote.
         */
        @Override
        public void onFinish() {

        }
    }

    /**
     * One callback for every panel button; the int is the panel's status, or one of the fixed
     * values 0 and -4 used by the cancel and service buttons.
     */
    public interface OnClickListener {
        void onClick(int status);
    }


}
