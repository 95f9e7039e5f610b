/*
 * Renders message rows for a list view from the items DataAdapter holds. getView inflates
 * item_message only when no row is recycled and keeps its four views in a ViewHolder tag. It then
 * restyles every field on each call, so a recycled row never keeps the read state of the message
 * it showed before.
 */
package com.dorronor.shbstaff.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dorronor.shbstaff.R;
import com.dorronor.shbstaff.model.Items;
import com.dorronor.shbstaff.utils.CommonUtilsKt;

/**
 * Rows of the message list: title, time and text; an unread message (is_read "0") has a red dot
 * and dark text, a read one no dot and grey text.
 */
public class MessageItemAdapter extends DataAdapter<Items> {
    private final Context context;

    public MessageItemAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to recycle; otherwise the holder kept in its
        // tag is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_message, parent, false);
            holder = new ViewHolder();
            holder.unread = convertView.findViewById(R.id.message_unread);
            holder.title = convertView.findViewById(R.id.message_title);
            holder.time = convertView.findViewById(R.id.message_time);
            holder.content = convertView.findViewById(R.id.message_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Items item = data.get(position);
        // Only the exact string "0" counts as unread; null or any other value is treated as read.
        boolean unread = "0".equals(item.is_read);
        int textColor = ContextCompat.getColor(context, unread ? R.color.message_unread_text : R.color.message_read_text);
        // INVISIBLE keeps the dot's space, so titles line up whether read or not.
        holder.unread.setVisibility(unread ? View.VISIBLE : View.INVISIBLE);
        holder.title.setText(item.title);
        holder.title.setTextColor(textColor);
        holder.content.setText(item.content);
        holder.content.setTextColor(textColor);
        holder.time.setText(CommonUtilsKt.timeFormat(item.dateline, "yyyy-MM-dd HH:mm", true));
        return convertView;
    }

    static class ViewHolder {
        View unread;
        TextView title;
        TextView time;
        TextView content;
    }
}
