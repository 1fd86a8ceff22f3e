/*
 * Forwards radio-group changes, with the group and its checked id, to one of five
 * DToolsSettingFragment handlers. The selector is a table index, not a lambda number: 0 goes to
 * $5, 1 to $3, 2 to $7, 3 to $15, and any other value to $9.
 */
package com.zenlanex.smart.gzlminiapp.ide.dtools;

import android.widget.RadioGroup;

public final class DToolsRadioListener implements RadioGroup.OnCheckedChangeListener {
    public final DToolsSettingFragment fragment;
    public final int selector;

    public DToolsRadioListener(DToolsSettingFragment dToolsSettingFragment, int selector) {
        this.selector = selector;
        this.fragment = dToolsSettingFragment;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        // The radio group and the checked id are forwarded unchanged, so each handler decides for
        // itself what the id means.
        switch (this.selector) {
            case 0:
                DToolsSettingFragment.onCreateView$lambda$20$lambda$5(this.fragment, radioGroup, i);
                return;
            case 1:
                DToolsSettingFragment.onCreateView$lambda$20$lambda$3(this.fragment, radioGroup, i);
                return;
            case 2:
                DToolsSettingFragment.onCreateView$lambda$20$lambda$7(this.fragment, radioGroup, i);
                return;
            case 3:
                DToolsSettingFragment.onCreateView$lambda$20$lambda$15(this.fragment, radioGroup, i);
                return;
            default:
                DToolsSettingFragment.onCreateView$lambda$20$lambda$9(this.fragment, radioGroup, i);
                return;
        }
    }
}
