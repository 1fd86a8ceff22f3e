/*
 * Picks a ThingDPCContainer class by the template's container name, creates it by reflection and
 * initializes it with the context and template.
 */
package com.calverex.smart.dpcore.core.factory

import android.content.Context
import com.calverex.smart.dpcore.ThingContainer
import com.calverex.smart.dpcore.bean.DSLTemplate
import com.calverex.smart.dpcore.container.ListContainer
import com.calverex.smart.dpcore.container.base.ThingDPCContainer
import com.calverex.smart.dpcore.stat.DPCStateEvent
import com.calverex.smart.dpcore.stat.DpcExceptionCode
import kotlin.jvm.JvmStatic

object ContainerFactory {

    private fun internalMap() {}

    @JvmStatic
    fun getContainer(
        context: Context,
        templateName: String?,
        dslTemplate: DSLTemplate
    ): ThingDPCContainer {
        DPCStateEvent.init(
            templateName,
            dslTemplate.container?.name
        )
        // Built-in containers first, then custom ones, falling back to a plain list
        val containerClass = ThingContainer.getInternalMap()[dslTemplate.container?.name]
            ?: ThingContainer.getCustomMap()[dslTemplate.container?.name]
            ?: ListContainer::class.java.apply {
                // Runs only when both maps miss, including when the name is null; NOT_FOUND is
                // tracked and ListContainer is still used.
                DPCStateEvent.trackContainerException(DpcExceptionCode.NOT_FOUND)
            }
        // newInstance needs an accessible no-arg constructor; a class that is not a
        // ThingDPCContainer fails at this cast.
        val container = (containerClass.newInstance() as ThingDPCContainer)
        container.init(context, dslTemplate)
        return container
    }
}
