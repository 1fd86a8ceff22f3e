/*
 * Typed keys for Tracker attributes: each subclass binds one non-null value type to a key name, so
 * a key carries the type of the value stored under it. The sealed base keeps a Kotlin `when` over
 * key kinds exhaustive. The top-level vals below are the shared key instances.
 */
package com.zenlanex.smart.gzlminiapp.core.track

/**
 * The key of a [Tracker] attribute; [key] is also the name under which the attribute is reported.
 */
sealed class AttributeKey<T : Any>(val key: String)

class BooleanAttributeKey(key: String) : AttributeKey<Boolean>(key)
class IntAttributeKey(key: String) : AttributeKey<Int>(key)
class LongAttributeKey(key: String) : AttributeKey<Long>(key)
class FloatAttributeKey(key: String) : AttributeKey<Float>(key)
class DoubleAttributeKey(key: String) : AttributeKey<Double>(key)
class StringAttributeKey(key: String) : AttributeKey<String>(key)
/**
 * Takes any non-null value, not only a primitive or string; ATTRIBUTE_MINI_APP uses it to carry a
 * whole object.
 */
class ObjectAttributeKey(key: String) : AttributeKey<Any>(key)

val ATTRIBUTE_LAUNCH_TIME = LongAttributeKey("launchTime")
val ATTRIBUTE_FMP_TIME = LongAttributeKey("fmpTime")
val ATTRIBUTE_DRAW_START_TIME = LongAttributeKey("drawStartTime")
val ATTRIBUTE_DRAW_SUCCESS_TIME = LongAttributeKey("drawSuccessTime")
/**
 * A boolean flag under its own name, alongside the Long time keys around it.
 */
val ATTRIBUTE_CLOSE_BEFORE_DRAW = BooleanAttributeKey("closeBeforeDraw")
/**
 * Holds a Double value, not a flag.
 */
val ATTRIBUTE_LOW_MEMORY = DoubleAttributeKey("lowMemory")
val ATTRIBUTE_FMP_CAPTURE_DURATION = LongAttributeKey("fmpCaptureDuration")
val ATTRIBUTE_WHITE_SCREEN_PAGE = StringAttributeKey("whiteScreenPage")
val ATTRIBUTE_VIEW_LOAD_TIME = LongAttributeKey("viewLoadTime")
val ATTRIBUTE_SERVICE_LOAD_TIME = LongAttributeKey("serviceLoadTime")
val ATTRIBUTE_FIRST_RENDER_TIME = LongAttributeKey("firstRenderTime")
val ATTRIBUTE_CONTAINER_VERSION = StringAttributeKey("containerVersion")
val ATTRIBUTE_PLATFORM_TYPE = StringAttributeKey("platformType")
val ATTRIBUTE_DEVICE = StringAttributeKey("device")
val ATTRIBUTE_NETWORK_TYPE = StringAttributeKey("networkType")
val ATTRIBUTE_TRACK_ID = StringAttributeKey("trackId")
val ATTRIBUTE_MINI_APP = ObjectAttributeKey("miniApp")
val ATTRIBUTE_RENDERER = StringAttributeKey("renderer")
