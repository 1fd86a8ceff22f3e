/*
 * Reads the hub page button style from PackConfig, falling back to the string resource, and can
 * subscribe to live changes of that value. The subscription goes through the PackConfig service
 * path "oem:config" and is skipped entirely when the close_oem_config_dynamic_update flag is true.
 */
package com.calverex.smart.login.core.impl

import com.calverex.smart.android.tangram.api.ValueChangeEvent
import com.calverex.smart.android.tangram.api.ValueChanged
import com.calverex.smart.login.core.api.IThingLoginConfig
import com.calverex.smart.login.core.callback.IValueChangeCallback
import com.calverex.smart.login.plug.sdk.R
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.thingpackconfig.PackConfig

class ThingLoginConfigImpl : IThingLoginConfig {

    /**
     * Read once, when the instance is constructed.
     */
    private val application = ThingSdk.getApplication()

    override fun getHubPageButtonStyle(): String? {
        return PackConfig.getString(
            "hub_page_button_style", application.getString(
                R.string.hub_page_button_style
            )
        )
    }

    override fun registerHubPageButtonStyleChange(onChanged: IValueChangeCallback<String?>) {
        val closeUpdateConfig = application.resources.getBoolean(
            com.calverex.smart.thingpackconfig.R.bool.close_oem_config_dynamic_update
        )
        if (!closeUpdateConfig) {
            val tangramService = PackConfig.getService()
            // A null service, or a null getter for the path, leaves the callback unregistered and
            // reports no error.
            tangramService?.let {
                val getter = it.path("oem:config")
                getter?.let {
                    it.value(
                        "hub_page_button_style",
                        application.resources.getString(
                            R.string.hub_page_button_style
                        ),
                        object : ValueChanged<String>() {
                            override fun onChanged(event: ValueChangeEvent<String>?) {
                                // A null event is ignored; otherwise the old and new values are
                                // passed to the caller unchanged.
                                event?.run {
                                    onChanged.onChanged(oldValue, newValue)
                                }
                            }
                        }
                    )
                }
            }
        }
    }

}
