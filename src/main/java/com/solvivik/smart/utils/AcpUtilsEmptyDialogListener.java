/*
 * Implements DialogOnListener with empty callbacks, so confirming or cancelling does nothing.
 */
package com.solvivik.smart.utils;

import com.solvivik.smart.listener.DialogOnListener;

public class AcpUtilsEmptyDialogListener implements DialogOnListener {

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {

    }

}
