/*
 * Binds the switch rows of a MenuList2Adapter list using the plain menu row layout. Switch toggles
 * go through one shared listener to a callback the caller sets. After the superclass binds a row,
 * the row is fixed at 64dp high and given rounded corners by its position. There is no card mode,
 * padding change or per-row switch state handling here.
 */
package com.calverex.smart.message.base.adapter.nodisturb;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;

import com.calverex.smart.android.common.utils.ThingCommonUtil;
import com.calverex.smart.message.R;
import com.calverex.stencil.adapter.MenuList2Adapter;
import com.calverex.stencil.bean.MenuBean;

import java.util.List;

public class NoDisturbMoreSwitchAdapter extends MenuList2Adapter {
    private MenuList2Adapter.OnSwitchButtonCheckedListener mOnSwitchCheckedListener;
    private final Context mContext;
    private Drawable.ConstantState mDefaultBackground;

    /**
     * One listener is shared by every holder, and it casts the button's tag to MenuBean, which
     * throws if the tag is anything else. Toggles are dropped while no callback is set.
     */
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener =
            new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (mOnSwitchCheckedListener != null) {
                        mOnSwitchCheckedListener.onChecked((MenuBean) buttonView.getTag(), isChecked);
                    }
                }
            };


    @Override
    public void setOnSwitchCheckedListener(
            OnSwitchButtonCheckedListener onSwitchCheckedListener) {
        this.mOnSwitchCheckedListener = onSwitchCheckedListener;
    }

    public NoDisturbMoreSwitchAdapter(Context mContext) {
        super(mContext);
        this.mContext = mContext;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        // The fixed 64dp is converted to pixels with dip2px, so every row has the same height
        // whatever its content.
        layoutParams.height = ThingCommonUtil.dip2px(this.mContext, 64f);
        // With four rows, position 0 gets top-rounded, positions 1 and 2 get the layout's own
        // background back, and position
        // 3 gets bottom-rounded. With one row, position 0 is also the last and gets all-rounded.
        if (position == 0) {
            if (position == getItemCount() - 1) {
                holder.itemView.setBackgroundResource(R.drawable.bg_all_rounded);
            } else {
                holder.itemView.setBackgroundResource(R.drawable.bg_top_rounded);
            }
        } else if (position == getItemCount() - 1) {
            holder.itemView.setBackgroundResource(R.drawable.bg_bottom_rounded);
        } else {
            holder.itemView.setBackground(mDefaultBackground == null
                    ? null : mDefaultBackground.newDrawable(mContext.getResources()));
        }
        // Setting the params back applies the changed height.
        holder.itemView.setLayoutParams(layoutParams);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.recycler_menu_item_view, parent, false);
        if (mDefaultBackground == null && itemView.getBackground() != null) {
            mDefaultBackground = itemView.getBackground().getConstantState();
        }
        ViewHolder holder = new ViewHolder(itemView);
        holder.setOnSwitchCheckedListener(onCheckedChangeListener);
        return holder;
    }
}
