/*
 * The older home page's container of its views, asked whether it shows now.
 */
package com.tuya.smart.homepage.api

interface VisibleContainer {
    fun isContainerVisible(): Boolean
}
