/*
 * Looks up the AbsUiBizCmpService through MicroContext and asks it for a feature bean by component
 * name and class. It uses a caller-supplied default when either step yields nothing.
 */
package com.calverex.smart.personal.center.plug.widget

import com.calverex.smart.api.MicroContext
import com.calverex.smart.uibizcomponents.bean.FeatureBaseBean
import com.calverex.smart.uibizcomponents.external.AbsUiBizCmpService

object UiComponentHelper {
    /**
     * Safely fetch feature bean from uibiz-components, falling back to [defaultFunc]
     */
    fun <T : FeatureBaseBean?> getFeature(
        componentName: String,
        featureClz: Class<T>,
        defaultFunc: () -> T
    ): T {
        // A missing service, or one of another type, becomes null through the safe cast rather
        // than throwing.
        val service = MicroContext.findServiceByInterface(
            AbsUiBizCmpService::class.java.name
        ) as? AbsUiBizCmpService

        // defaultFunc runs only when the service is absent or returns null, so it is never called
        // on success.
        return service?.getFeatureBean(
            MicroContext.getApplication(),
            componentName,
            featureClz
        ) ?: defaultFunc()
    }
}
