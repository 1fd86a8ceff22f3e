/*
 * The camera storage page's presenter (CameraStoragePanelActivity's initPresenter): the page's
 * StorageModel of the device (the storage it has, the rights and the "more" menus), which the page
 * reads and sets through getModel; the model is told of the page's life by the base presenter.
 */
package com.calverex.smart.camera.panelimpl.storage;

import com.calverex.smart.ipc.panel.api.base.basemvp.BasePresenter;
import com.calverex.smart.ipc.panel.api.storage.IStorageModel;
import com.calverex.smart.ipc.panel.api.storage.IStoragePresenter;
import com.calverex.smart.ipc.panel.api.storage.IStorageView;

public class StoragePresenter extends BasePresenter<IStorageModel, IStorageView> implements IStoragePresenter {
    private final IStorageModel model;

    public StoragePresenter(String devId) {
        model = new StorageModel(devId);
    }

    @Override
    public IStorageModel getModel() {
        return model;
    }

    @Override
    public void onCreate() {
    }
}
