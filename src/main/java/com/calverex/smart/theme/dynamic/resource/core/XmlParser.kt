/*
 * Turns the events of an XmlPullParser into a tree of Element objects, each holding its tag,
 * attributes and children. parse drives parseChildren, which walks events from the parser's
 * current position. It uses a stack: each start tag pushes a new Element, and each end tag pops
 * one and appends it to its parent. Parse errors are printed, and parse then returns an empty
 * Element rather than throwing.
 */
package com.calverex.smart.theme.dynamic.resource.core

import com.calverex.smart.theme.dynamic.resource.bean.Attribute
import com.calverex.smart.theme.dynamic.resource.bean.Element
import com.calverex.smart.theme.dynamic.resource.util.Logger
import java.io.IOException
import java.util.Stack
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

object XmlParser {

    private fun parseChildren(xmlPullParser: XmlPullParser): Element? {
        // The stack holds the open elements from the root down to the current one; text and other
        // events match no branch and are skipped.
        var stack = Stack<Element>()
        var eventType = xmlPullParser.eventType
        try {
            while (eventType != XmlPullParser.END_DOCUMENT) {
                when {
                    eventType == XmlPullParser.START_TAG -> {
                        Logger.log("XmlParser START_TAG ->  ${xmlPullParser.name}")
                        val childElement = Element()
                        parseElement(xmlPullParser, childElement)
                        stack.push(childElement)
                    }
                    eventType == XmlPullParser.END_TAG -> {
                        Logger.log("XmlParser END_TAG -> ${xmlPullParser.name}")
                        // When popping leaves the stack empty, the popped element was the root, so
                        // it is returned at once and later events are not read.
                        val endElement = stack.pop()
                        if (stack.empty()) {
                            return endElement
                        }
                        val parentElement = stack.peek()
                        // Children is an array, so each append copies the old children plus the
                        // new one into a fresh array; a parent with n children is rebuilt n times.
                        parentElement.children =
                            mutableListOf<Element>().apply {
                                addAll(parentElement.children)
                                add(endElement)
                            }.toTypedArray()
                    }
                }
                eventType = xmlPullParser.next()
            }
        } catch (e: XmlPullParserException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        // Reached on a parse error, or when END_DOCUMENT arrives before any root end tag, as with
        // a document that has no elements.
        return null
    }

    private fun parseElement(xmlPullParser: XmlPullParser, childElement: Element) {
        childElement.tag = xmlPullParser.name
        val attributes = mutableListOf<Attribute>()
        (0 until xmlPullParser.attributeCount).forEach { index ->
            val attributeNameSpace = xmlPullParser.getAttributeNamespace(index)
            val attributeName = xmlPullParser.getAttributeName(index)
            val attributeValue = xmlPullParser.getAttributeValue(index)
            val attributeType = xmlPullParser.getAttributeType(index)
            // the second constructor parameter keeps its default value
            attributes.add(
                index,
                Attribute(
                    nameSpace = attributeNameSpace,
                    name = attributeName,
                    value = attributeValue,
                    type = attributeType
                )
            )
        }
        // Attributes keep the parser's index order, since each one is inserted at its own index
        // into a list that grows by one per step.
        childElement.attributes = attributes.toTypedArray()
    }

    fun parse(xmlPullParser: XmlPullParser): Element {
        // A failed or empty parse yields a blank Element instead of null, so callers always
        // receive an object.
        val resultElement = parseChildren(xmlPullParser) ?: Element()
        Logger.log("XmlParser THE FINAL DATA-> ${resultElement}")
        return resultElement
    }
}
