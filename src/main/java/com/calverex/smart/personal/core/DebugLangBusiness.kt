/*
 * The language debug call: where the resources of a bucket are.
 */
package com.calverex.smart.personal.core

import com.calverex.smart.android.network.Business
import com.calverex.smart.personal.core.PersonalBusiness.Companion.params
import com.calverex.smart.personal.core.bean.LanguageResourceBean

class DebugLangBusiness : Business() {

    fun getUpdateResourceUrl(bucket: String?, listener: Business.ResultListener<LanguageResourceBean>?) {
        asyncRequest(params("thing.m.app.lang.debug.resource", "bucket" to bucket), LanguageResourceBean::class.java, listener)
    }
}
