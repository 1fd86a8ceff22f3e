/*
 * Destroys the SafeHandler held in handlerRef when invoked, and throws
 * UninitializedPropertyAccessException if that reference was never set.
 */
package com.zenlevik.tuya_home_sdk_flutter

import com.calverex.smart.android.common.utils.SafeHandler
import kotlin.jvm.internal.Ref

class HandlerDestroyAction(
    private val handlerRef: Ref.ObjectRef<SafeHandler>,
    private val channel: Int
) : Function0<Unit> {

    override fun invoke() {
        val handler = handlerRef.element
            ?: throw UninitializedPropertyAccessException("lateinit property handler has not been initialized")
        handler.destroy()
    }
}
