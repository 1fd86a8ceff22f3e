/*
 * Supplies the face recognition screen with data through AIBusiness. It lists acquaintance faces,
 * counts unconfirmed faces, reads the AI service status, and deletes or merges faces. Requests use
 * the current home id, except the service status, which uses the device id from mDeviceBean. Each
 * success is posted through resultSuccess with a message code. Failures post nothing, and only
 * delete logs them. getFaceList rebuilds the shared faceDetectItemList from each response before
 * posting it. onDestroy releases AIBusiness and then runs the base teardown.
 */
package com.calverex.smart.ipc.recognition.model

import android.content.Context
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.camera.base.utils.FamilyManagerUtils
import com.calverex.smart.camera.utils.L
import com.calverex.smart.ipc.recognition.adapter.item.FaceDetectItem
import com.calverex.smart.ipc.recognition.bean.AquaintanceFaceBean
import com.calverex.smart.ipc.recognition.bean.FaceServiceStatueBean
import com.calverex.smart.ipc.recognition.business.AIBusiness

class FaceRecognitionModel(context: Context, devId: String, handler: SafeHandler) :
    BaseFaceModel(context, devId, handler) {

    /**
     * Cleared and refilled on every successful getFaceList. The same instance is posted each time,
     * so earlier receivers see the new contents.
     */
    private var faceDetectItemList: ArrayList<FaceDetectItem> = ArrayList()

    companion object {
        const val TAG = "FaceRecognitionModel"

        // Codes that tell the handler which result arrived. List results split into 101 for a
        // first load and 106 for an update, chosen by getFaceList's from argument.
        const val MSG_AI_GET_FACE_NUM_SUCCESS = 100

        const val MSG_AI_GET_FACE_LIST_SUCCESS = 101

        const val MSG_AI_GET_SERVICE_SUCCESS = 102

        const val MSG_AI_DELETE_FACE_SUCCESS = 104
        const val MSG_AI_MERGE_FACE_SUCCESS = 105
        const val MSG_AI_UPDATE_FACE_LIST_SUCCESS = 106
    }

    private val aiBusiness = AIBusiness()

    /**
     * Copies name, path, id, type and encryption one to one. Every item starts with status
     * UNDERMINED, whatever the bean holds.
     */
    private fun convertAcquaintanceToFaceDetectItem(acquaintanceFaceBean: AquaintanceFaceBean): FaceDetectItem {
        return FaceDetectItem(
                acquaintanceFaceBean.name,
                acquaintanceFaceBean.path,
                FaceDetectItem.STATUS.UNDERMINED,
                acquaintanceFaceBean.id,
                acquaintanceFaceBean.type,
                acquaintanceFaceBean.encryption
        )
    }

    /**
     * 删除相关人脸
     */
    fun deleteFace(faceIds: String) {
        // Logs either outcome. Only success posts 104, with 0 as its payload.
        aiBusiness.deleteAquaintanceFace(FamilyManagerUtils.getCurrentHomeId(),
            faceIds, object : Business.ResultListener<Boolean> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    aBoolean: Boolean?,
                    errorMessage: String?
                ) {
                    L.i("deleteFace", "Failed")
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizData: Boolean?,
                    flag: String?
                ) {
                    L.i("deleteFace", "Success")
                    resultSuccess(MSG_AI_DELETE_FACE_SUCCESS, 0)
                }
            })
    }

    /**
     * 获取人脸列表
     * */
    fun getFaceList(from : Int) {
        // Requests the acquaintance faces of the current home.
        aiBusiness.getAquaintanceFace(0, FamilyManagerUtils.getCurrentHomeId(),
            object : Business.ResultListener<ArrayList<AquaintanceFaceBean>> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizData: ArrayList<AquaintanceFaceBean>?,
                    errorMessage: String?
                ) {
                    // do nothing
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizData: ArrayList<AquaintanceFaceBean>?,
                    flag: String?
                ) {
                    // Clearing first makes the list mirror only the latest response. A null
                    // bizData leaves it empty, and the empty list is still posted.
                    faceDetectItemList.clear()
                    bizData?.forEach {
                        faceDetectItemList.add(convertAcquaintanceToFaceDetectItem(it))
                    }
                    // A from of 0 posts 101. Any other value, for example 1, posts 106 with the
                    // same list.
                    if (from == 0) {
                        resultSuccess(MSG_AI_GET_FACE_LIST_SUCCESS, faceDetectItemList)
                    } else {
                        resultSuccess(MSG_AI_UPDATE_FACE_LIST_SUCCESS, faceDetectItemList)
                    }
                }

            })
    }

    /**
     * 获取人脸数
     */
    fun getFaceNum() {
        aiBusiness.getUnConfirmFaceCount(FamilyManagerUtils.getCurrentHomeId(),
            object : Business.ResultListener<JSONObject> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    jsonObject: JSONObject?,
                    errorMessage: String?
                ) {
                    // do nothing
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    jsonObject: JSONObject?,
                    s1: String?
                ) {
                    // If the response has no "count" integer, nothing is posted.
                    jsonObject?.getInteger("count")?.let { resultSuccess(MSG_AI_GET_FACE_NUM_SUCCESS, it) }
                }
            })
    }

    /**
     * 获取AI状态
     */
    fun getServiceState() {
        // Scoped by device id, not home id. On success the bean is posted even when it is null.
        aiBusiness.getAIServiceStatue(mDeviceBean.devId,
            object : Business.ResultListener<FaceServiceStatueBean> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    faceServiceStatueBean: FaceServiceStatueBean?,
                    errorMessage: String?
                ) {
                    // do nothing
                }


                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    faceServiceStatueBean: FaceServiceStatueBean?,
                    s2: String?
                ) {
                    resultSuccess(MSG_AI_GET_SERVICE_SUCCESS, faceServiceStatueBean)
                }
            })
    }

    /**
     * 合并人脸
    */
    fun mergeFace(faceIds: String) {
        // Merges the faces named in faceIds within the current home. Success posts 105 with 0, and
        // a failure sends nothing.
        aiBusiness.megreAquaintanceFace(FamilyManagerUtils.getCurrentHomeId(),
            faceIds, object : Business.ResultListener<Boolean> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    aBoolean: Boolean?,
                    errorMessage: String?
                ) {

                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizData: Boolean?,
                    flag: String?
                ) {
                    resultSuccess(MSG_AI_MERGE_FACE_SUCCESS, 0)
                }

            })
    }

    /**
     * Releases this model's AIBusiness before the base class cleans up.
     */
    override fun onDestroy() {
        aiBusiness.onDestroy()
        super.onDestroy()
    }
}
