package com.zenlanex.smart.gzlminiapp.core.track

import androidx.annotation.GuardedBy
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A scope that can hold attributes and contain child trackers. Tracker attributes
 * are inherited by their children: a value missing on a tracker is looked up on its parent.
 */
abstract class Tracker(
    val parent: Tracker? = null
) {

    /**
     * ConcurrentHashMap rejects null values, so an attribute is cleared by removing its key, never
     * by storing null.
     */
    private val attributes = ConcurrentHashMap<AttributeKey<*>, Any>()

    @GuardedBy("children")
    private val children = mutableMapOf<Class<*>, Tracker>()

    private val destroyed = AtomicBoolean(false)

    /**
     * The clock of the root tracker
     */
    val clock: TrackClock
        get() = parent?.clock ?: getRootClock()

    /** Gets or lazily creates a child tracker of type [T]. */
    inline fun <reified T : Tracker> obtainChildTracker(): T =
        obtainChildTracker(T::class.java) as T

    /**
     * Gets or lazily creates a child tracker item of the given type
     *
     * @return The child tracker or null if the tracker was destroyed/couldn't be created
     */
    fun <T> obtainChildTracker(
        clazz: Class<T>
    ): T? {
        // Once destroyed, no child is created or returned, so a destroyed tracker never gains new
        // children.
        if (destroyed.get()) {
            return null
        }
        // Creation happens under the lock, so concurrent callers get the same single child per
        // class.
        synchronized(children) {
            if (destroyed.get()) {
                return null
            }
            @Suppress("UNCHECKED_CAST")
            children[clazz]?.let { return it as T }
            @Suppress("UNCHECKED_CAST")
            return (children.getOrPut(clazz) {
                try {
                    // A child class must declare a constructor taking a Tracker, and it receives
                    // this tracker as its parent.
                    clazz.getDeclaredConstructor(Tracker::class.java).newInstance(this) as Tracker
                } catch (e: Exception) {
                    // This returns from obtainChildTracker, so nothing is cached for the class and
                    // a later call tries the constructor again.
                    return null
                }
            }) as T
        }
    }

    /** Get an attribute value for a specified key. */
    fun <T> getAttribute(key: ObjectAttributeKey): T? =
        attributes[key] as? T ?: parent?.getAttribute(key)

    /** Get an attribute value for a specified key. */
    fun <T> getAttribute(key: ObjectAttributeKey, clazz: Class<T>): T? =
        attributes[key] as? T ?: parent?.getAttribute(key, clazz)

    /** Get an attribute value for a specified key. */
    fun getAttribute(key: BooleanAttributeKey): Boolean? =
        (attributes[key] ?: parent?.getAttribute(key)) as Boolean?

    /** Get an attribute value for a specified key. */
    fun getAttribute(key: IntAttributeKey): Int? =
        (attributes[key] ?: parent?.getAttribute(key)) as Int?

    /** Get an attribute value for a specified key. */
    fun getAttribute(key: LongAttributeKey): Long? =
        (attributes[key] ?: parent?.getAttribute(key)) as Long?

    /** Get an attribute value for a specified key. */
    fun getAttribute(key: FloatAttributeKey): Float? =
        (attributes[key] ?: parent?.getAttribute(key)) as Float?

    /** Get an attribute value for a specified key. */
    fun getAttribute(key: DoubleAttributeKey): Double? =
        (attributes[key] ?: parent?.getAttribute(key)) as Double?

    /** Get an attribute value for a specified key. */
    fun getAttribute(key: StringAttributeKey): String? =
        (attributes[key] ?: parent?.getAttribute(key)) as String?

    /** Get an attribute value for a specified key. */
    fun getAttribute(key: AttributeKey<*>): Any? = when (key) {
        is BooleanAttributeKey -> getAttribute(key)
        is IntAttributeKey -> getAttribute(key)
        is LongAttributeKey -> getAttribute(key)
        is FloatAttributeKey -> getAttribute(key)
        is DoubleAttributeKey -> getAttribute(key)
        is StringAttributeKey -> getAttribute(key)
        is ObjectAttributeKey -> getAttribute<Any>(key)
    }

    /**
     * Only reached on the root, because clock delegates to the parent when there is one.
     */
    private fun getRootClock(): TrackClock {
        getAttribute<TrackClock>(ATTRIBUTE_CLOCK)?.let { return it }
        synchronized(this) {
            // This is checked again under the lock so that racing callers share one clock and
            // createClock is not called twice.
            getAttribute<TrackClock>(ATTRIBUTE_CLOCK)?.let { return it }
            val rootClock = createClock()
            setAttribute(ATTRIBUTE_CLOCK, rootClock)
            return rootClock
        }
    }

    /**
     * Override this to give the hierarchy a different time source; only the root's override is
     * used.
     */
    open fun createClock(): TrackClock = ElapsedTimeClock()

    /** Removes the attribute value stored on this tracker, without notifying listeners. */
    fun removeAttribute(key: AttributeKey<*>) {
        attributes.remove(key)
    }

    /** Set an attribute for a specified key. */
    fun setAttribute(key: ObjectAttributeKey, value: Any) =
        setAttribute<Any>(key, value)

    /** Set an attribute for a specified key. */
    fun setAttribute(key: BooleanAttributeKey, value: Boolean) =
        setAttribute<Boolean>(key, value)

    /** Set an attribute for a specified key. */
    fun setAttribute(key: IntAttributeKey, value: Int) =
        setAttribute<Int>(key, value)

    /** Set an attribute for a specified key. */
    fun setAttribute(key: LongAttributeKey, value: Long) =
        setAttribute<Long>(key, value)

    /** Set an attribute for a specified key. */
    fun setAttribute(key: FloatAttributeKey, value: Float) =
        setAttribute<Float>(key, value)

    /** Set an attribute for a specified key. */
    fun setAttribute(key: DoubleAttributeKey, value: Double) =
        setAttribute<Double>(key, value)

    /** Set an attribute for a specified key. */
    fun setAttribute(key: StringAttributeKey, value: String) =
        setAttribute<String>(key, value)

    /**
     * Internal method for all types
     */
    private fun <T : Any> setAttribute(key: AttributeKey<T>, value: T) {
        // Listeners fire only when the new value differs by equals, so setting the same value
        // twice notifies once.
        val oldValue = attributes[key]
        attributes[key] = value
        if (oldValue != value) {
            notifyAttributeChanged(key, oldValue, value)
        }
    }

    /** Destroys this tracker and all of its children. */
    fun destroy() {
        // compareAndSet makes destroy run its body at most once, even with concurrent calls.
        if (destroyed.compareAndSet(false, true)) {
            // The children are copied and cleared under the lock but destroyed outside it,
            // children before this tracker's onDestroy.
            val allChildren = synchronized(children) {
                children.values.toList().also {
                    children.clear()
                }
            }
            allChildren.forEach(Tracker::destroy)
            onDestroy()
        }
    }

    /** When [destroy] is invoked, we run this on every item. */
    open fun onDestroy() {}

    /**
     * Called every time an attribute is changed in this hierarchy
     *
     * @param key the key that was changed
     * @param oldValue the old value of the key (if set)
     * @param newValue the new value of the key (possibly null)
     */
    open fun onAttributeChanged(key: AttributeKey<*>, oldValue: Any?, newValue: Any?) {}

    /**
     * Notifies this tracker and all of its children
     */
    private fun notifyAttributeChanged(key: AttributeKey<*>, oldValue: Any?, newValue: Any?) {
        // This tracker is notified before its children, recursing depth first while holding each
        // level's children lock.
        onAttributeChanged(key, oldValue, newValue)

        synchronized(children) {
            children.values.forEach { it.notifyAttributeChanged(key, oldValue, newValue) }
        }
    }

    companion object {
        private val ATTRIBUTE_CLOCK = ObjectAttributeKey("clock")
    }
}
