/*
 * The shrinker's holder, under its short name, of the Lynx engine's one-time set-up state: the
 * lock and the flag that the mini app's custom element behaviors were added to the engine.
 */
package sm

import java.util.concurrent.atomic.AtomicBoolean

object LynxInitState {
    @JvmField
    val lock = Any()

    @JvmField
    val customBehaviorsRegistered = AtomicBoolean(false)
}
