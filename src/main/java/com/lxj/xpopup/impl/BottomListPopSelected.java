/*
 * Shows a bottom popup listing strings, where each row can carry an icon from a resource or a URL
 * and a marker beside the selected entry. The public fields are set before onCreate. onCreate
 * finds the list and builds an adapter whose bind fills text, icon, text color and marker. The
 * click handler reports the choice, sets the marker on the tapped row and closes the popup if
 * autoDismiss is on. applyTheme at the end toggles the divider only when customLayout is 0.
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
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.util.XPopupUtils;
import com.lxj.xpopup.widget.VerticalRecyclerView;
import com.solvivik.smart.impl.ImageLoader;
import com.solvivik.tuya.R;

import java.util.Arrays;

/**
 * Description: 底部列表弹窗
 */
public class BottomListPopSelected extends BottomPopupView {
    /**
     * A nonzero value only adds a LinearLayoutManager and skips applyTheme; getImplLayoutId
     * ignores it and always returns the built-in layout.
     */
    public int customLayout; // 自定义布局Id
    public RecyclerView recyclerView;
    public String[] items;
    public String[] iconUrls;
    public int[] iconResIds;
    public int itemLayoutId;
    /**
     * A value of 0 hides the marker on every row; otherwise it is the image placed on the selected
     * or tapped row.
     */
    public int selectedIconResId;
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
        if (customLayout == 0) {
            if (popupInfo.isDarkTheme) applyDarkTheme();
            else applyLightTheme();
        }
    }

    protected BottomListPopSelected(Context context) {
        super(context);
    }

    @Override
    public int getImplLayoutId() {
        // Always inflates the built-in layout, whatever customLayout holds.
        return R.layout._xpopup_nation_impl_list;
    }

    @Override
    public void onCreate() {
        recyclerView = findViewById(R.id.recyclerView);
        if (customLayout != 0) recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // items must be non-null here. A custom itemLayoutId layout must contain iv_image,
        // iv_seleted and tv_text, because bind looks up all three.
        EasyAdapter<String> adapter = new EasyAdapter<String>(Arrays.asList(items), itemLayoutId == 0 ? R.layout._xpopup_adapter_nation_selected : itemLayoutId) {
            @Override
            public void bind(@NonNull ViewHolder holder, @NonNull String item, int position) {
                ImageView iv_image = holder.getView(R.id.iv_image);
                ImageView iv_seleted = holder.getView(R.id.iv_seleted);
                // Every bind resets the icon to 16dp square with an 8dp right margin.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(XPopupUtils.dp2px(iv_image.getContext(), 16f), XPopupUtils.dp2px(iv_image.getContext(), 16f));
                layoutParams.rightMargin = XPopupUtils.dp2px(iv_image.getContext(), 8f);
                iv_image.setLayoutParams(layoutParams);
                holder.setText(R.id.tv_text, item);
                // Resource icons pair with rows by index; a row past the end of iconResIds gets an
                // INVISIBLE icon so the text keeps its place.
                if (iconResIds != null && iconResIds.length > position) {
                    iv_image.setVisibility(View.VISIBLE);
                    iv_image.setImageResource(iconResIds[position]);
                } else {
                    iv_image.setVisibility(View.INVISIBLE);
                }
                // URL icons are loaded as circles into the same view through ImageLoader. This
                // check runs after the resource check and hides the icon only when the row has
                // no resource icon either.
                if (iconUrls != null && iconUrls.length > position) {
                    iv_image.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().loadCircle(iconUrls[position], iv_image);
                } else if (iconResIds == null || iconResIds.length <= position) {
                    iv_image.setVisibility(View.INVISIBLE);
                }

                if (itemLayoutId == 0) {
                    if (popupInfo.isDarkTheme)
                        ((TextView) holder.getView(R.id.tv_text)).setTextColor(getResources().getColor(R.color._xpopup_white_color));
                    else
                        ((TextView) holder.getView(R.id.tv_text)).setTextColor(getResources().getColor(R.color._xpopup_dark_color));
                }


                // The marker is visible only when an image is configured, and that image is
                // assigned only on the row equal to selectedPosition.
                if (selectedIconResId == 0) {// =0表示不需要切换样式
                    iv_seleted.setVisibility(View.GONE);
                } else {
                    iv_seleted.setVisibility(View.VISIBLE);
                    if (position == selectedPosition)
                        iv_seleted.setImageResource(selectedIconResId);
                    else
                        iv_seleted.setImageDrawable(null);
                }
                // Every row's marker gets the selected tint, whether or not it shows an image.
                iv_seleted.setColorFilter(getResources().getColor(R.color.home_icon_selected_color));
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull View view, @NonNull RecyclerView.ViewHolder holder, int position) {
                // The marker on the tapped row is set only when a listener exists. view is the
                // tapped row, so findViewById finds that row's own marker.
                if (selectListener != null) {
                    selectListener.onSelect(position, adapter.getData().get(position));
                    ImageView imageView = view.findViewById(R.id.iv_seleted);
                    imageView.setImageResource(selectedIconResId);
                    selectedPosition = position;
                    adapter.notifyDataSetChanged();
                }
                if (popupInfo.autoDismiss) dismiss();
            }

            @Override
            public boolean onItemLongClick(@NonNull View view, @NonNull RecyclerView.ViewHolder holder, int i) {

                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
        recyclerView.setAdapter(adapter);
        applyTheme();
    }
}
