package com.quavenia.ui.view.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the customer-service list adapters: holds the context and the rows; subclasses build
 * the row views. Q is the kind of list view the adapter is meant for.
 */
public abstract class JXBasicAdapter<T, Q> extends BaseAdapter {

    protected Context context;
    protected List<T> list;

    public JXBasicAdapter(Context context, List<T> list) {
        this.context = context;
        // A null list becomes an empty one, so getCount starts at 0 rather than failing.
        this.list = list != null ? list : new ArrayList<T>();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        // Throws for positions outside the list. ListView only asks for 0 to getCount() - 1.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are not stable when rows are added or removed.
        return position;
    }
}
