/*
 * Mutable holder pairing an InstructionBean with a show flag; generated equality compares both.
 */
package com.calverex.smart.device_detail.bean

import com.calverex.smart.device.detail.bean.InstructionBean

data class ProductInstructionCellBean(var show: Boolean, var instruction: InstructionBean)
