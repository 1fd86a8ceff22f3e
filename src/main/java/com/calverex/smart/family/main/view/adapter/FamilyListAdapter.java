/*
 * Gives list rows rounded-corner backgrounds, so that runs of ordinary items separated by
 * EmptyBean entries read as grouped cards.
 */
package com.calverex.smart.family.main.view.adapter;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.family.main.view.R;
import com.calverex.smart.uispec.list.adapter.ListAdapter;
import com.calverex.smart.uispec.list.plug.empty.EmptyBean;

import java.util.List;

public class FamilyListAdapter extends ListAdapter {
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, @Nullable List payloads) {
        super.onBindViewHolder(holder, position, payloads);
        boolean isItemEmpty = (items.get(position) instanceof EmptyBean);
        boolean isPreEmpty = false;
        boolean isAfterEmpty = false;
        if (position > 0) {
            if (items.get(position - 1) instanceof EmptyBean) {
                isPreEmpty = true;
            }
        }
        if (position < items.size() - 1) {
            if (items.get(position + 1) instanceof EmptyBean) {
                isAfterEmpty = true;
            }
        }
        // EmptyBean rows act as group separators and get no background from this method.
        if (isItemEmpty) {
            return;
        }
        boolean isFirstItem = position == 0;
        boolean isLastItem = position == (items.size() - 1);
        // Example with items [EmptyBean, A, B, EmptyBean, C]: A at 1 follows an EmptyBean and gets
        // top corners. B at 2 comes before one and gets bottom corners. C at 4 follows one and is
        // last, so it gets all corners. The all-rounded test comes first so that a lone item never
        // gets only one rounded end.
        if ((isFirstItem && isLastItem) || (isPreEmpty && isAfterEmpty) || (isPreEmpty && isLastItem)
                || (isFirstItem && isAfterEmpty)) {
            holder.itemView.setBackgroundResource(R.drawable.family_bg_all_rounded);
        } else if (isFirstItem || isPreEmpty) {
            holder.itemView.setBackgroundResource(R.drawable.family_bg_top_rounded);
        } else if (isLastItem || isAfterEmpty) {
            holder.itemView.setBackgroundResource(R.drawable.family_bg_bottom_rounded);
        } else {
            holder.itemView.setBackgroundResource(com.calverex.smart.theme.R.color.thing_theme_color_b6);
        }
    }
}
