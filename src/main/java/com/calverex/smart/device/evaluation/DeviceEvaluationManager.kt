/*
 * The device evaluation against the cloud: the labels offered, the signed-in user's last
 * evaluation of a device (none: null) and a new evaluation, kept for that user.
 */
package com.calverex.smart.device.evaluation

import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.device.evaluation.bean.EvaluationLabelBean
import com.calverex.smart.device.evaluation.bean.UserEvaluationBean
import com.calverex.smart.home.sdk.ThingHomeSdk

/**
 * Each instance has its own Business, and DeviceBusinessDataManager makes a new one on each call.
 * API names are written inline, each with version "1.0".
 */
class DeviceEvaluationManager : IDeviceEvaluationManager {
    private val business = Business()

    /**
     * The label list needs no parameter; each element is parsed as an EvaluationLabelBean.
     */
    override fun getEvaluationLabels(listener: Business.ResultListener<ArrayList<EvaluationLabelBean>>) {
        business.asyncArrayList(ApiParams("thing.m.device.evaluation.label.list", "1.0"), EvaluationLabelBean::class.java, listener)
    }

    override fun getLastEvaluation(uid: String, devId: String, listener: Business.ResultListener<UserEvaluationBean>) {
        // devId is the API parameter, and the caller supplies uid as post data, unlike
        // updateEvaluation.
        val params = ApiParams("thing.m.device.evaluation.last.get", "1.0", "devId", devId)
        params.putPostData("uid", uid)
        business.asyncRequest(params, UserEvaluationBean::class.java, listener)
    }

    override fun updateEvaluation(productId: String, devId: String, score: Int, labels: List<String>, recommend: Int,
                                  listener: Business.ResultListener<Any>) {
        val params = ApiParams("thing.m.device.evaluation.update", "1.0", "devId", devId)
        // uid is read from the signed-in user at call time. With no user it is null and is put as
        // it is.
        params.putPostData("uid", ThingHomeSdk.getUserInstance().user?.uid)
        params.putPostData("productId", productId)
        // score runs from 1 to 5, and recommend is 1 or 0, as UserEvaluationBean describes them.
        params.putPostData("score", score)
        params.putPostData("labels", labels)
        params.putPostData("recommend", recommend)
        // The answer is parsed as Any, so the listener gets no typed result.
        business.asyncRequest(params, Any::class.java, listener)
    }

    override fun onDestroy() {
        business.onDestroy()
    }
}
