/* Makes the DPC container of a template (DSL JSON): none for a template that is missing or unreadable. */
package com.calverex.smart.dpcore.core

import android.content.Context
import com.alibaba.fastjson.JSON
import com.calverex.smart.dpcore.bean.DSLTemplate
import com.calverex.smart.dpcore.container.base.ThingDPCContainer
import com.calverex.smart.dpcore.core.factory.ContainerFactory
import com.calverex.utilscore.logger.ThingLogUtil

object ThingContainerManager {
    @JvmStatic
    fun getContainer(context: Context, templateName: String?, dsl: String?): ThingDPCContainer? {
        if (dsl.isNullOrEmpty()) return null
        val template = try {
            JSON.parseObject(dsl, DSLTemplate::class.java)
        } catch (e: RuntimeException) {
            ThingLogUtil.i("ThingContainerManager", "template $templateName: ${e.message}")
            null
        } ?: return null
        return ContainerFactory.getContainer(context, templateName, template)
    }
}
