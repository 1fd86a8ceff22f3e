/*
 * Ties an object's registration on the SDK event bus to a lifecycle owner, reusing the
 * create/destroy and resume/pause observer helpers so each register is paired with an unregister.
 */
package com.calverex.smart.common.ktx

import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.sdk.ThingSdk

// 在 onCreate 时注册到 EventBus，在 onDestroy 时取消注册。
fun simpleEventBus(lifecycleOwner: LifecycleOwner, any: Any) {
    simple<() -> Unit>(
        lifecycleOwner,
        { ThingSdk.getEventBus().register(any) },
        { ThingSdk.getEventBus().unregister(any) },
        {}
    )
}

// 在 onResume 时注册到 EventBus，在 onPause 时取消注册。
fun simpleEventBusB(lifecycleOwner: LifecycleOwner, any: Any) {
    // Repeats on every foreground cycle, unlike the create/destroy variant.
    simpleB<() -> Unit>(
        lifecycleOwner,
        { ThingSdk.getEventBus().register(any) },
        { ThingSdk.getEventBus().unregister(any) },
        {}
    )
}
