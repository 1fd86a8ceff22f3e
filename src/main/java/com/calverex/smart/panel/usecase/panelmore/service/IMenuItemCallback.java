package com.calverex.smart.panel.usecase.panelmore.service;

import com.calverex.smart.panel.usecase.panelmore.bean.IMenuBean;

/** Hears a "more" page row that is known only once a request answers. */
public interface IMenuItemCallback {
    void setMenuItem(IMenuBean bean);
}
