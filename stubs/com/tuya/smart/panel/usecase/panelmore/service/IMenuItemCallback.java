/* Part of the panel bundle stand-in (com.tuya, not served): hears an entry made asynchronously for the "more" page. */
package com.tuya.smart.panel.usecase.panelmore.service;

import com.tuya.smart.panel.usecase.panelmore.bean.IMenuBean;

public interface IMenuItemCallback {
    void onMenuItem(IMenuBean menuBean);
}
