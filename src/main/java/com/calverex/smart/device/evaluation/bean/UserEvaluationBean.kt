/*
 * A user's evaluation of a device, as the evaluation manager's contract names it; no caller reads a field.
 */
package com.calverex.smart.device.evaluation.bean

class UserEvaluationBean
