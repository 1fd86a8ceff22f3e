/*
 * Represents a value produced later through a callback rather than returned directly. Subclasses
 * implement onEvaluate to deliver the value, and evaluate wraps the caller's callback so the
 * evaluated flag is set just before the value is passed on. The companion builds deferreds from a
 * fixed value or a supplier, or chains a transformation onto an existing deferred. Delivery may
 * happen on the calling thread or later on another thread.
 */
package com.calverex.android.universal.apimanager.intercept

/**
 * A lazily evaluatable result of the interception evaluation process.
 *
 * <P>A deferred is evaluated by [evaluate].
 */
abstract class Deferred<T> {
    /**
     * Volatile, so a flag set on whichever thread delivers the value is visible to readers on
     * other threads. It starts false and is never reset.
     */
    @Volatile
    private var _evaluated = false

    val evaluated: Boolean
        get() = _evaluated

    /** Evaluate the current deferred result. */
    fun evaluate(callback: ValueCallback<T>) {
        onEvaluate(object : ValueCallback<T> {
            override fun onValueEvaluated(value: T) {
                _evaluated = true
                callback.onValueEvaluated(value)
            }
        })
    }

    /**
     * Implementations must invoke the callback when the value is ready. Calling onEvaluate
     * directly skips the wrapper, so evaluated stays false.
     */
    abstract fun onEvaluate(callback: ValueCallback<T>)

    fun interface ValueCallback<T> {
        fun onValueEvaluated(value: T)
    }

    companion object {
        /** Construct a deferred from a direct value.  */
        fun <T : Any?> value(value: T): Deferred<T> {
            return object : Deferred<T>() {
                override fun onEvaluate(callback: ValueCallback<T>) {
                    callback.onValueEvaluated(value)
                }
            }
        }

        /** Construct a deferred from a value supplier  */
        fun <T : Any?> lazyValue(lazyValue: () -> T): Deferred<T> {
            return object : Deferred<T>() {
                override fun onEvaluate(callback: ValueCallback<T>) {
                    callback.onValueEvaluated(lazyValue.invoke())
                }
            }
        }

        /** Return a new Deferred by applying the [transformation] operation on the current Deferred value.  */
        fun <T : Any?> Deferred<T>.transformValue(transformation: (antecedent: T, callback: ValueCallback<T>) -> Unit): Deferred<T> {
            return object : Deferred<T>() {
                override fun onEvaluate(callback: ValueCallback<T>) {
                    this@transformValue.onEvaluate(object : ValueCallback<T> {
                        override fun onValueEvaluated(value: T) {
                            transformation(value, callback)
                        }
                    })
                }
            }
        }
    }
}
