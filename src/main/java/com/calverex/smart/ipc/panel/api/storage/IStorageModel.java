/*
 * The camera storage page's model (its implementation is the camera's StorageModel): the page's
 * life cycle (IBaseModel's), the rights a shared user has on cloud and SD-card recordings, whether the device has
 * cloud storage, an SD card (or its station's), and the pages' "more" menus.
 */
package com.calverex.smart.ipc.panel.api.storage;

import com.calverex.smart.ipc.panel.api.base.basemvp.IBaseModel;

public interface IStorageModel extends IBaseModel {
    boolean isShowMorOfCloud();

    void setShowMorOfCloud(boolean showMorOfCloud);

    boolean isShowMorOfPlayback();

    void setShowMorOfPlayback(boolean showMorOfPlayback);

    boolean hasCloudWatchPermission();

    boolean hasSdcardWatchPermission();

    boolean hasCloudControlPermission();

    boolean hasSdcardControlPermission();

    boolean hasNoSdcard();

    boolean isSupportCloudStorage(String devId);

    boolean isSupportSdcardStorage(String devId);

    boolean isSupportStationSDState(String devId);

    void setHasCloudWatchPermission(boolean hasCloudWatchPermission);

    void setHasSdcardWatchPermission(boolean hasSdcardWatchPermission);

    void setHasCloudControlPermission(boolean hasCloudControlPermission);

    void setHasSdcardControlPermission(boolean hasSdcardControlPermission);

    void setHasNoSdcard(boolean hasNoSdcard);

    void setPlaybackRightMenuItemStatus(boolean recordSet, boolean delete, boolean download);

    boolean isShowMoreForCloud();

    boolean isShowMoreForPlayback();
}
