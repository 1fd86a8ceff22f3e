/*
 * Wraps an existing MiniAppContext and forwards its getters, setters, release and public API
 * channel to it, so code given the wrapper acts on the wrapped context's state. MiniAppContext
 * hands one to each internal API channel it builds. The constructor throws if the wrapped
 * context's context is null. Equality is by identity, so a wrapper never equals the context it
 * wraps or another wrapper of it.
 */
package com.zenlanex.smart.gzlminiapp.core.channel

import android.app.Activity
import android.content.Context
import android.os.Bundle

import com.zenlanex.smart.gzlminiapp.core.api.resource.MiniAppResourceProvider
import com.zenlanex.smart.gzlminiapp.core.api.track.TrackBridge
import com.calverex.android.universal.base.TUNIChannelType
import com.calverex.android.universal.base.TUNIExtraEnv
import com.calverex.android.universal.base.TUNIReporter
import com.calverex.android.universal.base.TUNISecurityManager
import com.calverex.android.universal.base.TUNIWindowEnv

/**
 * 一些限制的委托, 让业务层仅用于使用 [MiniAppContext] 一些提供给其业务模块的能力.
 * @param delegate 被委托的 [MiniAppContext]
 */
class MiniAppContextDelegate(
    private val delegate: MiniAppContext
) : MiniAppContext(delegate.context!!, delegate.miniObj, delegate.channel) {

    /**
     * Returning the wrapped context's channel, rather than building one, keeps one public channel
     * per wrapped context.
     */
    override fun getPublicApiChannel(): PublicApiChannel {
        return delegate.getPublicApiChannel()
    }

    /**
     * These getters and the setters below read and write the wrapped context, so a value set
     * through the wrapper is seen by the wrapped context and the other way round.
     */
    override fun getReporter(): TUNIReporter? = delegate.reporter

    override fun getWindowEnv(): TUNIWindowEnv? = delegate.windowEnv

    override fun getExtraEnv(): TUNIExtraEnv? = delegate.extraEnv

    override fun getSecurityManager(): TUNISecurityManager? = delegate.securityManager

    override fun getExtraBundle(): Bundle? {
        return delegate.extraBundle
    }

    override fun getAppId(): String? = delegate.appId

    override fun getChannel(): TUNIChannelType? = delegate.channel

    override fun getContext(): Context? = delegate.context

    override fun getActivity(): Activity? = delegate.activity

    override fun getContainerVersion(): String = delegate.getContainerVersion()

    override fun getResourceProvider(): MiniAppResourceProvider = delegate.getResourceProvider()

    override fun getSupportedKits(): Set<String> = delegate.getSupportedKits()

    override fun getTrackBridge(): TrackBridge = delegate.getTrackBridge()

    override fun setAppId(id: String?) {
        delegate.appId = id
    }

    override fun setReporter(reporter: TUNIReporter?) {
        delegate.reporter = reporter
    }

    override fun setWindowEnv(windowEnv: TUNIWindowEnv?) {
        delegate.windowEnv = windowEnv
    }

    override fun setExtraEnv(extraEnv: TUNIExtraEnv?) {
        delegate.extraEnv = extraEnv
    }

    override fun setSecurityManager(securityManager: TUNISecurityManager?) {
        delegate.securityManager = securityManager
    }

    override fun putExtraBundle(bundle: Bundle?) {
        delegate.putExtraBundle(bundle)
    }

    /**
     * Releases the wrapped context, which also destroys its public channel; the wrapper's
     * inherited release does not run.
     */
    override fun release() = delegate.release()

    /**
     * Identity equality: two wrappers of the same context are unequal.
     */
    override fun equals(other: Any?): Boolean {
        return this === other
    }

    /**
     * Identity hash, consistent with the identity equals above.
     */
    override fun hashCode(): Int {
        return System.identityHashCode(this)
    }

    /**
     * Origin is set on the wrapped context, not the wrapper.
     */
    override fun setOrigin(origin: Context?) {
        delegate.setOrigin(origin)
    }
}
