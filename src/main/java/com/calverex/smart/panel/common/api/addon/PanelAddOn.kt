/*
 * An add-on of a panel (or mini app) page: made when the page sets its add-ons up
 * (PanelCommonService.initPanelAddons), asked in turn whether the page may start (onEnter: it
 * calls the flow's proceed, at once or later), told of its environment's property changes, and
 * left and destroyed with the page.
 */
package com.calverex.smart.panel.common.api.addon

import android.os.Bundle

interface PanelAddOn {
    fun onCreateAddOn(addOnBinding: AddOnBinding, properties: Bundle)

    fun onEnter(addOnBinding: AddOnBinding, startFlow: AddOnStartFlow)

    fun onExit(addOnBinding: AddOnBinding)

    fun onEnvPropertiesChanged(propKey: String, propValue: Any?)

    fun onDestroyAddOn()
}
