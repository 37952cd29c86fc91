/*
 * Shows a full-screen onboarding pager of three GuidePageFragment pages, with three dot images
 * marking the current page. getContentLayoutId adjusts the window before returning the layout: it
 * sets the display-cutout mode on API 28 and up, then the fullscreen flag. initWidget then builds
 * the fragments and the adapter. A page-change listener calls changeGuidePage, which greys all
 * three dots and darkens the one for the selected position.
 */
package com.branotor.driver.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import boby.com.common.mvpbase.BasePresenter;
import boby.com.common.utils.TranslucentUtils;

import butterknife.BindView;

import com.branotor.driver.R;
import com.branotor.driver.adapter.FixedPagerAdapter;
import com.branotor.driver.baseImpl.BaseActivity;
import com.branotor.driver.fragments.guide.GuidePageFragment;

import java.util.ArrayList;
import java.util.List;

public class GuidePageActivity extends BaseActivity {



    @BindView(R.id.vp)
    ViewPager viewPager;
    @BindView(R.id.iv_guide_one)
    ImageView iv_guide_one;
    @BindView(R.id.iv_guide_two)
    ImageView iv_guide_two;
    @BindView(R.id.iv_guide_three)
    ImageView iv_guide_three;

    /**
     * Filled by initFragments, which initWidget calls once; the adapter is given this same list.
     */
    List<GuidePageFragment> fragments = new ArrayList<>();



    public static void show(Context context) {
        Intent intent = new Intent(context, GuidePageActivity.class);
        context.startActivity(intent);

    }

    @Override
    protected int getContentLayoutId() {

        // layoutInDisplayCutoutMode exists only from API 28, so older versions skip straight to
        // the fullscreen flag.
        if (Build.VERSION.SDK_INT >= 28) {
            //1.获取window对象
            Window window = getWindow();
            //2.获取lp对象
            WindowManager.LayoutParams attributes = window.getAttributes();
            //3.给lp对象赋值
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            //4.将lp赋值给window
            window.setAttributes(attributes);
        }
        //隐藏状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        return R.layout.activity_guide_page;
    }

    @Override
    protected int initRansulcent() {
        TranslucentUtils.setTranslucentStatus(this);
        return -100;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        initFragments();

    }


     void initFragments() {
        // One title per page, in the same order as the fragments.
        List<String> titles = new ArrayList<>();
        titles.add("引导页1");
        titles.add("引导页2");
        titles.add("引导页3");

        // Fragments are numbered 1 to 3 while pager positions run 0 to 2, so position 1 holds
        // getInstance(2).
        fragments.add(GuidePageFragment.getInstance(1));
        fragments.add(GuidePageFragment.getInstance(2));
        fragments.add(GuidePageFragment.getInstance(3));


        FixedPagerAdapter adapter = new FixedPagerAdapter<>(getSupportFragmentManager(), fragments, titles);

        // With 3 pages, a limit of 2 keeps every page alive: from page 0, both page 1 and page 2
        // are within range.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(adapter);
        // Added after setAdapter, so the dots change only on later selections and start in
        // whatever state the layout gives them.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

                changeGuidePage(i);


            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    /**
     * Resets every dot before highlighting one, so exactly one is dark for positions 0 to 2. Any
     * other position leaves all three grey.
     */
    void changeGuidePage(int position) {


        iv_guide_one.setImageResource(R.mipmap.icon_guide_dian_hui);
        iv_guide_two.setImageResource(R.mipmap.icon_guide_dian_hui);
        iv_guide_three.setImageResource(R.mipmap.icon_guide_dian_hui);

        switch (position) {
            case 0:
                iv_guide_one.setImageResource(R.mipmap.icon_guide_dian_black);
                break;
            case 1:
                iv_guide_two.setImageResource(R.mipmap.icon_guide_dian_black);
                break;
            case 2:
                iv_guide_three.setImageResource(R.mipmap.icon_guide_dian_black);
                break;
        }

    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

}
