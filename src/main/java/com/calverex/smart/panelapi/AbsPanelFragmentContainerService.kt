/*
 * The panel module's fragment container service (@ThingService): a React Native panel as a
 * fragment, with its launch params; the callback hears whether it loaded.
 */
package com.calverex.smart.panelapi

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.calverex.smart.api.service.MicroService

abstract class AbsPanelFragmentContainerService : MicroService() {
    abstract fun createFragment(params: Bundle, callback: OnLoadCallback?): Fragment?

    interface OnLoadCallback {
        fun onError(code: String?, msg: String?)

        fun onSuccess()
    }
}
