/*
 * The video edit page's cloud call: the files of one kind ("AlgoModel", the detection models;
 * "Music", the overlay music) offered for a stored video of a home, each a name and an address.
 */
package com.calverex.smart.camera.panelimpl.videoedit.model;

import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.camera.base.business.IPCBaseBusiness;
import com.calverex.smart.ipc.panel.api.videoedit.VideoEditBean;

import java.util.ArrayList;

public class VideoEditBusiness extends IPCBaseBusiness {
    private static final String API_VIDEO_EDIT_FILE_LIST = "thing.m.ipc.video.edit.file.list";

    public void getFileList(long stockId, String homeId, String type, ResultListener<ArrayList<VideoEditBean>> listener) {
        ThingApiParams params = new ThingApiParams(API_VIDEO_EDIT_FILE_LIST, "1.0");
        params.setSessionRequire(true);
        params.putPostData("stockId", stockId);
        params.putPostData("homeId", homeId);
        params.putPostData("type", type);
        asyncArrayList(params, VideoEditBean.class, listener);
    }
}
