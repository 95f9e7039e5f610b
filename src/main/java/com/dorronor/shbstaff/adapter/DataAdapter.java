package com.dorronor.shbstaff.adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over a copy of the items it is given: the screens may empty their own lists
 * before a reload, and the rows shown must not change until the new ones are handed over.
 */
abstract class DataAdapter<T> extends BaseAdapter {
    final List<T> data = new ArrayList<>();

    public void setData(List<T> data) {
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
