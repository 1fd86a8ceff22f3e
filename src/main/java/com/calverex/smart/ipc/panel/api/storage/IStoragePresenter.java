/* The camera storage page's presenter: its model (the storage the device has, the rights and menus) for its view. */
package com.calverex.smart.ipc.panel.api.storage;

import com.calverex.smart.ipc.panel.api.base.basemvp.IBasePresenter;

public interface IStoragePresenter extends IBasePresenter<IStorageModel, IStorageView> {
}
