/*
 * Click listener that sends a tap to one of two static handlers on SelectTextViewHolder, passing
 * the bound bean, the holder and the clicked view, with mode choosing the handler.
 */
package app.wrappers;

import android.view.View;

import com.calverex.smart.family.main.view.adapter.role.cell.SelectTextBean;
import com.calverex.smart.family.main.view.adapter.role.cell.select.SelectTextViewHolder;

public final class SelectTextClickListener implements View.OnClickListener {

    public final SelectTextBean bean;
    public final SelectTextViewHolder holder;
    public final int mode;

    public SelectTextClickListener(SelectTextBean selectTextBean, SelectTextViewHolder selectTextViewHolder, int mode) {
        this.mode = mode;
        this.bean = selectTextBean;
        this.holder = selectTextViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Only mode 0 reaches the root handler; every other value, not just 1, falls to the
        // checkbox handler.
        switch (mode) {
            case 0: SelectTextViewHolder.onRootClick(bean, holder, view); break;
            default: SelectTextViewHolder.onCheckboxClick(bean, holder, view); break;
        }
    }
}
