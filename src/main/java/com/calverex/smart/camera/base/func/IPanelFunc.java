/* A function of a camera panel's control board: its id, its button (state and bean), and what a click on it does. */
package com.calverex.smart.camera.base.func;

import android.os.Handler;

import com.calverex.smart.camera.base.bean.ControlFuncBean;

public interface IPanelFunc {
    String getID();

    void setStatus(ControlFuncBean.STATUS status);

    ControlFuncBean getControlBean();

    /** A click on the button (its id): the panel's handler gets the function's message. */
    void onOperate(String id, Handler handler);
}
