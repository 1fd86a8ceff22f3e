/*
 * The face recognition's cloud calls, for the faces of a home: a face's records page by page (offset, limit;
 * {"datas": [...]}), deleting records (their ids, comma separated), renaming and deleting a face, and the faces
 * caught that no one has settled yet ({"datas": [...]}, and their count), each agreed (a known face) or refused;
 * the home's known faces, merging faces into the first, and the camera's face recognition service (ai_face).
 */
package com.calverex.smart.ipc.recognition.business;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.ipc.recognition.bean.AquaintanceFaceBean;
import com.calverex.smart.ipc.recognition.bean.FaceServiceStatueBean;

import java.util.ArrayList;

public class AIBusiness extends Business {
    private static ThingApiParams params(String api, long homeId) {
        return new ThingApiParams(api, "1.0", "homeId", homeId);
    }

    public void getRecordByFID(long homeId, String faceId, int offset, int limit, ResultListener<JSONObject> listener) {
        ThingApiParams params = params("thing.m.ipc.ai.face.record.list", homeId);
        params.putPostData("faceId", faceId);
        params.putPostData("offset", offset);
        params.putPostData("limit", limit);
        asyncRequest(params, listener);
    }

    public void deleteRecordByFID(long homeId, String recordIds, ResultListener<Boolean> listener) {
        ThingApiParams params = params("thing.m.ipc.ai.face.record.delete", homeId);
        params.putPostData("ids", recordIds);
        asyncRequest(params, Boolean.class, listener);
    }

    public void renameAquaintanceFace(long homeId, String name, String faceId, ResultListener<Boolean> listener) {
        ThingApiParams params = params("thing.m.ipc.ai.face.rename", homeId);
        params.putPostData("name", name);
        params.putPostData("faceId", faceId);
        asyncRequest(params, Boolean.class, listener);
    }

    public void deleteAquaintanceFace(long homeId, String faceIds, ResultListener<Boolean> listener) {
        ThingApiParams params = params("thing.m.ipc.ai.face.delete", homeId);
        params.putPostData("faceIds", faceIds);
        asyncRequest(params, Boolean.class, listener);
    }

    public void getUnConfirmFace(long homeId, ResultListener<JSONObject> listener) {
        asyncRequest(params("thing.m.ipc.ai.face.unconfirmed.list", homeId), listener);
    }

    public void confirmFace(long homeId, String faceId, boolean agree, ResultListener<Boolean> listener) {
        ThingApiParams params = params("thing.m.ipc.ai.face.confirm", homeId);
        params.putPostData("faceId", faceId);
        params.putPostData("agree", agree);
        asyncRequest(params, Boolean.class, listener);
    }

    public void getUnConfirmFaceCount(long homeId, ResultListener<JSONObject> listener) {
        asyncRequest(params("thing.m.ipc.ai.face.unconfirmed.count", homeId), listener);
    }

    /** The home's known faces of the kind (0: people). */
    public void getAquaintanceFace(int type, long homeId, ResultListener<ArrayList<AquaintanceFaceBean>> listener) {
        ThingApiParams params = params("thing.m.ipc.ai.face.list", homeId);
        params.putPostData("type", type);
        asyncArrayList(params, AquaintanceFaceBean.class, listener);
    }

    public void megreAquaintanceFace(long homeId, String faceIds, ResultListener<Boolean> listener) {
        ThingApiParams params = params("thing.m.ipc.ai.face.merge", homeId);
        params.putPostData("faceIds", faceIds);
        asyncRequest(params, Boolean.class, listener);
    }

    public void getAIServiceStatue(String devId, ResultListener<FaceServiceStatueBean> listener) {
        ThingApiParams params = new ThingApiParams("thing.m.ipc.serve.status.get", "1.0", "devId", devId);
        params.putPostData("type", "ai_face");
        asyncRequest(params, FaceServiceStatueBean.class, listener);
    }
}
