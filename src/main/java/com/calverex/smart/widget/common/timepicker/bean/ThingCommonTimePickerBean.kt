package com.calverex.smart.widget.common.timepicker.bean

/**
 * Holds a selected hour, minute and AM/PM value, each null until it is set.
 */
class ThingCommonTimePickerBean {


    /**
     * 小时数
     */
    var selectHour: Int? = null

    /**
     * 分钟数
     */
    var selectMinute: Int? = null

    /**
     * 上午Or下午
     */
    var selectAmPm: Int? = null
}
