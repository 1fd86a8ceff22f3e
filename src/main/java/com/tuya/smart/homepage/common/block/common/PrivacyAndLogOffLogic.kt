/*
 * Runs the login privacy service's notice check against the activity and then removes the block
 * from the container's auto-start list. When the lifecycle owner is destroyed, it tells the same
 * service to clean up.
 */
package com.tuya.smart.homepage.common.block.common

import android.os.Bundle
import android.os.Handler
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.tuya.smart.api.loginapi.LoginPrivacyService
import com.tuya.smart.homepage.api.BaseLogicBlock
import com.calverex.smart.homepage.api.LogicContainer
import com.tuya.smart.homepage.getService

class PrivacyAndLogOffLogic(private val container: LogicContainer,
                            private val activity: FragmentActivity) : BaseLogicBlock(activity, "privacy_and_logoff") {

    override fun run(bundle: Bundle?) {
        getService<LoginPrivacyService>(LoginPrivacyService::class)?.apply {
            checkNoticeTip(activity)
        }

        // The removal is posted to the current thread's looper, so it happens after run returns
        // rather than during it.
        Handler().post {
            container.removeAutoStart("privacy_and_logoff")
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        getService<LoginPrivacyService>(LoginPrivacyService::class)?.onDestroy()
    }
}
