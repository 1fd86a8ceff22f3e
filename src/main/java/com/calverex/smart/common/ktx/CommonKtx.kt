/*
 * Unwraps a Context to its Activity, offers null-guarded multi-argument let helpers and a service
 * lookup keyed by interface name, and binds callbacks to lifecycle events. Every lifecycle helper
 * ends up in one of three observer builders, one per paired event range (create/destroy,
 * resume/pause, start/stop). Each builder adds a new observer to the owner's lifecycle and passes
 * the same callback object to both the register and unregister lambdas. The range-based and
 * single-event wrappers only pick a builder and fill the unused side with an empty lambda.
 */
package com.calverex.smart.common.ktx

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.api.MicroContext
import kotlin.reflect.KClass

/**
 * 安全地转换为 Activity 类型，如果无法转换则返回 null。
 *
 * 此扩展函数尝试将 Context 对象安全地转换为 Activity 类型。
 * 如果直接是 Activity，或者是一个 ContextWrapper 并且其基本上下文可以被解析为 Activity，
 * 则返回相应的 Activity 实例。如果无法解析为 Activity，则返回 null。
 *
 * @receiver Context 对象，尝试解析其中的 Activity。
 * @return 解析成功的 Activity 实例，如果无法解析则返回 null。
 */
fun Context.resolveActivity(): Activity? {
    // The Activity branch must come first because Activity is itself a ContextWrapper, so testing
    // the wrapper first would skip past it. Each call unwraps one level until an Activity or a
    // non-wrapper Context is reached; an Application, for example, unwraps to its base context and
    // then yields null.
    return when (this) {
        is Activity -> this
        is ContextWrapper -> this.baseContext.resolveActivity()
        else -> null
    }
}

/**
 * 当两个参数都不为空时执行作用域函数，否则返回 null。
 *
 * @param p1 第一个对象。
 * @param p2 第二个对象。
 * @param block 当两个对象都不为空时，执行的作用域函数。
 * @return 如果两个对象都不为空，则返回作用域函数的执行结果，否则返回 null。
 */
inline fun <T1, T2, R> safeLet(p1: T1?, p2: T2?, block: (T1, T2) -> R): R? {
    // The block sees both arguments smart-cast to non-null types; because R may itself be
    // nullable, a null result does not show which case occurred.
    return if (p1 != null && p2 != null) {
        block(p1, p2)
    } else {
        null
    }
}

/**
 * 使用此函数简化获取服务的方式，根据接口类名获取服务实例。
 *
 * 使用 MicroContext 的 `findServiceByInterface` 方法来查找并返回相应的服务实例。
 *
 * @param clz 接口类的 KClass 实例。
 * @return 查找到的服务实例；没有时为 null。
 */
fun <T : Any> serviceOf(clz: KClass<T>): T? {
    // The interface's fully qualified name, taken from KClass.qualifiedName, is the key handed to
    // the lookup, and the result is typed as T.
    return MicroContext.findServiceByInterface(clz.qualifiedName)
}

/**
 * 当生命周期处于指定范围时，执行提供的开始和结束操作。
 *
 * 此函数根据指定的生命周期范围，在适当的生命周期事件中执行提供的开始和结束操作。
 *
 * @param lifecycleOwner 要监听的生命周期持有者。
 * @param range 要监听的生命周期范围。
 * @param start 生命周期事件开始时执行的操作。
 * @param end 生命周期事件结束时执行的操作。
 */
fun simple(
    lifecycleOwner: LifecycleOwner,
    range: LifecycleRange = LifecycleRange.CREATE_DESTROY,
    start: () -> Unit, end: () -> Unit
) {
    // START_STOP goes to simpleC and RESUME_PAUSE to simpleB; the callback argument is an empty
    // lambda that neither side reads.
    when (range) {
        LifecycleRange.CREATE_DESTROY -> {
            simple<() -> Unit>(lifecycleOwner, { start() }, { end() }, {})
        }
        LifecycleRange.START_STOP -> {
            simpleC<() -> Unit>(lifecycleOwner, { start() }, { end() }, {})
        }
        LifecycleRange.RESUME_PAUSE -> {
            simpleB<() -> Unit>(lifecycleOwner, { start() }, { end() }, {})
        }
    }
}

/**
 * 在 onCreate 时执行注册回调，在 onDestroy 时执行取消注册回调。
 *
 * @param lifecycleOwner 要监听的生命周期持有者。
 * @param register 在生命周期进入范围时执行的注册回调。
 * @param unregister 在生命周期离开范围时执行的取消注册回调。
 * @param callback 传给注册和取消注册回调的对象。
 */
fun <A> simple(
    lifecycleOwner: LifecycleOwner,
    register: (A) -> Unit,
    unregister: (A) -> Unit,
    callback: A
) {
    // Each call adds another observer, so two calls for one owner run register and unregister
    // twice each. Lifecycle replays missed events to a late observer, so register still runs if
    // the owner is already created.
    lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
        override fun onCreate(owner: LifecycleOwner) {
            register(callback)
        }

        override fun onDestroy(owner: LifecycleOwner) {
            unregister(callback)
        }
    })
}

/**
 * 在 onResume 时执行注册回调，在 onPause 时执行取消注册回调。
 *
 * @param lifecycleOwner 要监听的生命周期持有者。
 * @param register 在生命周期进入范围时执行的注册回调。
 * @param unregister 在生命周期离开范围时执行的取消注册回调。
 * @param callback 传给注册和取消注册回调的对象。
 */
fun <A> simpleB(
    lifecycleOwner: LifecycleOwner,
    register: (A) -> Unit,
    unregister: (A) -> Unit,
    callback: A
) {
    // Resume and pause repeat whenever the owner enters and leaves the foreground, so register and
    // unregister alternate many times over one owner's life.
    lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
        override fun onResume(owner: LifecycleOwner) {
            register(callback)
        }

        override fun onPause(owner: LifecycleOwner) {
            unregister(callback)
        }
    })
}

/**
 * 在 onStart 时执行注册回调，在 onStop 时执行取消注册回调。
 *
 * @param lifecycleOwner 要监听的生命周期持有者。
 * @param register 在生命周期进入范围时执行的注册回调。
 * @param unregister 在生命周期离开范围时执行的取消注册回调。
 * @param callback 传给注册和取消注册回调的对象。
 */
fun <A> simpleC(
    lifecycleOwner: LifecycleOwner,
    register: (A) -> Unit,
    unregister: (A) -> Unit,
    callback: A
) {
    // Same pairing on start and stop, which also repeat each time the owner becomes visible and
    // hidden.
    lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
        override fun onStart(owner: LifecycleOwner) {
            register(callback)
        }

        override fun onStop(owner: LifecycleOwner) {
            unregister(callback)
        }
    })
}

/**
 * 当三个参数都不为空时执行作用域函数，否则返回 null。
 *
 * @return 如果所有对象都不为空，则返回作用域函数的执行结果。否则返回 null。
 */
inline fun <T1, T2, T3, R> safeLet(
    p1: T1?,
    p2: T2?,
    p3: T3?,
    block: (T1, T2, T3) -> R
): R? {
    // Checks run left to right, and the first null stops the chain without invoking block.
    return if (p1 != null && p2 != null && p3 != null) {
        block(p1, p2, p3)
    } else {
        null
    }
}

/**
 * 当四个参数都不为空时执行作用域函数，否则返回 null。
 *
 * @return 如果所有对象都不为空，则返回作用域函数的执行结果。否则返回 null。
 */
inline fun <T1, T2, T3, T4, R> safeLet(
    p1: T1?,
    p2: T2?,
    p3: T3?,
    p4: T4?,
    block: (T1, T2, T3, T4) -> R
): R? {
    return if (p1 != null && p2 != null && p3 != null && p4 != null) {
        block(p1, p2, p3, p4)
    } else {
        null
    }
}

/**
 * 当五个参数都不为空时执行作用域函数，否则返回 null。
 *
 * @return 如果所有对象都不为空，则返回作用域函数的执行结果。否则返回 null。
 */
inline fun <T1, T2, T3, T4, T5, R> safeLet(
    p1: T1?,
    p2: T2?,
    p3: T3?,
    p4: T4?,
    p5: T5?,
    block: (T1, T2, T3, T4, T5) -> R
): R? {
    return if (p1 != null && p2 != null && p3 != null && p4 != null && p5 != null) {
        block(p1, p2, p3, p4, p5)
    } else {
        null
    }
}

// 当此生命周期进入创建状态时，执行提供的Lambda表达式，不接受任何参数。
fun simpleCreate(lifecycleOwner: LifecycleOwner, block: () -> Unit) {
    // Only the register side is used, so block runs once on create, and onDestroy does nothing.
    simple<() -> Unit>(lifecycleOwner, { block() }, {}, {})
}

// 当此生命周期进入销毁状态时，执行提供的Lambda表达式，不接受任何参数。
fun simpleDestroy(lifecycleOwner: LifecycleOwner, block: () -> Unit) {
    simple<() -> Unit>(lifecycleOwner, {}, { block() }, {})
}

// 当此生命周期进入暂停状态时，执行提供的Lambda表达式，不接受任何参数。
fun simplePause(lifecycleOwner: LifecycleOwner, block: () -> Unit) {
    // Pause repeats, so block runs on every pause, not just the first.
    simpleB<() -> Unit>(lifecycleOwner, {}, { block() }, {})
}

// 当此生命周期进入恢复状态时，执行提供的Lambda表达式，不接受任何参数。
fun simpleResume(lifecycleOwner: LifecycleOwner, block: () -> Unit) {
    simpleB<() -> Unit>(lifecycleOwner, { block() }, {}, {})
}

// 当此生命周期进入启动状态时，执行提供的Lambda表达式，不接受任何参数。
fun simpleStart(lifecycleOwner: LifecycleOwner, block: () -> Unit) {
    simpleC<() -> Unit>(lifecycleOwner, { block() }, {}, {})
}

// 当此生命周期进入停止状态时，执行提供的Lambda表达式，不接受任何参数。
fun simpleStop(lifecycleOwner: LifecycleOwner, block: () -> Unit) {
    simpleC<() -> Unit>(lifecycleOwner, {}, { block() }, {})
}
