/*
 * Builds an HTML body from a raw string, a list of node maps or a single node map. serializeNode
 * recurses through children: text nodes are escaped, and element nodes survive only if their tag
 * is listed. Their attributes are filtered by an allow-list, their href/src schemes are checked,
 * and their values are escaped. A raw string passes through unchanged, and buildDocument wraps any
 * body in a fixed head with base styles.
 */
package com.zenlafen.xelement.richtext

import java.net.URI
import java.net.URISyntaxException
import java.util.Locale

internal object RichTextProps {
  /**
   * A tag outside this set is dropped together with all of its children.
   */
  private val trustedTags =
    setOf(
      "div", "p", "span", "h1", "h2", "h3", "h4", "h5", "h6", "strong", "b", "em", "i", "u",
      "br",
      "a",
      "img",
      "ul",
      "ol",
      "li",
    )
  private val globalAttrs = setOf("class", "style")
  private val tagAttrs =
    mapOf(
      "a" to setOf("href"),
      "img" to setOf("src", "width", "height", "alt"),
      "ol" to setOf("start", "type"),
    )

  /**
   * bodyHtml is inserted without escaping; the viewport and styles disable zoom and hide overflow.
   */
  fun buildDocument(bodyHtml: String): String =
    "<!DOCTYPE html><html><head><meta charset=\"utf-8\" />" +
      "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1, maximum-scale=1, user-scalable=no\" />" +
      "<style>html,body{margin:0;padding:0;overflow:hidden;background:transparent;}" +
      "body{color:#111111;font-size:16px;line-height:1.5;word-break:break-word;}" +
      "img{max-width:100%;height:auto;}" +
      "a{color:#1677FF;text-decoration:none;}</style></head>" +
      "<body>$bodyHtml</body></html>"

  /**
   * A String is returned as is, with no tag or attribute filtering; any other unsupported type
   * gives "".
   */
  fun renderBodyHtml(raw: Any?): String =
    when (raw) {
      null -> ""
      is String -> raw
      is List<*> -> raw.joinToString(separator = "") { serializeNode(it) }
      is Map<*, *> -> serializeNode(raw)
      else -> ""
    }

  /**
   * Locale.ROOT keeps lowercasing independent of the device locale.
   */
  private fun normalizeName(value: String?): String? = value?.lowercase(Locale.ROOT)

  /**
   * Escaping these five characters stops text and attribute values from closing a tag or a quoted
   * value; "a<b" becomes "a&lt;b".
   */
  private fun escapeHtml(raw: String): String {
    if (raw.isEmpty()) {
      return ""
    }
    val builder = StringBuilder(raw.length)
    raw.forEach { ch ->
      when (ch) {
        '&' -> builder.append("&amp;")
        '<' -> builder.append("&lt;")
        '>' -> builder.append("&gt;")
        '"' -> builder.append("&quot;")
        '\'' -> builder.append("&#39;")
        else -> builder.append(ch)
      }
    }
    return builder.toString()
  }

  /**
   * Only a list or a single map renders; a string child renders nothing.
   */
  private fun renderChildren(children: Any?): String =
    when (children) {
      is List<*> -> children.joinToString(separator = "") { serializeNode(it) }
      is Map<*, *> -> serializeNode(children)
      else -> ""
    }

  /**
   * Uses the same scheme rules as the host view, except that data: URLs are allowed only for img
   * src.
   */
  private fun sanitizeUrl(tag: String, attrName: String, rawValue: String): String? {
    val trimmed = rawValue.trim()
    if (trimmed.isEmpty()) {
      return ""
    }

    val scheme =
      try {
        URI(trimmed).scheme?.lowercase(Locale.ROOT)
      } catch (_: URISyntaxException) {
        return null
      }
    if (scheme == null) {
      return trimmed
    }

    return when (scheme) {
      "http", "https" -> trimmed
      "data" ->
        if (tag == "img" && attrName == "src" && trimmed.startsWith("data:image/")) {
          trimmed
        } else {
          null
        }
      else -> null
    }
  }

  private fun sanitizeAttrValue(tag: String, attrName: String, rawValue: String): String? =
    if (attrName == "href" || attrName == "src") {
      sanitizeUrl(tag, attrName, rawValue)
    } else {
      rawValue
    }

  private fun serializeAttrs(tag: String, rawAttrs: Any?): String {
    if (rawAttrs !is Map<*, *>) {
      return ""
    }
    val allowedAttrs =
      globalAttrs +
        (tagAttrs[tag] ?: emptySet())
    val rendered =
      rawAttrs.entries.mapNotNull { (rawKey, rawValue) ->
        val key = normalizeName(rawKey as? String)
        if (key == null || key == "id" || !allowedAttrs.contains(key)) {
          return@mapNotNull null
        }
        val value = rawValue?.toString() ?: return@mapNotNull null
        val safeValue = sanitizeAttrValue(tag, key, value) ?: return@mapNotNull null
        "$key=\"${escapeHtml(safeValue)}\""
      }
    return if (rendered.isEmpty()) {
      ""
    } else {
      // The leading space lets the result follow the tag name directly.
      rendered.joinToString(prefix = " ", separator = " ")
    }
  }

  private fun serializeNode(node: Any?): String {
    if (node !is Map<*, *>) {
      return ""
    }
    // A missing or non-string type is treated as an element.
    val type = normalizeName(node["type"] as? String)
    if (type == "text") {
      return escapeHtml(node["text"]?.toString() ?: "")
    }
    // A missing name becomes "", which is not listed, so the node is dropped.
    val tag = normalizeName(node["name"] as? String) ?: ""
    if (!trustedTags.contains(tag)) {
      return ""
    }
    val attrs = serializeAttrs(tag, node["attrs"])
    // img and br are written as self-closing, and any children they have are ignored.
    if (tag == "img" || tag == "br") {
      return "<$tag$attrs />"
    }
    return "<$tag$attrs>${renderChildren(node["children"])}</$tag>"
  }
}
