/*
 * The older home data manager's mapper of devices or groups (T): the cards it answers with.
 */
package com.tuya.smart.homepage.model.manager

import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean

abstract class AbsOnDataMapperListener<T> {
    abstract fun getUIBeanList(): List<HomeItemUIBean>
}
