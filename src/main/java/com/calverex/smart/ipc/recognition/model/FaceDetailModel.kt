/*
 * Wraps the AI business calls for one face's record history: deleting records, fetching further
 * pages of records, and renaming the face. Every request is scoped to the current home id. Results
 * are reported only on success, through resultSuccess with one of the message codes below.
 * Failures are silently dropped. getMoreRecord keeps a running offset and an accumulated list
 * across calls, so each successful page is appended and the whole list so far is posted. onDestroy
 * releases AIBusiness before the base teardown runs.
 */
package com.calverex.smart.ipc.recognition.model

import android.content.Context
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.camera.base.utils.FamilyManagerUtils
import com.calverex.smart.ipc.recognition.bean.FaceRecordAllBean
import com.calverex.smart.ipc.recognition.business.AIBusiness

class FaceDetailModel(context: Context, devId: String, handler: SafeHandler) :
    BaseFaceModel(context, devId, handler) {

    /**
     * Offset sent as the start of the next page. It grows by the number of records parsed on each
     * successful fetch and is never reset in this class.
     */
    private var index = 0

    private val aiBusiness = AIBusiness()

    /**
     * Collects every fetched page. The same instance is posted on each success, so receivers
     * holding it see later appends.
     */
    private val beanList = mutableListOf<FaceRecordAllBean>()

    companion object {
        // Result codes for resultSuccess. 100 and 101 both deliver records and differ only in
        // whether another page is judged likely.
        const val MSG_GET_MORE_FACE_SUCCESS_HAVE_MORE = 100

        const val MSG_GET_MORE_FACE_SUCCESS = 101

        const val MSG_RENAME_SUCCESS = 102

        const val MSG_DELETE_FACE_RECORD_SUCCESS = 103

        // Page size requested per fetch, also used to judge whether more pages remain.
        private const val FACE_LIMIT = 30
    }

    /**
     * 删除人脸记录
     */
    fun deleteFaceRecord(faceIds: String) {
        // On success posts 103 with 0. A failure sends nothing.
        aiBusiness.deleteRecordByFID(
            FamilyManagerUtils.getCurrentHomeId(),
            faceIds,
            object : Business.ResultListener<Boolean> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    aBoolean: Boolean?,
                    errorMessage: String?
                ) {
                    // do nothing
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizData: Boolean?,
                    flag: String?
                ) {
                    resultSuccess(MSG_DELETE_FACE_RECORD_SUCCESS, 0)
                }
            }
        )
    }

    /**
     * 获取更多人脸记录
     */
    fun getMoreRecord(id: String) {
        // Requests up to FACE_LIMIT records starting at the current index.
        aiBusiness.getRecordByFID(
            FamilyManagerUtils.getCurrentHomeId(),
            id,
            index,
            FACE_LIMIT,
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
                    var dataList: List<FaceRecordAllBean>? = null
                    try {
                        // If parsing throws, dataList stays null and no message is posted for this
                        // response.
                        dataList = JSON.parseArray(
                            jsonObject?.getString("datas"),
                            FaceRecordAllBean::class.java
                        )
                        // The offset advances only after a successful parse, so a failed page is
                        // requested again from the same index.
                        index += dataList.size
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    if (dataList != null) {
                        beanList.addAll(dataList)
                        // With pages of 30: any full page of 30 posts 100, since another page may
                        // follow. A short or empty page posts 101.
                        if (dataList.size == FACE_LIMIT) {
                            resultSuccess(MSG_GET_MORE_FACE_SUCCESS_HAVE_MORE, beanList)
                        } else {
                            resultSuccess(MSG_GET_MORE_FACE_SUCCESS, beanList)
                        }
                    }
                }
            }
        )
    }

    /**
     * rename
     */
    fun renameFace(name: String, id: String) {
        // On success posts the new name with 102.
        aiBusiness.renameAquaintanceFace(
            FamilyManagerUtils.getCurrentHomeId(),
            name,
            id,
            object : Business.ResultListener<Boolean> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    aBoolean: Boolean?,
                    errorMessage: String?
                ) {
                    // do nothing
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizData: Boolean?,
                    flag: String?
                ) {
                    resultSuccess(MSG_RENAME_SUCCESS, name)
                }
            }
        )
    }

    /**
     * Releases this model's AIBusiness before the base class cleans up.
     */
    override fun onDestroy() {
        aiBusiness.onDestroy()
        super.onDestroy()
    }
}
