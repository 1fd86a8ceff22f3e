/*
 * The older bundle's empty lifecycle observer is the home page's.
 */
package com.tuya.smart.homepage.simple

typealias SimpleLifecycleWrapper = com.calverex.smart.homepage.simple.SimpleLifecycleWrapper
