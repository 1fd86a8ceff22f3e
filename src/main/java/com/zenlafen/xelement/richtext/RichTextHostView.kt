/*
 * Shows an HTML string in a WebView inside a FrameLayout, first removing script, iframe, object
 * and embed tags, inline on* handlers, and href/src values whose scheme is not allowed. Every
 * navigation the page attempts is refused. After each page load, a click script is run. It reports
 * the clicked element's lowercase tag name and all its attributes as JSON through a JavaScript
 * interface. Bridge parses that JSON and posts it to the listener on the UI thread, and the
 * listener is read at that moment, so it can be swapped or cleared at any time.
 */
package com.zenlafen.xelement.richtext

import android.annotation.SuppressLint
import android.content.Context
import android.webkit.JavascriptInterface
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout

import java.net.URI
import java.net.URISyntaxException
import java.util.Locale

import org.json.JSONException
import org.json.JSONObject

@SuppressLint("SetJavaScriptEnabled")
class RichTextHostView(context: Context) : FrameLayout(context) {
  companion object {
    /**
     * Relative href and src values left in the document resolve against this base URL.
     */
    private const val BASE_URL = "richtext://local/"
    /**
     * CLICK_SCRIPT is built from this name, so the page always calls the same object that the
     * constructor registers.
     */
    private const val BRIDGE_NAME = "LynxRichTextBridge"
    /**
     * The \1 backreference makes the closing tag match the opening name, and the lazy body stops
     * at the first such close, so "<SCRIPT>x</script>" is removed whole, content included.
     */
    private val ACTIVE_CONTENT_BLOCK_TAG_REGEX =
      Regex("<(script|iframe|object)\\b[^>]*>[\\s\\S]*?</\\1\\s*>", setOf(RegexOption.IGNORE_CASE))
    /**
     * Runs after block removal and drops leftover lone or unmatched tags, including embed, which
     * the block pattern does not cover.
     */
    private val ACTIVE_CONTENT_SINGLE_TAG_REGEX =
      Regex("<\\/?(?:script|iframe|object|embed)\\b[^>]*>", setOf(RegexOption.IGNORE_CASE))
    /**
     * The lookbehind needs whitespace, a slash or a quote before "on", so "data-onclick" is left
     * alone. The separator is not consumed, so `<a onclick="x()">` becomes `<a >`.
     */
    private val INLINE_EVENT_DOUBLE_QUOTED_REGEX =
      Regex("""(?<=[\s/"'])on[a-z0-9_-]+\s*=\s*"[^"]*"""", setOf(RegexOption.IGNORE_CASE))
    private val INLINE_EVENT_SINGLE_QUOTED_REGEX =
      Regex("""(?<=[\s/"'])on[a-z0-9_-]+\s*=\s*'[^']*'""", setOf(RegexOption.IGNORE_CASE))
    /**
     * Runs last, because run first it would stop at the first space of a quoted value: onclick="a
     * b" would leave ` b"` behind.
     */
    private val INLINE_EVENT_UNQUOTED_REGEX =
      Regex("""(?<=[\s/"'])on[a-z0-9_-]+\s*=\s*[^\s>]+""", setOf(RegexOption.IGNORE_CASE))
    /**
     * Groups: 1 is the leading whitespace, 2 the name, 3 the equals sign with its spacing, and 5,
     * 6 and 7 the double-quoted, single-quoted or bare value.
     */
    private val URL_ATTR_REGEX =
      Regex(
        """(\s+)(href|src)(\s*=\s*)("([^"]*)"|'([^']*)'|([^\s>]+))""",
        setOf(RegexOption.IGNORE_CASE),
      )
    /**
     * The window flag stops a second listener from being added if the script runs again on the
     * same page. The listener runs in the capture phase and walks from a text node up to its
     * nearest element.
     */
    private val CLICK_SCRIPT =
      """
(function() {
  if (window.__lynxRichTextBound) {
    return;
  }
  window.__lynxRichTextBound = true;
  document.addEventListener('click', function(event) {
    var element = event.target;
    while (element && element.nodeType !== 1) {
      element = element.parentElement;
    }
    if (!element || !element.tagName) {
      return;
    }
    var attrs = {};
    var attrList = element.attributes;
    for (var index = 0; index < attrList.length; index++) {
      var attr = attrList[index];
      attrs[attr.name] = attr.value || '';
    }
    window.$BRIDGE_NAME.onSelect(JSON.stringify({
      name: element.tagName.toLowerCase(),
      attrs: attrs
    }));
  }, true);
})();
""".trimIndent()
  }

  /**
   * Receives the tag name and attributes; while this is null, clicks are parsed and then dropped.
   */
  private var onSelect: ((String, Map<String, String>) -> Unit)? = null
  private val webView =
    WebView(context).apply {
      setBackgroundColor(0)
      isVerticalScrollBarEnabled = false
      isHorizontalScrollBarEnabled = false
      overScrollMode = OVER_SCROLL_NEVER
      // JavaScript must stay enabled because both the click script and Bridge depend on it.
      settings.javaScriptEnabled = supportsSafeJavascriptBridge()
      settings.domStorageEnabled = false
      settings.allowFileAccess = false
      settings.allowContentAccess = false
      settings.databaseEnabled = false
      settings.builtInZoomControls = false
      settings.displayZoomControls = false
      settings.setSupportZoom(false)
      settings.cacheMode = WebSettings.LOAD_NO_CACHE
      if (supportsSafeJavascriptBridge()) {
        addJavascriptInterface(Bridge(), BRIDGE_NAME)
      }
      // Both overloads return true, so link taps and redirects never navigate; clicks reach the
      // host only through Bridge.
      webViewClient =
        object : WebViewClient() {
          override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?,
          ): Boolean = true

          @Suppress("DEPRECATION")
          override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean = true

          // Each load replaces the page and its script state, so the listener has to be injected
          // again after every load.
          override fun onPageFinished(view: WebView?, url: String?) {
            if (supportsSafeJavascriptBridge()) {
              injectClickScript()
            }
          }
        }
    }

  init {
    clipChildren = true
    addView(webView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
  }

  /**
   * Sanitizing happens before loading on every call; an empty string loads an empty page.
   */
  fun renderDocument(document: String) {
    webView.loadDataWithBaseURL(
      BASE_URL,
      sanitizeDocument(document),
      "text/html",
      "utf-8",
      null,
    )
  }

  fun setOnSelectListener(listener: ((String, Map<String, String>) -> Unit)?) {
    onSelect = listener
  }

  private fun injectClickScript() {
    if (!supportsSafeJavascriptBridge()) {
      return
    }
    runJavascript(CLICK_SCRIPT)
  }

  /**
   * Returns null for input that is not a JSON object or that has a blank name. A missing attrs
   * object gives an empty map, so {"name":"a","attrs":{"href":"/x"}} becomes ("a", {href=/x}).
   */
  private fun parseSelectPayload(payload: String): Pair<String, Map<String, String>>? =
    try {
      val json = JSONObject(payload)
      val info = json.optString("name").trim()
      if (info.isEmpty()) {
        null
      } else {
        val map = mutableMapOf<String, String>()
        val attrs = json.optJSONObject("attrs")
        if (attrs != null) {
          for (key in attrs.keys()) {
            map[key] = attrs.optString(key, "")
          }
        }
        info to map
      }
    } catch (_: JSONException) {
      null
    }

  private fun runJavascript(script: String) {
    if (!supportsSafeJavascriptBridge()) {
      return
    }
    // The null callback discards the script's result.
    webView.evaluateJavascript(script, null)
  }

  /**
   * Returns true unconditionally, so every check that calls it passes.
   */
  private fun supportsSafeJavascriptBridge(): Boolean = true

  /**
   * Block removal must come first; otherwise the lone-tag pattern would strip only the tags and
   * leave script bodies as visible text.
   */
  private fun sanitizeDocument(document: String): String {
    var sanitized = document
    sanitized = ACTIVE_CONTENT_BLOCK_TAG_REGEX.replace(sanitized, "")
    sanitized = ACTIVE_CONTENT_SINGLE_TAG_REGEX.replace(sanitized, "")
    sanitized = INLINE_EVENT_DOUBLE_QUOTED_REGEX.replace(sanitized, "")
    sanitized = INLINE_EVENT_SINGLE_QUOTED_REGEX.replace(sanitized, "")
    sanitized = INLINE_EVENT_UNQUOTED_REGEX.replace(sanitized, "")
    return URL_ATTR_REGEX.replace(sanitized, transform = ::sanitizeUrlAttribute)
  }

  /**
   * Returning "" removes the whole match, leading whitespace included, so ` href='javascript:x'`
   * disappears. An empty quoted value falls back to the bare group, which is also "".
   */
  private fun sanitizeUrlAttribute(match: MatchResult): String {
    val prefix = match.groupValues[1]
    val key = match.groupValues[2]
    val separator = match.groupValues[3]
    val doubleQuotedValue = match.groupValues[5]
    val singleQuotedValue = match.groupValues[6]
    val bareValue = match.groupValues[7]
    var rawValue = bareValue
    if (doubleQuotedValue.isNotEmpty()) {
      rawValue = doubleQuotedValue
    } else if (singleQuotedValue.isNotEmpty()) {
      rawValue = singleQuotedValue
    }
    val sanitizedValue = sanitizeUrlAttributeValue(key, rawValue) ?: return ""
    val serializedValue =
      when {
        // Group 5 is non-null even when its content is empty, so href="" keeps its double quotes.
        match.groups[5] != null -> "\"$sanitizedValue\""
        match.groups[6] != null -> "'$sanitizedValue'"
        else -> sanitizedValue
      }
    return "$prefix$key$separator$serializedValue"
  }

  // Relative URLs pass; only http(s) and inline images in src are kept, anything else drops the attribute.
  private fun sanitizeUrlAttributeValue(attrName: String, value: String): String? {
    val trimmed = value.trim()
    if (trimmed.isEmpty()) {
      return ""
    }

    val scheme =
      try {
        // A value that does not parse, such as "a b", throws and drops the attribute.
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
        if (attrName.equals("src", ignoreCase = true) && trimmed.startsWith("data:image/")) {
          trimmed
        } else {
          null
        }
      else -> null
    }
  }

  /**
   * Page script calls this on a thread that is not the UI thread; post moves delivery onto the
   * view's thread.
   */
  inner class Bridge {
    @JavascriptInterface
    fun onSelect(payload: String) {
      val (type, attrs) = parseSelectPayload(payload) ?: return
      post {
        onSelect?.invoke(type, attrs)
      }
    }
  }
}
