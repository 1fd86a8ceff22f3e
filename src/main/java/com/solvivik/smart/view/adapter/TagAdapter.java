/*
 * Feeds tag views to a tag layout through the BaseAdapter contract. Items are appended with
 * addItems, which refreshes the view. Each row is freshly inflated from tag_item and filled
 * according to the item's type. It also tells the tag layout which positions start out selected.
 */
package com.solvivik.smart.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvivik.smart.bean.TagBaseBean;
import com.solvivik.smart.utils.DpUtils;
import com.solvivik.smart.view.tag.OnInitSelectedPosition;
import com.solvivik.tuya.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({"ViewHolder", "InflateParams"})
public class TagAdapter<T> extends BaseAdapter implements OnInitSelectedPosition {
    // The adapter owns this list. Only addItems changes it, and addItems always notifies the
    // observers.
    public final List<T> items;
    public final Context context;

    public TagAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    public void addItems(List<T> data) {
        // New data is appended, not swapped in, so repeated calls accumulate items.
        items.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call and convertView is never reused, which is what the
        // suppressed lint warnings refer to.
        View itemView = LayoutInflater.from(context).inflate(R.layout.tag_item, null);
        TextView textView = itemView.findViewById(R.id.tv_tag);
        T o = items.get(position);
        // Plain strings get only their text. TagBaseBean items also get the selector background
        // and 18×5 dp padding. Any other type keeps the layout's default text.
        if (o instanceof String) {
            textView.setText((String) o);
        } else if (o instanceof TagBaseBean) {
            TagBaseBean tag = (TagBaseBean) o;
            textView.setText(tag.getTagName());
            textView.setBackgroundResource(R.drawable.totic_tag_text_selector);
            textView.setPadding(DpUtils.dp2px(18.0F), DpUtils.dp2px(5.0F), DpUtils.dp2px(18.0F), DpUtils.dp2px(5.0F));
        }
        return itemView;
    }

    @Override
    public boolean isInitSelected(int position) {
        // Even positions start selected, so with five tags, positions 0, 2 and 4 are selected
        // initially.
        return position % 2 == 0;
    }


}
