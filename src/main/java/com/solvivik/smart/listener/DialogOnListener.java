/*
 * Hears the two buttons of a confirm dialog.
 */
package com.solvivik.smart.listener;

public interface DialogOnListener {
    void onConfirm();

    default void onCancel() {
    }
}
