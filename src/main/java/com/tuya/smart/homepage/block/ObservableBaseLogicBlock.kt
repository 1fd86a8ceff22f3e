/*
 * The older bundle's observable logic block is the home page's.
 */
package com.tuya.smart.homepage.block

typealias ObservableBaseLogicBlock<T> = com.calverex.smart.homepage.block.ObservableBaseLogicBlock<T>
