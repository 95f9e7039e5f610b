/*
 * Feeds a photo grid from the URL list DataAdapter holds; getView reuses a recycled cell when
 * given one and loads the URL at that position into it.
 */
package com.dorronor.shbstaff.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorronor.shbstaff.R;
import com.dorronor.shbstaff.utils.CommonUtilsKt;

/**
 * Cells of a photo grid: one picture a URL.
 */
public class OrderDetailPicAdapter extends DataAdapter<String> {
    private final Context context;

    public OrderDetailPicAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The item layout's root must be an ImageView, because the cast below relies on it.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_detail_pic, parent, false);
        }
        CommonUtilsKt.loadPhoto((ImageView) convertView, data.get(position));
        return convertView;
    }
}
