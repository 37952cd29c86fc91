/*
 * Binds city entries to rows that show the area name and reports taps through the listener.
 * Through SortLettersProvider it gives AZTitleDecoration each row's letter.
 * getSortLettersFirstPosition lets a letter index jump to the start of a group.
 */
package com.branotor.driver.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branotor.driver.R;
import com.branotor.driver.model.CityBean;
import com.branotor.driver.view.azlist.AZItemEntity;
import com.branotor.driver.view.azlist.AZTitleDecoration;

import java.util.List;

/**
 * City rows of the A–Z list. It keeps the caller's list object, so the caller changes the list and
 * then notifies.
 */
public class CityAdapter extends RecyclerView.Adapter<CityAdapter.ViewHolder> implements AZTitleDecoration.SortLettersProvider {

    private List<AZItemEntity<CityBean>> data;
    private CityAdapterClickListener listener;

    public CityAdapter(List<AZItemEntity<CityBean>> data) {
        this.data = data;
    }

    public void setOnCityAdapterClickListener(CityAdapterClickListener listener) {
        this.listener = listener;
    }

    /**
     * Index of the first city filed under the letter, or -1 if there is none.
     */
    public int getSortLettersFirstPosition(String letter) {
        // A linear scan from the top, so in a list sorted by letter it finds the first row of the
        // group. With the letters A, A, B, the letter "B" gives 2 and "C" gives -1. Rows with no
        // letter are skipped, and unlike getItemCount this needs a non-null list.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getSortLetters() != null && data.get(i).getSortLetters().equals(letter)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public String getSortLetters(int position) {
        // Returns null for an entry that has no letter.
        return data.get(position).getSortLetters();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_city, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The click listener holds this entity, not the position, so a tap reports the city that
        // was bound to the row.
        final AZItemEntity<CityBean> entity = data.get(position);
        holder.tv_city_name.setText(entity.getValue().getAreaName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps do nothing.
                if (listener != null) {
                    listener.onClick(entity);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return data == null ? 0 : data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_city_name;

        ViewHolder(View itemView) {
            super(itemView);
            tv_city_name = itemView.findViewById(R.id.tv_city_name);
        }
    }

    public interface CityAdapterClickListener {
        void onClick(AZItemEntity<CityBean> entity);
    }
}
