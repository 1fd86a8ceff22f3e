/*
 * Callbacks for a panel tab fragment; only render success must be implemented.
 */
package com.calverex.smart.paneltab.api;

public interface IPanelTabFragLifecycle {
    void onRenderSuccess();

    default void onPageDrawFinished() {}
}
