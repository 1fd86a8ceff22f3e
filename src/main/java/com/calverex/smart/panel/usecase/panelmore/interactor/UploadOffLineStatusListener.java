package com.calverex.smart.panel.usecase.panelmore.interactor;

import com.calverex.smart.panel.usecase.panelmore.interactor.bean.UpdateOffLineBean;

/** Hears the outcome of turning a device's offline reminder on or off. */
public interface UploadOffLineStatusListener {
    void onUploadOffLineWarnStatusSuccess(UpdateOffLineBean updateOffLineBean);

    void onUploadOffLineWarnStatusFailure(boolean status);
}
