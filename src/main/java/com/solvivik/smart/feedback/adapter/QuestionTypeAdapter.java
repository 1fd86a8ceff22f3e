/*
 * Single-choice list of order types. It reuses the image-row layout with the logo hidden, and the
 * radio is checked only for the row at selectedPosition.
 */
package com.solvivik.smart.feedback.adapter;

import android.widget.RadioButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solvivik.smart.feedback.R;
import com.solvivik.smart.feedback.bean.OrderTypeBean;

import org.jetbrains.annotations.NotNull;

public class QuestionTypeAdapter extends BaseQuickAdapter<OrderTypeBean, BaseViewHolder> {
    /**
     * Defaults to 0. SelectQuestionTypeActivity relies on this, returning the first type when
     * nothing was tapped.
     */
    public int selectedPosition;

    public QuestionTypeAdapter() {
        super(R.layout.item_image_normal);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, OrderTypeBean item) {
        helper.setText(R.id.tvTitle, item.getName());
        // Order types carry no icon, so the logo view is always removed from the layout.
        helper.setGone(R.id.ivLogo, true);
        RadioButton radioBtn = helper.getView(R.id.radioBtn);
        radioBtn.setChecked(selectedPosition == helper.getBindingAdapterPosition());
    }


    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // A full rebind is needed because each radio is set only in convert, so the old row would
        // otherwise stay checked.
        notifyDataSetChanged();
    }
}
