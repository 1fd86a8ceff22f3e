/*
 * One element of a drawable's XML: its tag, its attributes in document order and its children.
 */
package com.calverex.smart.theme.dynamic.resource.bean

class Element {
    var tag: String? = null
    var attributes: Array<Attribute> = emptyArray()
    var children: Array<Element> = emptyArray()

    override fun toString() = "Element(tag=$tag, attributes=${attributes.contentToString()}, children=${children.contentToString()})"
}
