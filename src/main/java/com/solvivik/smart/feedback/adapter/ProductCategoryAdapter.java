/*
 * Single-choice list of device categories. Each row shows the category name, an icon loaded from
 * its URL and a radio button checked only for the row at selectedPosition.
 */
package com.solvivik.smart.feedback.adapter;

import android.widget.ImageView;
import android.widget.RadioButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solvivik.smart.bean.DeviceFeedBackBean;
import com.solvivik.smart.feedback.R;
import com.solvivik.smart.impl.ImageLoader;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ProductCategoryAdapter extends BaseQuickAdapter<DeviceFeedBackBean, BaseViewHolder> {

    /**
     * Defaults to 0, so the first row shows as checked before any selection is made.
     */
    public int selectedPosition;

    public ProductCategoryAdapter(List<DeviceFeedBackBean> data) {
        super(R.layout.item_image_normal, data);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, DeviceFeedBackBean item) {
        helper.setText(R.id.tvTitle, item.getName());
        ImageLoader.getInstance().loadImage(item.getIconUrl(), (ImageView) helper.getView(R.id.ivLogo));
        RadioButton radioBtn = helper.getView(R.id.radioBtn);
        // The radio state is set only here at bind time, which is why changing the selection needs
        // a rebind of every row.
        radioBtn.setChecked(selectedPosition == helper.getBindingAdapterPosition());
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // A full refresh rebinds the previously checked row as well, so its radio is cleared.
        notifyDataSetChanged();
    }
}
