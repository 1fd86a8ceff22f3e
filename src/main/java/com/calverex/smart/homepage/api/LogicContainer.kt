/*
 * What InitialCompleteListener is handed once the home activity is set up: its logic blocks, whose
 * auto-start list a block may leave.
 */
package com.calverex.smart.homepage.api

interface LogicContainer : ILogicManager {
    fun removeAutoStart(vararg name: String)
}
