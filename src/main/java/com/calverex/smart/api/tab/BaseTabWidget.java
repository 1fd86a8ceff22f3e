/*
 * A tab getter that is told of the shell's tab changes (ThingTabConfig's tab change manager).
 */
package com.calverex.smart.api.tab;

import com.calverex.smart.tab.TabChangeManager;

public abstract class BaseTabWidget implements ITabGetter {
    protected TabChangeManager changeListener;

    public void setChangeListener(TabChangeManager changeListener) {
        this.changeListener = changeListener;
    }
}
