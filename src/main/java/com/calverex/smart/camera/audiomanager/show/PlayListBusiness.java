/*
 * The cloud's voice messages of a device: the business code its product's voices stand under, the
 * list of voices of that code, and a voice added (its name and the address of its uploaded file),
 * renamed or deleted.
 */
package com.calverex.smart.camera.audiomanager.show;

import com.calverex.smart.android.network.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.camera.audiomanager.show.bean.AudioBean;
import com.calverex.smart.camera.audiomanager.show.bean.AudioBizCodeBean;
import com.calverex.smart.camera.audiomanager.show.bean.AudioListBean;

/**
 * Each method builds ApiParams of its API name at version "1.0" and adds its post fields. It then
 * hands them to asyncRequest with the class the answer is read into, and the listener hears the
 * result.
 */
public class PlayListBusiness extends Business {
    private static final String API_BIZ_CODE = "thing.m.ipc.audio.biz.code.get";
    private static final String API_PLAY_LIST = "thing.m.ipc.audio.list";
    private static final String API_ADD = "thing.m.ipc.audio.add";
    private static final String API_UPDATE = "thing.m.ipc.audio.update";
    private static final String API_DELETE = "thing.m.ipc.audio.delete";

    /**
     * The answer carries the business code; the other calls send it as "code".
     */
    public void getBizCodeByPid(String devId, String productId, ResultListener<AudioBizCodeBean> listener) {
        ApiParams params = new ApiParams(API_BIZ_CODE, "1.0");
        params.putPostData("devId", devId);
        params.putPostData("productId", productId);
        asyncRequest(params, AudioBizCodeBean.class, listener);
    }

    /**
     * The list holds the device's voices under that business code.
     */
    public void getPlayList(String devId, String bizCode, ResultListener<AudioListBean> listener) {
        ApiParams params = new ApiParams(API_PLAY_LIST, "1.0");
        params.putPostData("devId", devId);
        params.putPostData("code", bizCode);
        asyncRequest(params, AudioListBean.class, listener);
    }

    /**
     * url is the address of the already uploaded file (UploadHelper passes the uploader's public
     * address). The answer is the new voice.
     */
    public void addAudio(String devId, String bizCode, String name, String url, ResultListener<AudioBean> listener) {
        ApiParams params = new ApiParams(API_ADD, "1.0");
        params.putPostData("devId", devId);
        params.putPostData("code", bizCode);
        params.putPostData("name", name);
        params.putPostData("url", url);
        asyncRequest(params, AudioBean.class, listener);
    }

    /**
     * id picks the voice and name is its new name; the answer is read as a String.
     */
    public void updateAudio(long id, String devId, String bizCode, String name, ResultListener<String> listener) {
        ApiParams params = new ApiParams(API_UPDATE, "1.0");
        params.putPostData("id", id);
        params.putPostData("devId", devId);
        params.putPostData("code", bizCode);
        params.putPostData("name", name);
        asyncRequest(params, String.class, listener);
    }

    /**
     * id picks the voice to delete; the answer is read as a Boolean.
     */
    public void deleteAudio(long id, String devId, String bizCode, ResultListener<Boolean> listener) {
        ApiParams params = new ApiParams(API_DELETE, "1.0");
        params.putPostData("id", id);
        params.putPostData("devId", devId);
        params.putPostData("code", bizCode);
        asyncRequest(params, Boolean.class, listener);
    }
}
