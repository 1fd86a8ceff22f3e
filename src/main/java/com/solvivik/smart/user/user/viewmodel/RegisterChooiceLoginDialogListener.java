/*
 * Dialog listener that opens the /setting/login route through ARouter when confirmed; cancelling
 * does nothing.
 */
package com.solvivik.smart.user.user.viewmodel;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solvivik.smart.listener.DialogOnListener;

public class RegisterChooiceLoginDialogListener implements DialogOnListener {
    @Override
    public void onConfirm() {
        ARouter.getInstance().build("/setting/login").navigation();
    }

    @Override
    public void onCancel() {

    }
}
