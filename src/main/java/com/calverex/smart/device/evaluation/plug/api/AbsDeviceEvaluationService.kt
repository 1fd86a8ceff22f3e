/*
 * Abstract base joining MicroService with IDeviceEvaluationService; NAME holds this class's fully
 * qualified name as a constant.
 */
package com.calverex.smart.device.evaluation.plug.api

import com.calverex.smart.api.service.MicroService

abstract class AbsDeviceEvaluationService : MicroService(),  IDeviceEvaluationService {

    companion object {
        const val NAME = "com.calverex.smart.device.evaluation.plug.api.AbsDeviceEvaluationService"
    }
}
