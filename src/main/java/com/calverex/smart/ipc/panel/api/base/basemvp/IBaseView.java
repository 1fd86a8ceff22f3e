/*
 * A view (page or fragment) of the panel's MVP kit: it makes its presenter, which BaseMVPFragment
 * attaches to it and to the presenter's model.
 */
package com.calverex.smart.ipc.panel.api.base.basemvp;

public interface IBaseView {
    IBasePresenter initPresenter();
}
