/*
 * An evaluation label of the evaluation manager's contract; no caller reads a field.
 */
package com.calverex.smart.device.evaluation.bean

class EvaluationLabelBean
