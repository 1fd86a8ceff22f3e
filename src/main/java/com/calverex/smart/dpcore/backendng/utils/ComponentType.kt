/* Which list of ui_component_config.json UIComponentUtils reads: the components, or the home's. */
package com.calverex.smart.dpcore.backendng.utils

enum class ComponentType {
    UI_COMPONENT,
    UI_HOME
}
