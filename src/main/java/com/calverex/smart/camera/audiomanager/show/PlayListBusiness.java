/*
 * The cloud's voice messages of a device: the business code its product's voices stand under, and
 * the list of voices of that code.
 */
package com.calverex.smart.camera.audiomanager.show;

import com.calverex.smart.android.network.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.camera.audiomanager.show.bean.AudioBizCodeBean;
import com.calverex.smart.camera.audiomanager.show.bean.AudioListBean;

public class PlayListBusiness extends Business {
    private static final String API_BIZ_CODE = "thing.m.ipc.audio.biz.code.get";
    private static final String API_PLAY_LIST = "thing.m.ipc.audio.list";

    public void getBizCodeByPid(String devId, String productId, ResultListener<AudioBizCodeBean> listener) {
        ApiParams params = new ApiParams(API_BIZ_CODE, "1.0");
        params.putPostData("devId", devId);
        params.putPostData("productId", productId);
        asyncRequest(params, AudioBizCodeBean.class, listener);
    }

    public void getPlayList(String devId, String bizCode, ResultListener<AudioListBean> listener) {
        ApiParams params = new ApiParams(API_PLAY_LIST, "1.0");
        params.putPostData("devId", devId);
        params.putPostData("code", bizCode);
        asyncRequest(params, AudioListBean.class, listener);
    }
}
