/*
 * Backs a rich-text element. The "nodes" prop arrives as a Dynamic and is converted recursively
 * into plain Kotlin strings, lists, maps and scalars, then stored. After each props update the
 * stored value is rendered to HTML through RichTextProps and handed to the host view. The view
 * created here turns its select callback into a "select" custom event carrying a name and an attrs
 * map. setNodes writes the shared value, and onPropsUpdated reads it.
 */
package com.zenlafen.xelement.richtext

import android.content.Context
import com.zenlafen.react.bridge.Dynamic
import com.zenlafen.react.bridge.JavaOnlyMap
import com.zenlafen.react.bridge.ReadableArray
import com.zenlafen.react.bridge.ReadableMap
import com.zenlafen.react.bridge.ReadableType
import com.zenlafen.tasm.behavior.LynxContext
import com.zenlafen.tasm.behavior.LynxProp
import com.zenlafen.tasm.behavior.ui.LynxUI
import com.zenlafen.tasm.event.LynxDetailEvent

open class LynxUIRichText : LynxUI<RichTextHostView> {

    constructor(context: LynxContext) : this(context, null)

    constructor(context: LynxContext, params: Any?) : super(context, params)

    /**
     * Holds null, a String, a List or a Map, as produced by dynamicToKotlinValue.
     */
    private var nodes: Any? = null

    /**
     * At the top level only strings, arrays and maps are kept; a top-level boolean or number
     * becomes null, while nested ones survive.
     */
    private fun dynamicToKotlinValue(dynamic: Dynamic?): Any? {
        if (dynamic == null || dynamic.isNull || dynamic.type == ReadableType.Null) {
            return null
        }
        return when (dynamic.type) {
            ReadableType.String -> dynamic.asString()
            ReadableType.Array -> readableArrayToList(dynamic.asArray())
            ReadableType.Map -> readableMapToMap(dynamic.asMap())
            else -> null
        }
    }

    private fun readableArrayToList(array: ReadableArray): List<Any?> {
        // Presized to the source size, with one slot per index, so null entries keep positions
        // aligned.
        val list = ArrayList<Any?>(array.size())
        for (i in 0 until array.size()) {
            list.add(readableArrayValueToKotlin(array, i))
        }
        return list
    }

    /**
     * Int and Long stay integral, Number is read as a Double, and unrecognised types map to null.
     */
    private fun readableArrayValueToKotlin(array: ReadableArray, index: Int): Any? {
        return when (array.getType(index)) {
            ReadableType.String -> array.getString(index)
            ReadableType.Array -> array.getArray(index)?.let { readableArrayToList(it) }
            ReadableType.Map -> array.getMap(index)?.let { readableMapToMap(it) }
            ReadableType.Boolean -> array.getBoolean(index)
            ReadableType.Int -> array.getInt(index)
            ReadableType.Long -> array.getLong(index)
            ReadableType.Number -> array.getDouble(index)
            else -> null
        }
    }

    private fun readableMapToMap(map: ReadableMap): Map<String, Any?> {
        // mutableMapOf is insertion-ordered, so keys keep the order in which keySetIterator
        // returns them.
        val result = mutableMapOf<String, Any?>()
        val iterator = map.keySetIterator()
        while (iterator.hasNextKey()) {
            val key = iterator.nextKey()
            result[key] = readableMapValueToKotlin(map, key)
        }
        return result
    }

    private fun readableMapValueToKotlin(map: ReadableMap, key: String): Any? {
        return when (map.getType(key)) {
            ReadableType.String -> map.getString(key)
            ReadableType.Array -> map.getArray(key)?.let { readableArrayToList(it) }
            ReadableType.Map -> map.getMap(key)?.let { readableMapToMap(it) }
            ReadableType.Boolean -> map.getBoolean(key)
            ReadableType.Int -> map.getInt(key)
            ReadableType.Long -> map.getLong(key)
            ReadableType.Number -> map.getDouble(key)
            else -> null
        }
    }

    @LynxProp(name = "nodes")
    fun setNodes(value: Dynamic?) {
        // Only stores the value; rendering waits for onPropsUpdated.
        nodes = dynamicToKotlinValue(value)
    }

    override fun onPropsUpdated() {
        super.onPropsUpdated()
        // The whole document is rebuilt on every props update; if the view does not exist yet, the
        // safe call skips rendering.
        val html = RichTextProps.buildDocument(RichTextProps.renderBodyHtml(nodes))
        view?.renderDocument(html)
    }

    override fun createView(context: Context): RichTextHostView {
        return RichTextHostView(context).apply {
            // Attributes are copied into a JavaOnlyMap so that the event detail holds a bridge map
            // type rather than a Kotlin map.
            setOnSelectListener { name, attrs ->
                val attrMap = JavaOnlyMap()
                for ((key, value) in attrs) {
                    attrMap.put(key, value)
                }
                lynxContext.eventEmitter.sendCustomEvent(
                    LynxDetailEvent(sign, "select").apply {
                        addDetail("name", name)
                        addDetail("attrs", attrMap)
                    },
                )
            }
        }
    }
}
