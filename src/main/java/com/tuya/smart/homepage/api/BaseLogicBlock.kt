/*
 * The older bundle's home page logic block is the home page's BaseLogicBlock.
 */
package com.tuya.smart.homepage.api

typealias BaseLogicBlock = com.calverex.smart.homepage.api.BaseLogicBlock
