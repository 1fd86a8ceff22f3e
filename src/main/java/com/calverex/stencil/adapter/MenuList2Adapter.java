/*
 * The UI kit's settings list: a row per MenuBean with its title, subtitle and, for a switch row
 * (switch mode 2), a switch whose state is the row's value "1". A tap on a row and a flip of a
 * switch reach their listeners with the row's bean.
 */
package com.calverex.stencil.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.uiadapter.R;
import com.calverex.stencil.bean.IMenuBean;
import com.calverex.stencil.bean.MenuBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows come from a private copy of the beans that setData replaces as a whole before refreshing
 * every row. Each holder gets a single switch listener when it is created. That listener finds its
 * row through the bean that bind stores as the switch's tag, so it stays right when the holder is
 * reused. The row tap listener is set again on every bind with that row's bean. Subclasses can
 * swap the row layout.
 */
public class MenuList2Adapter extends RecyclerView.Adapter<MenuList2Adapter.ViewHolder> {
    protected final Context mContext;
    /**
     * The items are copied in, so later changes to the caller's list show only after another
     * setData.
     */
    private final List<MenuBean> mData = new ArrayList<>();
    private OnItem2ClickListener mOnItemClickListener;
    private OnSwitchButtonCheckedListener mOnSwitchCheckedListener;

    public MenuList2Adapter(Context context) {
        mContext = context;
    }

    public void setData(List<MenuBean> data) {
        mData.clear();
        // A null list empties the adapter.
        if (data != null) mData.addAll(data);
        notifyDataSetChanged();
    }

    public MenuBean getItem(int position) {
        return mData.get(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setOnItem2ClickListener(OnItem2ClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnSwitchCheckedListener(OnSwitchButtonCheckedListener listener) {
        mOnSwitchCheckedListener = listener;
    }

    /**
     * Another layout must still hold menu_list_title, menu_list_sub_title and sb_subtitle, because
     * the holder uses all three with no null checks.
     */
    protected int getItemLayout() {
        return R.layout.recycler_menu_item_view;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(mContext).inflate(getItemLayout(), parent, false));
        // The tag is read at flip time, and so is mOnSwitchCheckedListener, so a listener set
        // after the holders exist still gets the flips.
        holder.setOnSwitchCheckedListener((button, isChecked) -> {
            if (mOnSwitchCheckedListener != null) mOnSwitchCheckedListener.onChecked((MenuBean) button.getTag(), isChecked);
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MenuBean bean = getItem(position);
        holder.bind(bean);
        // The lambda captures this bind's bean, and rebinding a recycled holder replaces it.
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) mOnItemClickListener.onItemClick(bean);
        });
    }

    public interface OnItem2ClickListener {
        void onItemClick(MenuBean menuBean);
    }

    public interface OnSwitchButtonCheckedListener {
        void onChecked(MenuBean menuBean, boolean isChecked);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView title;
        private final TextView subTitle;
        private final CompoundButton switchButton;
        private final ColorStateList titleDefaultColors;
        private CompoundButton.OnCheckedChangeListener onCheckedChangeListener;

        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.menu_list_title);
            // The layout's own colours are kept, so a row with titleColor 0 goes back to them even
            // when the recycled holder last showed a coloured title.
            titleDefaultColors = title.getTextColors();
            subTitle = itemView.findViewById(R.id.menu_list_sub_title);
            switchButton = itemView.findViewById(R.id.sb_subtitle);
        }

        public void setOnSwitchCheckedListener(CompoundButton.OnCheckedChangeListener listener) {
            onCheckedChangeListener = listener;
        }

        void bind(MenuBean bean) {
            IMenuBean data = bean.getData();
            title.setText(bean.getTitle());
            if (bean.getTitleColor() != 0) title.setTextColor(bean.getTitleColor());
            else title.setTextColor(titleDefaultColors);
            // The data's subtitle wins over the bean's. An empty or null result hides the subtitle
            // view.
            CharSequence sub = data != null && data.getSubTitle() != null ? data.getSubTitle() : bean.getSubTitle();
            subTitle.setText(sub);
            subTitle.setVisibility(sub == null || sub.length() == 0 ? View.GONE : View.VISIBLE);
            // Switch mode is read as a bit mask. For example, mode 3 has bit 2 set and shows the
            // switch, while mode 1 hides it.
            boolean isSwitch = (bean.getSwitchMode() & 2) != 0;
            switchButton.setVisibility(isSwitch ? View.VISIBLE : View.GONE);
            // The listener is detached while the bound state is set, so setChecked on a reused row
            // does not report a flip the user never made. It is attached again afterwards.
            switchButton.setOnCheckedChangeListener(null);
            switchButton.setTag(bean);
            // The switch is on only for the exact value "1". Null data or any other value, such as
            // "true", leaves it off.
            switchButton.setChecked(data != null && "1".equals(data.getValue()));
            switchButton.setOnCheckedChangeListener(onCheckedChangeListener);
        }
    }
}
