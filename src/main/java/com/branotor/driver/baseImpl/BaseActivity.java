/*
 * Base screen for MVP activities: onCreate runs a fixed chain of subclass hooks, from window setup
 * through argument checks, layout, view binding, presenter creation and data loading. It then
 * registers the screen with ActivityManager and tints the status bar. The presenter, RxJava
 * subscriptions and pending auto-close of tip dialogs belong to the activity and are released in
 * onDestroy. It also implements the BaseView dialog calls: one reused loading dialog, plus
 * short-lived tip dialogs that close themselves and can run a callback. Back presses are offered
 * to BaseFragment children before the default handling.
 */
package com.branotor.driver.baseImpl;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import boby.com.common.ActivityManager;
import boby.com.common.dialog.TipDialog;
import boby.com.common.handler.runable.Action;
import boby.com.common.mvpbase.BasePresenter;
import boby.com.common.mvpbase.BaseView;
import boby.com.common.utils.TranslucentUtils;

import butterknife.ButterKnife;

import com.branotor.driver.R;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity implements BaseView {
    protected P presenter;
    /**
     * Set to this in onCreate, so it is null before onCreate runs.
     */
    public Context context;
    /**
     * Created on the first showLoadingDialog and reused afterwards; later calls only change its
     * text.
     */
    private TipDialog loadDialog;
    private CompositeDisposable mCompositeDisposable;
    // Closes the tip dialogs; onDestroy drops what is still pending.
    private final Handler tipHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        //在界面未初始化之前调用的初始化窗口
        initWidows();

        // 初始化参数
        if (initArgs(getIntent().getExtras())) {
            //得到布局的layout
            int layoutId = getContentLayoutId();
            //设置到activity界面中
            if (layoutId != -1) setContentView(layoutId);
            initBefore();

            // 初始化控件
            initWidget();
            // 初始化P
            presenter = initPresenter();
            // 初始化数据
            initData();

            ActivityManager.getAppInstance().addActivity(this);
            setRranslucent();
            // The result is discarded here; the default returns false.
            isLoginActivity();
        } else {
            finish();
        }
    }

    /**
     * 是否为登录界面
     * @return
     */
    protected boolean isLoginActivity(){
        return false;
    }

    @Override
    protected void onDestroy() {
        // Removing the handler's callbacks drops every pending 1200 ms close, so no queued dismiss
        // or onDismiss action runs after the activity is destroyed.
        unDisposable();
        tipHandler.removeCallbacksAndMessages(null);
        if (presenter != null) {
            presenter.detach();
            presenter = null;
        }
        isLoginActivity();
        ActivityManager.getAppInstance().removeActivity(this);

        super.onDestroy();
    }

    /**
     * 在界面初始化之前调用的方法
     */
    protected void initWidows() {
    }

    /**
     * 初始化之前调用的方法
     */
    protected void initBefore() {
    }


    /**
     * 初始化控件
     */
    protected void initWidget() {
        ButterKnife.bind(this);
    }

    /**
     * 设置状态栏颜色，颜色为-100时不设置
     */
    protected void setRranslucent() {
        int color = initRansulcent();
        // An override of initRansulcent returns -100 to leave the status bar untouched; any other
        // value is used as the tint colour.
        if (color == -100) return;
        TranslucentUtils.setTranslucentColor(this, color);
        TranslucentUtils.setWihiteTranslucentStatus(this);

    }

    protected int initRansulcent() {
        return getResources().getColor(R.color.white);
    }

    /**
     * 初始化参数，返回false时关闭界面
     */
    protected boolean initArgs(Bundle bundle) {
        return true;
    }

    /**
     * 初始化数据
     */
    protected void initData() {
    }

    /**
     * 初始化Presenter
     *
     * @return P
     */
    public abstract P initPresenter();

    /**
     * 得到当前的布局
     *
     * @return int
     */
    protected abstract int getContentLayoutId();


    @Override
    public void onBackPressed() {
        /**
         * 直接点击返回键时回调的方法：获得管理的fragement
         * 进行分发事件进行拦截
         */
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // Fragments are asked in the manager's list order, and entries that are not BaseFragment
        // are passed over. The first one returning true consumes the press and skips the
        // activity's default back handling.
        if (fragments != null && fragments.size() > 0) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof BaseFragment) {
                    if (((BaseFragment) fragment).onBackPressed()) return;
                }
            }
        }
        super.onBackPressed();
    }

    @Override
    public void dismissLoadingDialog() {
        // Does nothing when no loading dialog exists yet or it is already hidden.
        if (loadDialog != null && loadDialog.isShowing()) {
            loadDialog.dismiss();
        }

    }

    @Override
    public void showLoadingDialog(String message) {
        if (loadDialog == null) {
            loadDialog = new TipDialog.Builder(this).setIconType(1).setTipWord(message).create();
        } else {
            loadDialog.setMessage(message);
        }
        loadDialog.show();
    }

    @Override
    public void showErrorDialog(String errorTips) {
        // Every tip method closes the loading dialog first, so the result tip does not appear on
        // top of it.
        dismissLoadingDialog();
        TipDialog failDia = new TipDialog.Builder(this)
                .setTipWord(errorTips)
                .setIconType(3)
                .create();
        failDia.show();
        // Each tip closes itself after 1200 ms, unless the screen is destroyed first.
        tipHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                failDia.dismiss();
            }
        }, 1200);
    }

    @Override
    public void showTipDialog(String errorTips) {
        dismissLoadingDialog();
        TipDialog failDia = new TipDialog.Builder(this)
                .setTipWord(errorTips)
                .setIconType(4)
                .create();
        failDia.show();
        tipHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                failDia.dismiss();
            }
        }, 1200);
    }
    /**
     * Unlike showErrorDialog, this runs onDismiss right after the tip closes at 1200 ms. A null
     * onDismiss only closes the tip; if the activity is destroyed first, neither happens.
     */
    public void showError(String errorTips, Action onDismiss) {
        dismissLoadingDialog();
        TipDialog failDia = new TipDialog.Builder(this)
                .setTipWord(errorTips)
                .setIconType(3)
                .create();
        failDia.show();
        tipHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                failDia.dismiss();
                if (onDismiss != null) {
                    onDismiss.call();
                }
            }
        }, 1200);
    }

    @Override
    public void showSuccess(Action onDismiss, String tips) {
        dismissLoadingDialog();
        TipDialog successDia = new TipDialog.Builder(this)
                .setTipWord(tips)
                .setIconType(2)
                .create();
        successDia.show();
        tipHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                successDia.dismiss();
                if (onDismiss != null) {
                    onDismiss.call();
                }
            }
        }, 1200);
    }

    @Override
    public void showSuccess(String tips) {
        // Passing null makes the tip close without a follow-up action.
        showSuccess(null, tips);
    }

    /**
     * 添加在界面销毁时取消的rxjava订阅
     *
     * @param disposable
     */
    public void addDisposable(Disposable disposable) {
        // A disposed CompositeDisposable disposes anything added to it at once, so a fresh
        // container is made after unDisposable. For example, add, then unDisposable, then add
        // leaves the second subscription live in a new container.
        if (mCompositeDisposable == null || mCompositeDisposable.isDisposed()) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    public void unDisposable() {
        // Skips when nothing was ever added or the container is already disposed.
        if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
            mCompositeDisposable.dispose();
        }
    }
}
