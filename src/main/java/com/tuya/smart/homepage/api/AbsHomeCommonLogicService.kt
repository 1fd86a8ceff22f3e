/*
 * The older bundle's home logic service is the home page's.
 */
package com.tuya.smart.homepage.api

typealias AbsHomeCommonLogicService = com.calverex.smart.homepage.api.AbsHomeCommonLogicService
