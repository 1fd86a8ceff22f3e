/*
 * A TUNIContext that keeps its origin inside a MutableContextWrapper, so the underlying Context,
 * such as a hosting Activity, can be swapped without replacing the context object. Identity rests
 * on miniObj alone: equals and hashCode ignore the Context, so two contexts for the same mini
 * object match as map keys. Subclasses supply the API channel, resource provider, track bridge,
 * kits and container version.
 */
package com.zenlanex.smart.gzlminiapp.core.channel

import android.app.Activity
import android.content.Context
import android.content.MutableContextWrapper
import com.zenlanex.smart.gzlminiapp.core.api.resource.MiniAppResourceProvider
import com.zenlanex.smart.gzlminiapp.core.api.track.TrackBridge
import com.calverex.android.universal.base.TUNIChannelType
import com.calverex.android.universal.base.TUNIContext

/**
 * 支持动态替换 origin 的 TUNIContext
 */
abstract class BaseMiniContext<MiniObj : Any>(
    base: Context?,
    val miniObj: MiniObj,
    type: TUNIChannelType?
) : TUNIContext(base, type) {
    abstract fun getPublicApiChannel(): PublicApiChannel?
    abstract fun getResourceProvider(): MiniAppResourceProvider?
    abstract fun getTrackBridge(): TrackBridge?

    open fun restart() {}

    abstract fun getSupportedKits(): Set<String>
    abstract fun getContainerVersion(): String

    /**
     * The exact runtime class must match, not just BaseMiniContext, before miniObj is compared;
     * this agrees with hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as BaseMiniContext<*>

        return miniObj == other.miniObj
    }

    /**
     * Looks through at most one wrapper level. Any other Context type, including other wrapper
     * kinds, yields null.
     */
    override fun getActivity(): Activity? {
        val current = context
        if (current is Activity) {
            return current
        }

        if (current is MutableContextWrapper) {
            val contextBase = current.baseContext
            if (contextBase is Activity) {
                return contextBase
            }
        }

        return null
    }

    override fun hashCode(): Int {
        return miniObj.hashCode()
    }

    /**
     * 动态替换origin
     */
    override fun setOrigin(origin: Context?) {
        // When context is already a MutableContextWrapper, only its base is replaced, so the
        // object held by TUNIContext stays the same. Otherwise the origin is wrapped once and
        // handed to super.
        if (context is MutableContextWrapper) {
            (context as MutableContextWrapper).baseContext = origin
            return
        }

        super.setOrigin(MutableContextWrapper(origin))
    }
}
