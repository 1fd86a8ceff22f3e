/*
 * The marketing booth of the mini app pages, through the host's booth adapter: the versions the
 * booth's requests carry (the kept base library's and the container's), and the booth shown over a
 * page once its first screen is up, with the mini app's device, group, product and id; the first
 * showing for a mini app counts as its booth's first access. Written from its callers.
 */
package com.zenlanex.smart.gzlminiapp.core.booth

import android.content.Context
import android.view.ViewGroup
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.db.GZLStorageManager
import com.zenlanex.smart.gzlminiapp.core.version.GZLMiniAppVersion
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import java.util.concurrent.ConcurrentHashMap

object GZLBoothManager {
    private val accessed = ConcurrentHashMap.newKeySet<String>()

    @JvmStatic
    fun putExpandRequestParams() {
        GZLWrapper.putExpandRequestParams(
            GZLStorageManager.getLocalFrameworkInfo()?.jssdkVersion,
            GZLMiniAppVersion.getContainerVersion(),
            null
        )
    }

    @JvmStatic
    fun showBoothView(context: Context?, containerView: ViewGroup?, miniApp: MiniApp?) {
        if (context == null || containerView == null || miniApp == null) return
        val miniAppId = miniApp.miniAppId ?: return
        GZLWrapper.showBoothView(
            context, containerView, miniApp.extraId, miniApp.groupId, miniApp.productId, miniAppId,
            !accessed.add(miniAppId)
        )
    }
}
