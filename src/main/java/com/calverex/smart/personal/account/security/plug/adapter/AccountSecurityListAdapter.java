/*
 * Chooses each row's background in an account-security list so that runs of ordinary rows between
 * EmptyTextBean divider items look like rounded groups. After the base ListAdapter binds a row,
 * the row's position and the type of its neighbours in the shared items list pick a fully rounded,
 * top-rounded, bottom-rounded or flat background. Row 0 and divider rows keep whatever background
 * they already had.
 */
package com.calverex.smart.personal.account.security.plug.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.personal.account.security.plug.plug.EmptyTextBean;
import com.calverex.smart.personal.setting.plug.R;
import com.calverex.smart.uispec.list.adapter.ListAdapter;

import java.util.List;

public class AccountSecurityListAdapter extends ListAdapter {

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List list) {
        super.onBindViewHolder(holder, position, list);

        int realPosition = position;

        Object item = ((List<?>) items).get(realPosition);

        // 处理第一个项 (position 0)
        if (position == 0) {
            // 这里保持默认处理
            return;
        }

        // 判断当前项是否为分割项
        boolean isCurrentDivider = item instanceof EmptyTextBean;
        //判断上一位是不是分割项
        boolean isPreviousDivider = false;
        if(position > 0) {
            Object previous = ((List<?>) items).get(realPosition - 1);
            isPreviousDivider = (previous instanceof EmptyTextBean);
        }
        //判断下一位是不是分割项
        boolean isNextDivider = false;
        // Checking the size avoids reading past the end of the list, so the last row counts as
        // having no divider after it.
        if(position < items.size() - 1) {
            Object nextItem = ((List<?>) items).get(realPosition + 1);
            isNextDivider = nextItem instanceof EmptyTextBean;
        }
        // 跳过分割项的背景处理
        if(isCurrentDivider) {
            return;
        }

        boolean isFirstNormal = (position == 1);
        boolean isLastNormal = (position == items.size() - 1);

        // Example with items [header, A, B, divider, C]: A at 1 is top-rounded, B at 2 is
        // bottom-rounded because a divider follows it, and C at 4 is fully rounded because it
        // follows a divider and is last.
        if((isFirstNormal && isLastNormal) || (isFirstNormal && isNextDivider) || (isPreviousDivider && isNextDivider) || (isPreviousDivider && isLastNormal)) {
            holder.itemView.setBackgroundResource(R.drawable.bg_all_rounded);
        } else if (isFirstNormal || isPreviousDivider){
            holder.itemView.setBackgroundResource(R.drawable.bg_top_rounded);
        } else if (isLastNormal || isNextDivider){
            holder.itemView.setBackgroundResource(R.drawable.bg_bottom_rounded);
        }else {
            holder.itemView.setBackgroundResource(com.calverex.smart.theme.R.color.thing_theme_color_b6);
        }
    }
}
