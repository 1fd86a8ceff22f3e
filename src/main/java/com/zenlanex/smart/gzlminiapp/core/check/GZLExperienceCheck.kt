/*
 * Tracks experience data for a mini app launched in experience mode and stops that tracking when
 * the mini app closes. checkExperience acts only when the app's extra bundle has isExperience set
 * to true. In that case it keeps the app, starts collection through the experience manager, sets a
 * rate flag in the page script, and registers itself on the UI thread as an observer of close
 * events. A close event whose id matches the stored app stops collection and unregisters through
 * release. willCloseMiniApp also stops collection but leaves the observer registered.
 */
package com.zenlanex.smart.gzlminiapp.core.check

import android.os.Bundle
import androidx.lifecycle.Observer
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppCloseEvent
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppCloseModel
import com.zenlanex.smart.gzlminiapp.core.experience.GZLExperienceManager
import com.zenlanex.smart.gzlminiapp.core.experience.IGZLExperienceCollect
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppLifeCycleListenerService
import com.calverex.android.eventbus.ThingLiveBus
import com.calverex.smart.api.MicroContext
import com.calverex.smart.asynclib.schedulers.ThreadEnv

class GZLExperienceCheck private constructor() :
    Observer<MiniAppCloseModel>,
    AbsMiniAppLifeCycleListenerService.MiniAppLifeCycleListener {
    /**
     * Both stay null until checkExperience accepts an experience-mode app, and the close handlers
     * use that null state to do nothing.
     */
    private var miniApp: MiniApp? = null
    private var experienceCollect: IGZLExperienceCollect? = null

    companion object {
        private const val TAG = "GZLExperienceCheck"

        @JvmStatic
        fun newInstance(): GZLExperienceCheck {
            return GZLExperienceCheck()
        }
    }

    fun checkExperience(miniApp: MiniApp?) {
        // A missing bundle or a missing key counts as false, so ordinary launches return here with
        // no state set.
        if (miniApp == null || miniApp.extraBundle?.getBoolean(
                "isExperience",
                false
            ) != true
        ) return
        this.miniApp = miniApp
        experienceCollect =
            GZLExperienceManager.instance(
                miniApp.miniAppId,
                miniApp.miniAppVersion,
                miniApp.channelId
            )
        experienceCollect?.startExperience(miniApp.currentActivity ?: MicroContext.getApplication())
        GZLLog.i(TAG, "reInject rateOn")
        miniApp.executeVoidScript("window.gzlConstant.rateOn = true", "rate", null)
        // observeForever is bound to no lifecycle owner, so the observer stays registered until
        // release is called.
        ThreadEnv.ui().execute {
            ThingLiveBus.of(MiniAppCloseEvent::class.java).onEvent().observeForever(this)
        }
    }

    fun release(){
        ThingLiveBus.of(MiniAppCloseEvent::class.java).onEvent().removeObserver(this)
    }

    override fun onChanged(event: MiniAppCloseModel) {
        GZLLog.i(TAG, "close miniApp ${event?.miniAppId}")
        // With no collector or current activity there is nothing to stop, but a matching close
        // event still unregisters this observer.
        if (experienceCollect == null || miniApp?.currentActivity == null) {
            if (!event.miniAppId.isNullOrEmpty() && event.miniAppId == miniApp?.miniAppId) release()
            return
        }
        if (event == null || event.miniAppId.isNullOrEmpty() || event.miniAppId != miniApp?.miniAppId
        ) {
            return
        }
        GZLLog.i(TAG, "close miniApp stop experience")
        experienceCollect?.stopExperience(miniApp!!.currentActivity, false)
        release()
    }

    override fun didOpenMiniAppFail(miniAppId: String?, args: Bundle?, errorCode: String?, errorMsg: String?) {}
    override fun didOpenMiniAppSuccess(miniAppId: String?, args: Bundle?) {}
    override fun willHiddenMiniApp(miniAppId: String?, args: Bundle?) {}
    override fun willOpenMiniApp(miniAppId: String?, args: Bundle?) {}
    override fun willShowMiniApp(miniAppId: String?, args: Bundle?) {}
    /**
     * Unlike onChanged, this does not compare miniAppId with the stored app and does not call
     * release.
     */
    override fun willCloseMiniApp(miniAppId: String?, args: Bundle?) {
        GZLLog.i(TAG, "close miniApp $miniAppId")
        if (experienceCollect == null || miniApp?.currentActivity == null) {
            return
        }
        GZLLog.i(TAG, "close miniApp stop experience")
        experienceCollect?.stopExperience(miniApp!!.currentActivity, false)
    }
}
