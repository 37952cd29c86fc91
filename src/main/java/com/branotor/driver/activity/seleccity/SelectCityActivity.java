/*
 * Lets the driver pick a city from an alphabetised list and saves the choice to the server. The
 * intent flag decides whether all cities or only open ones are loaded. Either fetch feeds
 * dealWithCityData, which wraps each city with an uppercase pinyin initial, sorts the list, and
 * fills the main adapter. The side bar scrolls that list to a letter's first row, and the search
 * box filters the same entries into a second list. Tapping a city in either list calls
 * updateDriverCard and closes the screen on success.
 */
package com.branotor.driver.activity.seleccity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import boby.com.common.handler.runable.Action;
import boby.com.common.mvpbase.BasePresenter;
import boby.com.common.utils.InputMethodManagerUtill;
import butterknife.BindView;
import butterknife.OnClick;

import com.branotor.driver.R;
import com.branotor.driver.adapter.CityAdapter;
import com.branotor.driver.baseImpl.BaseActivity;
import com.branotor.driver.model.CityBean;
import com.branotor.driver.model.Result;
import com.branotor.driver.net.CommonSubscriber;
import com.branotor.driver.net.TkApi;
import com.branotor.driver.utill.PinyinUtils;
import com.branotor.driver.view.azlist.AZItemEntity;
import com.branotor.driver.view.azlist.AZSideBarView;
import com.branotor.driver.view.azlist.AZTitleDecoration;
import com.branotor.driver.view.azlist.LettersComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SelectCityActivity extends BaseActivity {

    /**
     * initData reads this flag to pick the endpoint, so it relies on initWidget having stored it
     * first.
     */
    private boolean isShowAllCity;

    public static void showForResult(Activity activity, boolean isShowAllCity, int requestCode) {
        Intent intent = new Intent(activity, SelectCityActivity.class);
        intent.putExtra("isShowAllCity", isShowAllCity);
        activity.startActivityForResult(intent, requestCode);
    }

    @BindView(R.id.ll_cityname_search)
    LinearLayout ll_cityname_search;
    @BindView(R.id.et_cityNameSearch)
    EditText et_cityNameSearch;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.rv_search)
    RecyclerView rv_search;
    @BindView(R.id.bar_list)
    AZSideBarView mBarList;


    private CityAdapter mAdapter,mSearchAdapter;
    /**
     * dateList holds every loaded city in sorted order. dateSearchList holds references to a
     * subset of those same entry objects, rebuilt on each text change.
     */
    private List<AZItemEntity<CityBean>> dateList = new ArrayList<>();
    private List<AZItemEntity<CityBean>> dateSearchList = new ArrayList<>();

    private List<CityBean> cityBeanList = new ArrayList<>();

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_select_city;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // With no extra the flag defaults to false, so only the open-city list is requested.
        isShowAllCity = getIntent().getBooleanExtra("isShowAllCity", false);
        mAdapter = new CityAdapter(dateList);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new AZTitleDecoration(new AZTitleDecoration.TitleAttributes(this)));


        mSearchAdapter = new CityAdapter(dateSearchList);
        rv_search.setAdapter(mSearchAdapter);
        rv_search.setLayoutManager(new LinearLayoutManager(this));

        // initEvent attaches listeners to both adapters, so it must run after both are created.
        initEvent();
        et_cityNameSearch
        .addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The list is rebuilt from scratch on every edit, so clearing the box leaves the
                // search list empty.
                dateSearchList.clear();
                if(!TextUtils.isEmpty(s.toString())){
                    for (AZItemEntity<CityBean> entityBean : dateList) {
                        // This is a plain substring test on the area name, so a query matching the
                        // middle of a name also counts; the pinyin sort letters are not searched.
                        if(entityBean.getValue().getAreaName().contains(s.toString())){
                            dateSearchList.add(entityBean);
                        }
                    }

                }
                mSearchAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        if(isShowAllCity){
            getAllCityList();
        }else{
            getOpenCityList();
        }

    }

    private void initEvent() {
        mBarList.setOnLetterChangeListener(new AZSideBarView.OnLetterChangeListener() {
            @Override
            public void onLetterChange(String letter) {
                // A position of -1 means no city has that letter, and the tap is ignored. An
                // offset of 0 puts the letter's first row at the top of the list.
                int position = mAdapter.getSortLettersFirstPosition(letter);
                if (position != -1) {
                    if (mRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                        ((LinearLayoutManager) mRecyclerView.getLayoutManager())
                                .scrollToPositionWithOffset(position, 0);
                    } else {
                        // Other layout managers only get scrollToPosition, which brings the row
                        // into view without pinning it to the top.
                        mRecyclerView.getLayoutManager().scrollToPosition(position);
                    }
                }
            }
        });



        // Both lists share one handler, so picking from search results or from the full list saves
        // the city the same way.
        mSearchAdapter.setOnCityAdapterClickListener(new CityAdapter.CityAdapterClickListener() {
            @Override
            public void onClick(AZItemEntity<CityBean> entity) {
                updataCity(entity.getValue());
            }
        });
        mAdapter.setOnCityAdapterClickListener(new CityAdapter.CityAdapterClickListener() {
            @Override
            public void onClick(AZItemEntity<CityBean> entity) {
                updataCity(entity.getValue());
            }
        });

    }

    void getAllCityList() {
        // The loading dialog is dismissed in both callbacks, so a failed request doesn't leave it
        // showing.
        showLoadingDialog("");
        addDisposable(TkApi.getAllCityList()
        .subscribeWith(new CommonSubscriber<List<CityBean>>() {
            @Override
            public void onSuccess(Result<List<CityBean>> value) {
                dismissLoadingDialog();
                List<CityBean> list = value.getData();
                dealWithCityData(list);
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                dismissLoadingDialog();
            }
        }));
    }

    void getOpenCityList() {
        showLoadingDialog("");
        addDisposable(TkApi.getCityList().
        subscribeWith(new CommonSubscriber<List<CityBean>>() {
            @Override
            public void onSuccess(Result<List<CityBean>> value) {
                dismissLoadingDialog();
                List<CityBean> list = value.getData();
                dealWithCityData(list);
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                dismissLoadingDialog();
            }
        }));
    }

    /**
     * Only the area name is sent; the other six arguments are empty strings. On failure the dialog
     * is dismissed and the screen stays open so the user can pick again.
     */
    private void updataCity(CityBean cityBean) {
        showLoadingDialog("");
        addDisposable(TkApi.updateDriverCard(cityBean.getAreaName(),"","","","","","")
                .subscribeWith(new CommonSubscriber() {
                    @Override
                    public void onSuccess(Result value) {
                        dismissLoadingDialog();
                        // finish is passed as the success action rather than called directly, so
                        // the screen closes from inside showSuccess.
                        showSuccess(new Action() {
                            @Override
                            public void call() {
                                finish();
                            }
                        },"选择成功");

                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        dismissLoadingDialog();
                    }
                }));
    }


    void  dealWithCityData(List<CityBean> list){
        // An empty result returns without touching the current list.
        if (list.size() > 0) {
            // The adapter is notified of the clear right away, before the rebuild fills the list
            // again.
            dateList.clear();
            mAdapter.notifyDataSetChanged();
            for (CityBean bean : list) {
                AZItemEntity<CityBean> entityBean = new AZItemEntity<>();
                entityBean.setValue(bean);
                String pinyin = PinyinUtils.getPingYin(bean.getAreaName());
                // The sort key is the first pinyin character uppercased; for example, a name with
                // pinyin "beijing" gets "B". A first character outside A to Z is grouped under
                // "#".
                String sortString = pinyin.substring(0, 1).toUpperCase();
                if (sortString.matches("[A-Z]")) {
                    entityBean.setSortLetters(sortString.toUpperCase());
                } else {
                    entityBean.setSortLetters("#");
                }

                dateList.add(entityBean);

            }
            // Sorting happens before the single notify, so the side bar's first-position lookup
            // sees the final order.
            Collections.sort(dateList, new LettersComparator());
            mAdapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.iv_cancel)
    void cancel() {
        finish();
    }

    @OnClick(R.id.tv_showCityInput)
    void showInput(){
        // This only acts while the search bar is hidden, so repeated taps do nothing.
        if(ll_cityname_search.getVisibility()== View.GONE){
            ll_cityname_search.setVisibility(View.VISIBLE);
            et_cityNameSearch.requestFocus();
            InputMethodManagerUtill.ShowKeyboard(et_cityNameSearch);
        }
    }

    @OnClick(R.id.tv_hide_citySearchLayout)
    void hideCitySearchLayout(){
        if(ll_cityname_search.getVisibility()== View.VISIBLE){
            ll_cityname_search.setVisibility(View.GONE);
            et_cityNameSearch.clearFocus();
            // Clearing the text fires afterTextChanged, which empties the search results before
            // the bar is hidden.
            et_cityNameSearch.setText("");
            InputMethodManagerUtill.HideKeyboard(et_cityNameSearch);
        }
    }




    /**
     * Overriding finish gives every close path the same bottom slide-out animation, including
     * cancel and a successful selection.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.bottom_silent, R.anim.slide_bottom_out);
    }
}
