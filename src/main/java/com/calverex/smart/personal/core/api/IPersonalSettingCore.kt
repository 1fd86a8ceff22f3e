/*
 * The settings' cloud call: where the language debug resources of a bucket are (PersonalSettingCoreImpl).
 */
package com.calverex.smart.personal.core.api

import com.calverex.smart.android.network.Business
import com.calverex.smart.personal.core.bean.LanguageResourceBean

interface IPersonalSettingCore {
    fun getLangDebugUpdateResourceUrl(bucket: String?, listener: Business.ResultListener<LanguageResourceBean>?)

    fun onDestroy()
}
