package com.dorronor.shbstaff.adapter;

// SKELETON: to be written
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public class MessageItemAdapter extends BaseAdapter {
    public MessageItemAdapter(Context context) {
    }

    public void setData(List<com.dorronor.shbstaff.model.Items> data) {
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }
}
