/*
 * Models JavaScript values as JSValue subclasses. Primitives carry their Kotlin values, while
 * symbols and objects carry no data.
 */
package gzl.core.runtime

open class JSValue {
    class Undefined : JSValue()
    class Null : JSValue()
    data class BooleanValue(val value: Boolean) : JSValue()
    data class NumberValue(val value: Double) : JSValue()
    data class StringValue(val value: String) : JSValue()
    class SymbolValue : JSValue()
    class ObjectValue : JSValue()
}
