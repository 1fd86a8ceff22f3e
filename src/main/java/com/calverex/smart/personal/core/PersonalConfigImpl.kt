/*
 * Looks up link settings by key in the TangramApiService config group personcenter:config,
 * returning the given link and show flag when the service, the group or the key's value is
 * unavailable.
 */
package com.calverex.smart.personal.core

import com.alibaba.fastjson.TypeReference
import com.calverex.smart.api.MicroContext
import com.calverex.smart.personal.core.bean.LinkBean
import com.calverex.smart.personal.core.config.PersonalLinkConfig
import com.calverex.smart.thingtangramapi.TangramApiService

object PersonalConfigImpl {

    private const val GROUP = "personcenter:config"

    fun dynamicLinkConfig(
        key: PersonalLinkConfig,
        link: String?,
        show: Boolean = true
    ): LinkBean {
        return dynamicLinkConfig(key.key, link, show)
    }


    fun dynamicLinkConfig(
        key: String?,
        link: String?,
        show: Boolean = true
    ): LinkBean {
        // This bean is both the default handed to value and the result when no path is found.
        val bean = LinkBean(link, show)

        val serviceByInterface =
            MicroContext.findServiceByInterface(TangramApiService::class.java.name) as TangramApiService?
        val path =
            serviceByInterface?.path(GROUP)

        return path?.value(
            key,
            bean,
            object : TypeReference<LinkBean>() {}
        ) ?: bean
    }
}
