/*
 * Declares the contract for device evaluations: fetching the label catalog, reading a user's last
 * evaluation of a device, and submitting a score with labels and a recommend value. Each call
 * answers through a Business.ResultListener.
 */
package com.calverex.smart.device.evaluation

import androidx.annotation.Keep
import com.calverex.smart.android.network.Business
import com.calverex.smart.device.evaluation.bean.EvaluationLabelBean
import com.calverex.smart.device.evaluation.bean.UserEvaluationBean

@Keep
interface IDeviceEvaluationManager {

    fun getEvaluationLabels(listener : Business.ResultListener<ArrayList<EvaluationLabelBean>>)

    fun getLastEvaluation(uid : String, devId : String, listener : Business.ResultListener<UserEvaluationBean>)

    fun updateEvaluation(productId : String, devId : String, score : Int, labels : List<String>, recommend : Int, listener : Business.ResultListener<Any>)

    /**
     * 销毁IDeviceEvaluationManager实例,释放资源
     */
    fun onDestroy()
}
