/*
 * Holds a single shared NetworkResetDataProvider, created once in the companion object.
 */
package com.calverex.smart.activator.ui.kit.utils.fileprovider

class ResetDataRepo {

    companion object {

        private val mDataProvider = NetworkResetDataProvider()

        fun dataProvider(): NetworkResetDataProvider {
            return mDataProvider
        }
    }
}
