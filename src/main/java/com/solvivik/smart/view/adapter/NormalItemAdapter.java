/*
 * Binds BaseItemBean rows to a list layout. The bean supplies the title and the right-hand
 * drawable as resource names, not ids, and they are looked up at bind time. A radio mode swaps the
 * subtitle for a radio button that reflects the bean's checked state.
 */
package com.solvivik.smart.view.adapter;

import android.widget.RadioButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solvivik.smart.bean.BaseItemBean;
import com.solvivik.tuya.R;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class NormalItemAdapter<T extends BaseItemBean> extends BaseQuickAdapter<T, BaseViewHolder> {
    public boolean radioMode;

    public NormalItemAdapter(List<T> list) {
        super(R.layout.item_normal_list, list);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, T item) {
        // getIdentifier returns 0 when no string resource with that name exists in the app
        // package.
        int strId = getContext().getResources().getIdentifier(item.getTitle(), "string", getContext().getPackageName());
        if (strId != 0) {
            helper.setText(R.id.tvTitle, strId);
        } else {
            helper.setText(R.id.tvTitle, item.getTitle());
        }
        helper.setText(R.id.tvSubTitle, item.getSubtitle());
        helper.setGone(R.id.ivRightArrow, item.isHideRightArrow());
        // The radio button and the subtitle are mutually exclusive. Radio mode shows the button
        // and hides the subtitle.
        helper.setGone(R.id.radioBtn, !radioMode);
        helper.setGone(R.id.tvSubTitle, radioMode);
        RadioButton radioBtn = helper.getView(R.id.radioBtn);
        radioBtn.setChecked(item.isChecked());
        int rightRes = item.getRightRes() == null ? 0 : getContext().getResources().getIdentifier(item.getRightRes(), "drawable", getContext().getPackageName());
        helper.setImageResource(R.id.ivRightArrow, rightRes);
        // Callers flag the last row with hasLine, and that row is drawn without its separator.
        helper.setGone(R.id.line, item.isHasLine());

    }

    /**
     * This does not refresh the list, so it only affects rows bound after the call.
     */
    public void setRadioMode(boolean radioMode) {
        this.radioMode = radioMode;
    }
}
