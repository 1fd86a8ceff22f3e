/*
 * Fetches the language-debug resource URL for a bucket through a lazily created DebugLangBusiness
 * and releases it on onDestroy.
 */
package com.calverex.smart.personal.core

import com.calverex.smart.android.network.Business
import com.calverex.smart.personal.core.api.IPersonalSettingCore
import com.calverex.smart.personal.core.bean.LanguageResourceBean

internal class PersonalSettingCoreImpl: IPersonalSettingCore {

    /**
     * Created on first use; if onDestroy runs first, it creates the instance just to release it.
     */
    private val debugLangBusiness: DebugLangBusiness by lazy {
        DebugLangBusiness()
    }

    override fun getLangDebugUpdateResourceUrl(
        bucket: String?,
        listener: Business.ResultListener<LanguageResourceBean>?
    ) {
        debugLangBusiness.getUpdateResourceUrl(bucket, listener)
    }

    override fun onDestroy() {
        debugLangBusiness.onDestroy()
    }
}
