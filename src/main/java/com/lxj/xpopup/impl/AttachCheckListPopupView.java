/*
 * Shows a list of strings in a popup placed beside another view, and highlights one entry by
 * tinting its icon. The public fields must be set before onCreate runs. onCreate builds an adapter
 * over items whose bind fills each row's text, optional icon, icon tint and text color. Clicks go
 * to selectListener, and the popup then closes if autoDismiss is on. applyTheme runs last and
 * switches the divider only for the built-in layout, since the theme methods cast the list to
 * VerticalRecyclerView.
 */
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.easyadapter.EasyAdapter;
import com.lxj.easyadapter.MultiItemTypeAdapter;
import com.lxj.easyadapter.ViewHolder;
import com.lxj.xpopup.core.AttachPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.util.XPopupUtils;
import com.lxj.xpopup.widget.VerticalRecyclerView;
import com.solvivik.tuya.R;

import java.util.Arrays;

/**
 * Description: 附加在某个View旁边的列表
 */
public class AttachCheckListPopupView extends AttachPopupView {
    public RecyclerView recyclerView;
    /**
     * A value of 0 selects the built-in list layout. Any other value is used as the layout, gets a
     * LinearLayoutManager in onCreate, and skips applyTheme.
     */
    public int implLayoutId;
    public String[] items;
    public int[] iconResIds;
    public int itemLayoutId;
    /**
     * Row index that bind compares with each adapter position; a value outside the list leaves
     * every row with the unselected tint.
     */
    public int selectedPosition;
    public OnSelectListener selectListener;

    @Override
    public void applyDarkTheme() {
        super.applyDarkTheme();
        ((VerticalRecyclerView) recyclerView).setupDivider(true);
    }

    @Override
    public void applyLightTheme() {
        super.applyLightTheme();
        ((VerticalRecyclerView) recyclerView).setupDivider(false);
    }

    public void applyTheme() {
        if (implLayoutId == 0) {
            if (popupInfo.isDarkTheme) applyDarkTheme();
            else applyLightTheme();
        }
    }

    protected AttachCheckListPopupView(Context context) {
        super(context);
    }

    @Override
    public int getImplLayoutId() {
        return implLayoutId == 0 ? R.layout._xpopup_attach_impl_list : implLayoutId;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        recyclerView = findViewById(R.id.recyclerView);
        // Only a custom layout gets a vertical LinearLayoutManager here; with the built-in layout
        // the list is left as inflated.
        if (implLayoutId != 0) recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Arrays.asList wraps items directly, so items must be non-null by now; an itemLayoutId of
        // 0 picks the built-in row layout.
        EasyAdapter<String> adapter = new EasyAdapter<String>(Arrays.asList(items), itemLayoutId == 0 ? R.layout._xpopup_adapter_text : itemLayoutId) {
            @Override
            public void bind(@NonNull ViewHolder holder, @NonNull String item, int position) {
                ImageView iv_image = holder.getView(R.id.iv_image);
                // Every bind forces the icon to a 16dp square with an 8dp right margin, replacing
                // whatever size the row layout gave it.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(XPopupUtils.dp2px(iv_image.getContext(), 16f), XPopupUtils.dp2px(iv_image.getContext(), 16f));
                layoutParams.rightMargin = XPopupUtils.dp2px(iv_image.getContext(), 8f);
                iv_image.setLayoutParams(layoutParams);
                holder.setText(R.id.tv_text, item);
                // Icons pair with rows by index: with 3 items and 2 icons, row 2 gets INVISIBLE
                // rather than GONE, so its text stays aligned with the others.
                if (iconResIds != null && iconResIds.length > position) {
                    iv_image.setVisibility(View.VISIBLE);
                    iv_image.setImageResource(iconResIds[position]);
                } else {
                    iv_image.setVisibility(View.INVISIBLE);
                }
                // The tint is set even on hidden icons; only the row equal to selectedPosition
                // gets the selected color.
                iv_image.setColorFilter(getResources().getColor(selectedPosition == position ? R.color.home_icon_selected_color : R.color.home_icon_unselected_color));
                // Text color is forced only for the built-in row layout, so a custom row keeps its
                // own colors.
                if (itemLayoutId == 0) {
                    if (popupInfo.isDarkTheme)
                        ((TextView) holder.getView(R.id.tv_text)).setTextColor(getResources().getColor(R.color._xpopup_white_color));
                    else
                        ((TextView) holder.getView(R.id.tv_text)).setTextColor(getResources().getColor(R.color._xpopup_dark_color));
                }

            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.SimpleOnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The listener gets the index and the string from the adapter's data;
                // selectedPosition is not changed by a click.
                if (selectListener != null)
                    selectListener.onSelect(position, adapter.getData().get(position));
                if (popupInfo.autoDismiss) dismiss();
            }
        });
        recyclerView.setAdapter(adapter);
        applyTheme();
    }
}
