/*
 * Shows one page of a three-page guide. The factory stores the page number in the arguments, and
 * initWidget uses it to pick the image. The enter text appears only on page 3. Tapping that text
 * opens login when no account token is set, or the main screen otherwise, and then finishes the
 * host activity.
 */
package com.branotor.driver.fragments.guide;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import boby.com.common.mvpbase.BasePresenter;
import butterknife.BindView;
import butterknife.OnClick;

import com.branotor.driver.MainActivity;
import com.branotor.driver.R;
import com.branotor.driver.account.Account;
import com.branotor.driver.activity.login.LoginAcitivity2;
import com.branotor.driver.baseImpl.BaseFragment;

public class GuidePageFragment extends BaseFragment {
    @BindView(R.id.image)
    ImageView guideImageView;

    @BindView(R.id.text)
    TextView guideEnterTextView;

    /**
     * The page number is stored under the key "guidePage", and initWidget reads it back with the
     * same key.
     */
    public static GuidePageFragment getInstance(int pageIndex){
        GuidePageFragment fragment = new GuidePageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("guidePage",pageIndex);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_guide_page;
    }

    @Override
    protected void initWidget(View view) {
        super.initWidget(view);
        // getInt returns 0 when the key is absent, and 0 or any number above 3 matches no case, so
        // no image is set and the text visibility is not changed.
        int mGuidePageIndex = getArguments().getInt("guidePage");
        switch (mGuidePageIndex){
            case 1:
                guideImageView.setImageResource(R.mipmap.guide_one);
                break;
            case 2:
                guideImageView.setImageResource(R.mipmap.guide_two);
                break;
            case 3:
                guideImageView.setImageResource(R.mipmap.guide_three);
                // The enter text is made visible only here, on page 3.
                guideEnterTextView.setVisibility(View.VISIBLE);
                break;
        }
    }

    @OnClick(R.id.text)
    void enter(){
        skipToActivity();
    }


    private void skipToActivity(){
        Context context = getContext();
        // Both a null token and an empty token count as logged out.
        if(TextUtils.isEmpty(Account.token)){
            LoginAcitivity2.show(context);
        }else {
            MainActivity.showFormLogin(context);
        }
        // The host activity is finished after the next screen starts, so going back does not
        // return to the guide.
        getActivity().finish();
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

}
