/*
 * Hands a block's result to the observers of that block's name.
 */
package com.calverex.smart.homepage.block

interface DataDispatcher {

    fun dispatch(blockName: String, data: Any)
}
