/*
 * The device evaluation service that AbsDeviceEvaluationService serves; no file calls a member of it.
 */
package com.calverex.smart.device.evaluation.plug.api

interface IDeviceEvaluationService
