/*
 * Binds the switch rows of the do-not-disturb settings list on top of MenuList3Adapter's own
 * binding. When a row is created, onCreateViewHolder inflates it, attaches one shared
 * checked-change listener and stores a snapshot of the switch's original background as a view tag.
 * On each bind, onBindViewHolder restores that snapshot for rows whose switch is interactive,
 * colours alarm subtitles, and picks rounded backgrounds, padding and margins by position. The
 * caller sets standalone card mode before binding; it makes every row a separate rounded card
 * instead of one grouped block.
 */
package com.calverex.smart.message.base.adapter.nodisturb;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.calverex.smart.android.common.utils.ThingCommonUtil;
import com.calverex.smart.message.R;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispecs.component.SwitchButton;
import com.calverex.stencil.adapter.MenuList3Adapter;
import com.calverex.stencil.bean.IMenuBean;
import com.calverex.stencil.bean.MenuBean;

import java.util.List;

import androidx.core.content.ContextCompat;

public class NoDisturbMoreSwitch3Adapter extends MenuList3Adapter {
    /**
     * Stays null until setOnSwitchCheckedListener is called, and until then every switch toggle is
     * silently dropped.
     */
    private MenuList3Adapter.OnSwitchButtonCheckedListener mOnSwitchCheckedListener;
    private final Context mContext;

    /**
     * Read only at bind time, so changing it restyles only rows that are bound afterwards.
     */
    private boolean mStandaloneCardMode;
    /**
     * One listener is shared by all holders, and it finds the row's MenuBean through the button's
     * tag. Any tag that is not a MenuBean makes the cast throw ClassCastException.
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


    public void setStandaloneCardMode(boolean standaloneCardMode) {
        this.mStandaloneCardMode = standaloneCardMode;
    }

    @Override
    public void setOnSwitchCheckedListener(
            OnSwitchButtonCheckedListener onSwitchCheckedListener) {
        this.mOnSwitchCheckedListener = onSwitchCheckedListener;
    }

    public NoDisturbMoreSwitch3Adapter(Context mContext) {
        super(mContext);
        this.mContext = mContext;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, List<Object> payloads) {
        // The superclass binds first, so the calls below run after it and take precedence for the
        // properties they set.
        super.onBindViewHolder(holder, position, payloads);
        bindSwitchInteractiveState(holder, position);
        bindNotActivatedColor(holder, position);
        // This params object is mutated in place and set back at the end, so the height and margin
        // changes take effect.
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Top and bottom padding become 20dp while the horizontal padding is kept, and with
        // WRAP_CONTENT height the row grows to fit its content.
        int padding =  ThingCommonUtil.dip2px(this.mContext,20f);
        holder.itemView.setPadding(holder.itemView.getPaddingLeft(), padding, holder.itemView.getPaddingRight(), padding);
        // In grouped mode, three rows get top-rounded, no background, and bottom-rounded, and a
        // single row gets all-rounded.
        if (this.mStandaloneCardMode) {
            holder.itemView.setBackgroundResource(R.drawable.bg_all_rounded);
            // The margin is set only when the params support margins. Position 0 gets 0 so the
            // first card sits flush, and position 2, for example, gets dip2px(12).
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) layoutParams).topMargin =
                        position == 0 ? 0 : ThingCommonUtil.dip2px(this.mContext, 12f);
            }
        } else if (position == 0) {
            if (position == getItemCount() - 1) {
                holder.itemView.setBackgroundResource(R.drawable.bg_all_rounded);
            } else {
                holder.itemView.setBackgroundResource(R.drawable.bg_top_rounded);
            }
        } else if (position == getItemCount() - 1) {
            holder.itemView.setBackgroundResource(R.drawable.bg_bottom_rounded);
        } else {
            holder.itemView.setBackground(null);
        }
        holder.itemView.setLayoutParams(layoutParams);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view is inflated against the parent with attachToRoot false, so it gets the parent's
        // layout params without being attached, as RecyclerView requires.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.recycler_menu_item_view3, parent, false);
        ViewHolder holder = new ViewHolder(itemView);
        holder.setOnSwitchCheckedListener(onCheckedChangeListener);
        // The snapshot is taken right after inflation, before any bind has changed the switch, so
        // it holds the layout's defaults.
        captureDefaultSwitchVisual(itemView);
        return holder;
    }

    /**
     * Alarm phone or message rows whose subtitle equals the localized inactive text get the
     * not-activated colour. Every other row is reset to the theme colour, so a recycled view does
     * not keep the previous row's colour. A null bean or null data falls through to the theme
     * colour.
     */
    private void bindNotActivatedColor(@NonNull ViewHolder holder, int position) {
        TextView subTitleTv = holder.itemView.findViewById(R.id.menu_list_sub_title);
        if (subTitleTv == null) {
            return;
        }
        MenuBean bean = getItem(position);
        String tag = bean == null ? null : bean.getTag();
        boolean isAlarm = "TAG_ALARM_PHONE".equals(tag) || "TAG_ALARM_MESSAGE".equals(tag);
        IMenuBean data = bean == null ? null : bean.getData();
        String subTitle = data == null ? null : data.getSubTitle();
        String inactiveText = mContext.getString(R.string.message_set_service_inactive);
        if (isAlarm && inactiveText.equals(subTitle)) {
            subTitleTv.setTextColor(ContextCompat.getColor(mContext, R.color.personal_notify_not_activated));
            return;
        }
        subTitleTv.setTextColor(ThingTheme.INSTANCE.getColor(mContext, com.calverex.smart.theme.R.color.thing_theme_color_b6_n3));
    }

    /**
     * Sets whether the switch is clickable. For interactive rows it also resets alpha to 1 and
     * puts back the captured background, in case the view was altered while it showed another row.
     * Not-active rows keep whatever look the superclass bound.
     */
    private void bindSwitchInteractiveState(@NonNull ViewHolder holder, int position) {
        SwitchButton switchButton = holder.itemView.findViewById(R.id.sb_subtitle);
        if (switchButton == null) {
            return;
        }
        MenuBean bean = getItem(position);
        // For example, a switchMode of 0x12 gives 0x12 & 0x10 = 0x10, so the row is not active,
        // while 0x02 gives 0, so it is active. A null bean counts as active.
        boolean notActive = bean != null && (bean.getSwitchMode() & 0x10) != 0;
        switchButton.setClickable(!notActive);
        if (notActive) {
            return;
        }
        // This tag is null when no switch was found at creation time, and then nothing is
        // restored.
        DefaultSwitchVisual visual = (DefaultSwitchVisual) holder.itemView.getTag(R.id.sb_subtitle);
        if (visual == null) {
            return;
        }
        switchButton.setAlpha(1f);
        // The captured drawable is preferred over the colour, and when both are null the
        // background is left as bound.
        if (visual.backDrawable != null) {
            switchButton.setBackDrawable(visual.backDrawable);
        } else if (visual.backColor != null) {
            switchButton.setBackColor(visual.backColor);
        }
    }

    private void captureDefaultSwitchVisual(@NonNull View itemView) {
        SwitchButton switchButton = itemView.findViewById(R.id.sb_subtitle);
        if (switchButton == null) {
            return;
        }
        itemView.setTag(R.id.sb_subtitle, new DefaultSwitchVisual(
                switchButton.getBackDrawable(),
                switchButton.getBackColor()));
    }

    /**
     * Holds a switch's original back drawable and back colour, stored per row as a view tag keyed
     * by R.id.sb_subtitle.
     */
    public static class DefaultSwitchVisual {
        final Drawable backDrawable;
        final ColorStateList backColor;

        public DefaultSwitchVisual(Drawable backDrawable, ColorStateList backColor) {
            this.backDrawable = backDrawable;
            this.backColor = backColor;
        }
    }
}
