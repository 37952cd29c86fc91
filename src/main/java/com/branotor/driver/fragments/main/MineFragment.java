/*
 * Shows the driver's profile header and a three-column grid menu, and opens a screen, a web page
 * or the customer-service chat for each menu tap. setView fills the header from Account's static
 * fields and builds either the certified or the uncertified menu. Every onResume calls
 * getDriverInfo. That call copies the server profile into Account, saves it, fills income and
 * score, and runs setView again, so the header and menu follow the latest certification state.
 */
package com.branotor.driver.fragments.main;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import boby.com.common.mvpbase.BasePresenter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hedgehog.ratingbar.RatingBar;
import com.quavenia.im.chat.common.entity.JXCustomerConfig;
import com.quavenia.im.chat.manager.JXImManager;
import com.quavenia.ui.view.JXInitActivity;
import com.branotor.driver.R;
import com.branotor.driver.account.Account;
import com.branotor.driver.activity.certification.CertificationActivity;
import com.branotor.driver.activity.invited.ShareActivity;
import com.branotor.driver.activity.setting.SettingActivity;
import com.branotor.driver.activity.userInfo.MyInfoActivity;
import com.branotor.driver.activity.userInfo.MyWallentActivity;
import com.branotor.driver.activity.webView.WebViewActivity;
import com.branotor.driver.baseImpl.BaseFragment;
import com.branotor.driver.model.MineMenuItem;
import com.branotor.driver.model.Result;
import com.branotor.driver.model.UserInfoBean;
import com.branotor.driver.net.CommonSubscriber;
import com.branotor.driver.net.TkApi;
import com.branotor.driver.utill.ShowPicUtil;

import java.util.ArrayList;
import java.util.List;

public class MineFragment extends BaseFragment {

    /**
     * Package-private so MineFragment_ViewBinding can assign them from the layout.
     */
    TextView tv_userStatus;
    TextView tv_userId;
    RecyclerView recyclerView;
    View ll_info;
    TextView tv_todayIncome;
    RatingBar ratingbar;
    TextView tv_score;
    ImageView iv_avatar;

    /**
     * Created in initWidget before setView runs, because setView notifies it.
     */
    private Adapter adapter;


    /**
     * Rebuilt in place by setMineMenuItems or setMineMenuItems2. The click handler reads it by
     * position.
     */
    private List<MineMenuItem> mineMenuItems = new ArrayList<>();
    private UserInfoBean userInfoBean;
    public static MineFragment getInstance() {
        return new MineFragment();
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        adapter = new Adapter(mineMenuItems);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Dispatch is by label text, so each label here must match the label added in the
                // menu builders, and a label with no case does nothing. "软件说明" is only in the
                // uncertified menu, while "司机守则", "司机责任" and "隐私政策" are only in the certified one.
                switch (mineMenuItems.get(position).getText()) {
                    case "我的信息":
                        MyInfoActivity.show(getContext());
                        break;
                    case "我的钱包":
                        MyWallentActivity.show(getContext());
                        break;
                    case "邀请奖励":
                        ShareActivity.show(getContext());
                        break;
                    case "司机守则":
                        // Each document entry opens WebViewActivity with a fixed page address and
                        // its own title.
                        WebViewActivity.loadUrl(getContext(), "http://api.freight-app.example/h5/DriverCodeConduct", "司机行为规范");
                        break;
                    case "用户协议":
                        WebViewActivity.loadUrl(getContext(), "http://api.freight-app.example/website/page/h5/driverAgreement.html", "用户协议");
                        break;
                    case "软件说明":
                        WebViewActivity.loadUrl(getContext(), "http://api.freight-app.example/h5/SoftwareInformationServiceAgreement", "软件信息服务协议");
                        break;
                    case "司机责任":
                        WebViewActivity.loadUrl(getContext(), "http://api.freight-app.example/h5/DriverLiabilityBreachContract", "司机违约责任条款");
                        break;
                    case "隐私政策":
                        WebViewActivity.loadUrl(getContext(), "http://api.freight-app.example/website/page/h5/driverPrivacy.html", "隐私政策");
                        break;
                    case "设置":
                        SettingActivity.show(getContext());
                        break;
                    case "客服中心":
                        // userInfoBean is only set after getDriverInfo succeeds; a tap before that,
                        // or after a failed call, opens nothing.
                        if (userInfoBean == null) {
                            break;
                        }
                        // The chat identifies the driver by the fetched user id and nickname, set
                        // on the JXImManager config instance before JXInitActivity starts.
                        JXCustomerConfig customerConfig = new JXCustomerConfig();
                        customerConfig.setCid(userInfoBean.getUserId());
                        customerConfig.setName(userInfoBean.getNickName());
                        JXImManager.Config.getInstance().setCustomerConfig(customerConfig);
                        Intent intent = new Intent(getContext(),JXInitActivity.class);
                        startActivity(intent);
                        break;
                    default:
                        break;
                }
            }
        });

        // The first fill uses the cached Account values, before getDriverInfo has answered.
        setView();
    }

    void setView() {


        tv_userStatus.setText(Account.isCertification ? "已认证" : "未认证");
        tv_userId.setText(Account.nickName);
        ShowPicUtil.showForCircleCrop(iv_avatar, Account.avatar, R.mipmap.icon_defaulthead);
        // Certified drivers see ll_info (income and rating) and the nine-entry menu; others get it
        // hidden and the seven-entry menu.
        if (Account.isCertification) {
            ll_info.setVisibility(View.VISIBLE);
            tv_userStatus.setText("已认证");
            setMineMenuItems();
        } else {
            tv_userStatus.setText("未认证");
            ll_info.setVisibility(View.GONE);
            setMineMenuItems2();
        }


        // Needed because both menu builders change mineMenuItems in place.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches each time the fragment resumes, so returning from any screen opened here
        // refreshes the header and menu.
        getDriverInfo();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    /**
     * Certified menu of nine entries; clear first so repeated setView calls do not stack
     * duplicates.
     */
    void setMineMenuItems() {
        mineMenuItems.clear();
        mineMenuItems.add(new MineMenuItem(R.mipmap.icon_mine_info, "我的信息"));
        mineMenuItems.add(new MineMenuItem(R.mipmap.icon_mine_wallent, "我的钱包"));
        mineMenuItems.add(new MineMenuItem(R.mipmap.icon_mine_wallent, "邀请奖励"));
        mineMenuItems.add(new MineMenuItem(R.mipmap.icon_mine_driverguid, "司机守则"));
        mineMenuItems.add(new MineMenuItem(R.mipmap.icon_mine_driverstudy, "司机责任"));
        mineMenuItems.add(new MineMenuItem(R.mipmap.icon_mine_driverstudy, "用户协议"));
        mineMenuItems.add(new MineMenuItem(R.mipmap.icon_mine_driverstudy, "隐私政策"));
        mineMenuItems.add(new MineMenuItem(R.mipmap.icon_minesetting, "设置"));
        mineMenuItems.add(new MineMenuItem(R.mipmap.icon_customerservice, "客服中心"));
    }

    /**
     * Uncertified menu of seven entries, which swaps the driver rule pages for the software
     * description.
     */
    void setMineMenuItems2() {

        mineMenuItems.clear();
        mineMenuItems.add(new MineMenuItem(R.mipmap.icon_mine_info, "我的信息"));
        mineMenuItems.add(new MineMenuItem(R.mipmap.icon_mine_wallent, "我的钱包"));
        mineMenuItems.add(new MineMenuItem(R.mipmap.icon_mine_wallent, "邀请奖励"));
        mineMenuItems.add(new MineMenuItem(R.mipmap.icon_xieyi, "用户协议"));
        mineMenuItems.add(new MineMenuItem(R.mipmap.icon_appdes, "软件说明"));
        mineMenuItems.add(new MineMenuItem(R.mipmap.icon_minesetting, "设置"));
        mineMenuItems.add(new MineMenuItem(R.mipmap.icon_customerservice, "客服中心"));
    }

    public void getDriverInfo() {


        addDisposable(TkApi.getDriverInfo().subscribeWith(new CommonSubscriber<UserInfoBean>() {
            @Override
            public void onSuccess(Result<UserInfoBean> result) {
                UserInfoBean userInfoBean = result.getData();
                MineFragment.this.userInfoBean = userInfoBean;
                Account.avatar = userInfoBean.getAvatar();
                // Only the exact value "1" counts as certified; any other value or null sets
                // false.
                if (TextUtils.equals(userInfoBean.getIsAuth(), "1")) {
                    Account.isCertification = true;
                } else {
                    Account.isCertification = false;
                }
                Account.userName = userInfoBean.getUserName();
                Account.mobile = userInfoBean.getPhoneNumber();
                Account.nickName = userInfoBean.getNickName();
                Account.invitationCode = userInfoBean.getInvitationCode();

                // Saved only after every Account field above is set, so the stored copy matches
                // this reply.
                Account.save(getContext());

                tv_todayIncome.setText(userInfoBean.getTodayIncome()+"元");
                tv_score.setText(userInfoBean.getScore()+"分");
                ratingbar.setStarCount(5);
                // The rating bar is fixed at five stars, and the score text is parsed as a float
                // for the filled amount.
                ratingbar.setStar(Float.parseFloat(userInfoBean.getScore()));

                // Rerun so that a certification change from this reply switches the menu and the
                // ll_info visibility.
                setView();
            }
            @Override
            public void onError(int code, String msg) {
                // A failure leaves Account, the header and userInfoBean as they were.
                super.onError(code, msg);


            }
        }));
    }

    /**
     * Called by the binding's click on tv_userStatus; it opens certification whatever the current
     * status is.
     */
    void userStatus() {
        CertificationActivity.show(getContext());
    }

    /**
     * Renders each menu entry as its text with its icon drawn above it.
     */
    public class Adapter extends BaseQuickAdapter<MineMenuItem, BaseViewHolder> {

        public Adapter(List<MineMenuItem> data) {
            super(R.layout.item_minemenu, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MineMenuItem item) {
            TextView tv_item = helper.getView(R.id.tv_item);
            tv_item.setText(item.getText());
            Drawable drawable = getResources().getDrawable(item.getDrawbleRes());
            // setCompoundDrawables draws using the drawable's own bounds, so they are set to its
            // minimum size first; unset bounds would leave the icon at zero size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            // The four slots are left, top, right and bottom, so the icon sits above the text.
            tv_item.setCompoundDrawables(null, drawable, null, null);
        }
    }


}
