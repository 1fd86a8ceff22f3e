/*
 * The older bundle's logic container is the home page's.
 */
package com.tuya.smart.homepage.api

typealias LogicContainer = com.calverex.smart.homepage.api.LogicContainer
