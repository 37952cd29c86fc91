/*
 * Shows a bottom popup listing car types with a picture, name, load, dimensions and volume, and
 * lets the user mark one of them. Tapping a row stores that model and its id, then redraws the
 * list so the check icon moves to it. The submit and close buttons only dismiss the popup. Callers
 * read the choice through getCheckId and getCheckInfo, for example after the popup is dismissed,
 * once show has displayed it.
 */
package com.branotor.driver.dialog;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import boby.com.common.dialog.pop.CommonPopupWindow;
import boby.com.common.utils.MathUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branotor.driver.R;
import com.branotor.driver.model.CarTypeModel;
import com.branotor.driver.utill.ShowPicUtil;

import java.util.ArrayList;
import java.util.List;

public class CarTypePop {

    private Adapter adapter;
    private CommonPopupWindow commonPopupWindow;
    private List<CarTypeModel> carTypeModelList = new ArrayList<>();
    /**
     * Id of the tapped car type. It stays 0 until a row is tapped, so a model whose id is 0 is
     * drawn as checked from the start.
     */
    private long checkId;
    /**
     * The tapped model itself, null until the first tap. The click handler sets it together with
     * checkId.
     */
    private CarTypeModel chectInfo;

    public CarTypePop(Context context, List<CarTypeModel> list) {
        // The popup and adapter are built first; the given list is then copied into
        // carTypeModelList, the list the adapter was created with.
        initPopupWindow(context);
        carTypeModelList.addAll(list);
    }

    private void initPopupWindow(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_cartype, null);
        commonPopupWindow = new CommonPopupWindow.Builder(context).setAnimationStyle(R.style.anim_menu_choeseDate)
                .setWidthAndHeight(ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.WRAP_CONTENT)
                .setBackGroundLevel(0.6f)
                .setView(contentView).create();
        // Submit does not report the choice. It only dismisses and leaves the selection in the
        // fields for the getters.
        contentView.findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commonPopupWindow.dismiss();

            }
        });


        contentView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commonPopupWindow.dismiss();
            }
        });

        RecyclerView rv_recycler = contentView.findViewById(R.id.rv_recycler);
        adapter = new Adapter(carTypeModelList);
        rv_recycler.setAdapter(adapter);
        rv_recycler.setLayoutManager(new LinearLayoutManager(context));

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // position indexes carTypeModelList, the adapter's data, so the tapped row and the
                // stored model match.
                chectInfo = carTypeModelList.get(position);
                checkId = chectInfo.getId();
                // A full refresh re-runs convert on every visible row, which clears the old check
                // icon and sets the new one.
                CarTypePop.this.adapter.notifyDataSetChanged();
            }
        });
    }

    public void show(View v) {
        commonPopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }


    public long getCheckId() {
        return checkId;
    }

    /**
     * Returns null if no row has been tapped since construction.
     */
    public CarTypeModel getCheckInfo() {
        return chectInfo;
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        commonPopupWindow.setOnDismissListener(onDismissListener);
    }


    public class Adapter extends BaseQuickAdapter<CarTypeModel, BaseViewHolder> {

        public Adapter(List<CarTypeModel> data) {
            super(R.layout.item_cartype,data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CarTypeModel item) {
            // Items without an image name fall back to the bundled car icon. Otherwise the name is
            // appended to the CDN base path, and the same icon serves as the placeholder.
            if (TextUtils.isEmpty(item.getImg())) {
                helper.setImageResource(R.id.tv_pic,R.mipmap.icon_car_type);
            }else{
                ShowPicUtil.show(helper.getView(R.id.tv_pic),"https://cdn.example/"+item.getImg(),R.mipmap.icon_car_type);
            }
            helper.setText(R.id.tv_typeName,item.getName());
            // Each number is turned into a string and passed through MathUtil.subZeroAndDot before
            // its unit text is added. The size line joins length, width and height with * and ends
            // with a single metre suffix.
            helper.setText(R.id.tv_load,"载重："+ MathUtil.subZeroAndDot(""+item.getLoad())+"公斤");
            String size=MathUtil.subZeroAndDot(""+item.getLongX())+"*"+MathUtil.subZeroAndDot(""+item.getWide())+"*"+MathUtil.subZeroAndDot(""+item.getHigh())+"米";
            helper.setText(R.id.tv_lwh,"长*宽*高："+size);
            helper.setText(R.id.tv_volume,"载重体积：："+MathUtil.subZeroAndDot(""+item.getVolume())+"方");

            // The check state is recomputed from checkId on every bind, so recycled rows do not
            // keep a stale icon.
            helper.setImageResource(R.id.iv_select,item.getId()==checkId?R.mipmap.icon_type_check:R.mipmap.icon_type_uncheck);


        }

    }
}
