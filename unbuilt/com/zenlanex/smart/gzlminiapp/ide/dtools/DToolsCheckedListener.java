/*
 * Forwards a checked-state change, with the button and its new state, to one of three handlers
 * chosen by selector. For 0, target is a DToolsPreChangeData row and owner its
 * DToolsPreChangeFragment. For 1, target is an OffLineWarnArcherCell and owner a Context. For any
 * other value, target is a SwitchTextViewHolder and owner an inner listener.
 */
package com.zenlanex.smart.gzlminiapp.ide.dtools;

import android.content.Context;
import android.widget.CompoundButton;

import com.zenlanex.smart.gzlminiapp.core.api.ide.DToolsPreChangeData;
import com.calverex.smart.device_detail.cell.OffLineWarnArcherCell;
import com.calverex.smart.family.main.view.adapter.role.cell.switch_.SwitchTextViewHolder;

public final class DToolsCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final int selector;
    public final Object target;
    public final Object owner;

    /**
     * Stores target and owner untyped. Their types must match the selector, or the first change
     * throws ClassCastException.
     */
    public DToolsCheckedListener(int i, Object target, Object owner) {
        this.selector = i;
        this.target = target;
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean z) {
        // The new checked state z is passed unchanged to the chosen handler.
        switch (this.selector) {
            case 0:
                DToolsPreChangeFragment.MyAdapter.MyViewHolder.onBindViewHolder$lambda$1((DToolsPreChangeData) this.target, (DToolsPreChangeFragment) this.owner, buttonView, z);
                return;
            case 1:
                OffLineWarnArcherCell.onWarnSwitchChanged((OffLineWarnArcherCell) this.target, (Context) this.owner, buttonView, z);
                return;
            default:
                SwitchTextViewHolder.onSwitchChanged((SwitchTextViewHolder) this.target, (CompoundButton.OnCheckedChangeListener) this.owner, buttonView, z);
                return;
        }
    }
}
