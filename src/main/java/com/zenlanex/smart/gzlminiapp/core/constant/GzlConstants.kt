/*
 * Collects named constant groups for a mini-app runtime and renders them as JavaScript statements
 * that fill `window.gzlConstant`. Most setters merge fields into a nested group map obtained
 * through mergeGroup. A few keys instead hold a whole object and are listed in replaceKeys. The
 * two render methods walk the stored map and emit a guard that creates the root object. They then
 * emit per-key statements through appendKey and serialize, and finish with the deferred i18n
 * entries.
 */
package com.zenlanex.smart.gzlminiapp.core.constant

import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.env.DeviceInfo
import com.zenlanex.smart.gzlminiapp.core.env.SafeInsets
import com.zenlanex.smart.gzlminiapp.core.env.SystemInfo

/**
 * 拼装 `window.gzlConstant.{{name}} = {{value}};` 形式的注入脚本，
 * 每段前带 `if(window.gzlConstant==undefined){...}` 保护。
 *
 * - [toJsString]：输出全部键；[Target.V8] / [Target.WIDGET] 额外在顶部附加 window 前缀。
 * - [toPartialJsString]：仅输出指定键，无前缀；带 `initialProperties` 时追加 `initialPropertiesAppend`。
 */
class GzlConstants {

    /** JS 字面量 RawJs：输出为其 [expr] 原样，不经转义 */
    class RawJs(val expr: String)

    /**
     * Insertion-ordered, so statements come out in the order keys were first stored; overwriting
     * an existing key keeps its original position.
     */
    private val data = linkedMapOf<String, Any?>()
    /** initialProperties / globalConfig / themeInfo 等为整对象替换，不按字段输出 */
    private val replaceKeys = linkedSetOf<String>()

    /**
     * Returns the raw stored value, which may be a group map, a RawJs, a plain value or null.
     */
    operator fun get(key: String): Any? = data[key]

    /**
     * Exposes the live backing map, so mutating it changes later output.
     */
    fun getAll(): Map<String, Any?> = data

    /**
     * Not a pure read: an absent or non-mutable entry is replaced by a new empty group that will
     * then be emitted.
     */
    fun getGroup(key: String): MutableMap<String, Any?> {
        return mergeGroup(key)
    }

    /**
     * Stored as is; a MutableMap whose key is not in replaceKeys is later emitted field by field,
     * anything else as one assignment.
     */
    operator fun set(key: String, value: Any?): GzlConstants = apply {
        data[key] = value
    }

    /**
     * Merges into any existing appInfo group, so fields added elsewhere survive; null info fields
     * become empty strings rather than being left out.
     */
    fun setAppInfo(info: MiniAppInfo): GzlConstants = apply {
        val m = mergeGroup("appInfo")
        m["appId"] = info.miniProgramId ?: ""
        m["name"] = info.miniProgramName ?: ""
        m["icon"] = info.icon ?: ""
        m["version"] = info.versionCode ?: ""
    }

    @JvmOverloads
    fun setDeviceInfo(
        deviceInfo: DeviceInfo,
        deviceId: String,
        viewWidth: Int = 0,
        viewHeight: Int = 0,
        simulator: Boolean = false,
    ): GzlConstants = apply {
        val m = mergeGroup("deviceInfo")
        m["platform"] = deviceInfo.platform
        m["pixelRatio"] = deviceInfo.pixelRatio
        m["screenWidth"] = deviceInfo.screenWidth
        m["screenHeight"] = deviceInfo.screenHeight
        m["navbarHeight"] = deviceInfo.navbarHeight
        m["tabbarHeight"] = deviceInfo.tabbarHeight
        m["statusHeight"] = deviceInfo.statusHeight
        m["orientation"] = deviceInfo.orientation
        m["deviceId"] = deviceId
        m["simulator"] = simulator
        // Non-positive sizes leave these keys untouched, so a value stored earlier stays; with the
        // default 0 neither key is written.
        if (viewWidth > 0) m["viewWidth"] = viewWidth
        if (viewHeight > 0) m["viewHeight"] = viewHeight
    }

    @JvmOverloads
    fun setEnv(
        kernel: String = "web",
        mode: String,
        onIde: Boolean,
        devType: Int,
    ): GzlConstants = apply {
        val m = mergeGroup("env")
        m["kernel"] = kernel
        m["mode"] = mode
        m["onIde"] = onIde
        // Stored as a string, so devType 2 is emitted quoted as '2'.
        m["devType"] = devType.toString()
    }

    fun setGlobalConfig(configJson: String?): GzlConstants = apply {
        // The text becomes a RawJs and is inserted verbatim, so it must already be a valid JS
        // expression; null or empty yields {}.
        val js = if (configJson.isNullOrEmpty()) "{}" else configJson
        data["globalConfig"] = RawJs(js)
        replaceKeys.add("globalConfig")
    }

    fun setIdeRemote(version: String): GzlConstants = apply {
        mergeGroup("ideRemote")["version"] = version
    }

    /**
     * 整对象替换 `initialProperties`；为空时输出 `{}`。
     */
    fun setInitialProperties(rawJson: String?): GzlConstants = apply {
        val js = if (rawJson.isNullOrEmpty()) "{}" else rawJson
        data["initialProperties"] = RawJs(js)
        replaceKeys.add("initialProperties")
    }

    /**
     * 记录 `initialProperties.<key>.i18n`，输出时追加在脚本末尾。
     */
    @Suppress("UNCHECKED_CAST")
    fun appendInitialProperty(key: String, i18nJson: String?): GzlConstants = apply {
        val js = if (i18nJson.isNullOrEmpty()) "{}" else i18nJson
        // Created lazily inside data; the render methods skip this key in their main loop and emit
        // it last. Appending the same key twice keeps only the latest payload.
        val map = data.getOrPut("initialPropertiesAppend") { linkedMapOf<String, Any>() } as MutableMap<String, Any>
        map[key] = RawJs(js)
    }

    fun setPageInfo(referrer: String?): GzlConstants = apply {
        mergeGroup("pageInfo")["referrer"] = referrer ?: ""
    }

    fun setSafeInsets(safeInsets: SafeInsets?): GzlConstants = apply {
        // Null falls back to a default-constructed SafeInsets, so all four fields are always
        // written.
        val s = safeInsets ?: SafeInsets()
        val m = mergeGroup("safeInsets")
        m["top"] = s.top
        m["left"] = s.left
        m["right"] = s.right
        m["bottom"] = s.bottom
    }

    fun setStartInfo(
        time: Long,
        device: String,
        launchType: String,
        startUpDuration: Long,
    ): GzlConstants = apply {
        val m = mergeGroup("startInfo")
        m["time"] = time
        m["device"] = device
        m["launchType"] = launchType
        m["startUpDuration"] = startUpDuration
    }

    fun setSystemInfo(
        systemInfo: SystemInfo,
        containerVersion: String,
        regionCode: String?,
    ): GzlConstants = apply {
        val m = mergeGroup("systemInfo")
        // Nullable fields such as language, brand, theme, appName and timeZone are omitted when
        // null. The others are always present, with an empty-string fallback.
        systemInfo.language?.let { m["language"] = it }
        m["systemVersion"] = systemInfo.systemVersion ?: ""
        systemInfo.brand?.let { m["brand"] = it }
        systemInfo.theme?.let { m["theme"] = it }
        m["containerVersion"] = containerVersion
        systemInfo.appName?.let { m["appName"] = it }
        m["appVersion"] = systemInfo.appVersion ?: ""
        m["appIcon"] = systemInfo.appIcon ?: ""
        systemInfo.timeZone?.let { m["timeZone"] = it }
        m["countryCode"] = systemInfo.countryCode ?: ""
        if (!regionCode.isNullOrEmpty()) {
            m["regionCode"] = regionCode
        }
        m["thingImagesUrl"] = systemInfo.imageUrl ?: ""
    }

    fun setThemeInfo(themeMap: Map<String, Any>?): GzlConstants = apply {
        // Copying into a fresh map decouples output from later changes to the caller's map; null
        // gives an empty object.
        val map = linkedMapOf<String, Any>()
        if (themeMap != null) {
            map.putAll(themeMap)
        }
        data["themeInfo"] = map
        // themeInfo is a MutableMap, so listing it here makes appendKey emit one literal, e.g.
        // {a:1} → `window.gzlConstant.themeInfo={a:1};`.
        replaceKeys.add("themeInfo")
    }

    /** V8 与 Widget 在顶部附加 window 前缀，WebView 不附加 */
    enum class Target { V8, WEBVIEW, WIDGET }

    fun toJsString(target: Target): String {
        val sb = StringBuilder()
        // The prefix must come first so that `window` exists before the root guard touches it.
        appendPrefix(sb, target)
        appendRoot(sb)
        for ((key, value) in data) {
            // Skipped here and emitted after every other key, so the i18n entries follow
            // initialProperties.
            if (key == "initialPropertiesAppend") continue
            appendKey(sb, key, value)
        }
        appendInitialPropertiesAppend(sb)
        return sb.toString()
    }

    /**
     * @param keys 仅生成这些键；无前缀。当 [keys] 含 `initialProperties` 时，末尾追加 `initialPropertiesAppend` 语句。
     */
    fun toPartialJsString(vararg keys: String): String {
        val sb = StringBuilder()
        appendRoot(sb)
        // Keys are emitted in argument order, not storage order; unknown keys are silently
        // skipped.
        for (k in keys) {
            if (k == "initialPropertiesAppend") continue
            if (data.containsKey(k)) {
                appendKey(sb, k, data[k])
            }
        }
        // The deferred i18n entries are only emitted when initialProperties itself is requested.
        if (keys.contains("initialProperties")) {
            appendInitialPropertiesAppend(sb)
        }
        return sb.toString()
    }

    @Suppress("UNCHECKED_CAST")
    private fun appendInitialPropertiesAppend(sb: StringBuilder) {
        val append = data["initialPropertiesAppend"] as? Map<String, Any?> ?: return
        if (append.isEmpty()) return
        // This guard lets the entries attach even when this script did not assign
        // initialProperties.
        sb.append("if(window.gzlConstant.initialProperties==undefined){")
            .append("window.gzlConstant.initialProperties={};}\n")
        // Each id is reset to {} before its i18n is set. Key "m1" gives
        // `…initialProperties.m1={};` then `…initialProperties.m1.i18n=<expr>;`, replacing any
        // other fields on that entry.
        for ((mpId, payload) in append) {
            val raw = payload as RawJs
            sb.append("window.gzlConstant.initialProperties.")
                .append(mpId)
                .append("={};\n")
                .append("window.gzlConstant.initialProperties.")
                .append(mpId)
                .append(".i18n=")
                .append(raw.expr)
                .append(";\n")
        }
    }

    private fun appendPrefix(sb: StringBuilder, target: Target) {
        when (target) {
            // These runtimes may lack a `window` global, so it is aliased to globalThis.
            Target.V8, Target.WIDGET -> {
                sb.append("if(typeof window == 'undefined'){window=globalThis;}\n")
            }
            Target.WEBVIEW -> Unit
        }
    }

    private fun appendRoot(sb: StringBuilder) {
        sb.append("if(window.gzlConstant==undefined){")
            .append("window.gzlConstant={};}\n")
    }

    private fun appendKey(
        sb: StringBuilder,
        key: String,
        value: Any?,
    ) {
        // Merge path: for appInfo {appId:'x'} it emits a guard, then
        // `window.gzlConstant.appInfo.appId='x';`, keeping fields already on the page object.
        // Replace keys and non-map values take the single assignment below.
        if (value is MutableMap<*, *> && key !in replaceKeys) {
            sb.append("if(window.gzlConstant.")
                .append(key)
                .append("==undefined){")
                .append("window.gzlConstant.").append(key)
                .append("={};}\n")
            for ((k, v) in value) {
                sb.append("window.gzlConstant.")
                    .append(key)
                    .append('.')
                    .append(k)
                    .append('=')
                    .append(serialize(v))
                    .append(";\n")
            }
            return
        }
        sb.append("window.gzlConstant.")
            .append(key)
            .append('=')
            .append(serialize(value))
            .append(";\n")
    }

    /** 取出已有的可变分组；不存在或不是可变 Map 时新建并替换 */
    private fun mergeGroup(key: String): MutableMap<String, Any?> {
        val existing = data[key]
        // An immutable Map stored via set fails this check and is replaced by an empty group,
        // discarding its contents.
        if (existing is MutableMap<*, *>) {
            @Suppress("UNCHECKED_CAST")
            return existing as MutableMap<String, Any?>
        }
        val map = linkedMapOf<String, Any?>()
        data[key] = map
        return map
    }

    private fun serialize(value: Any?): String {
        // RawJs must be matched before the generic cases so its text is not quoted. Numbers and
        // booleans use toString, and unknown objects fall back to their quoted toString.
        return when (value) {
            null -> "null"
            is RawJs -> value.expr
            is Boolean -> value.toString()
            is Number -> value.toString()
            is CharSequence -> escapeString(value.toString())
            is Map<*, *> -> serializeMap(value)
            is Collection<*> -> serializeList(value)
            is Array<*> -> serializeList(value.toList())
            else -> escapeString(value.toString())
        }
    }

    private fun serializeMap(map: Map<*, *>): String {
        val sb = StringBuilder().append('{')
        var first = true
        for ((k, v) in map) {
            if (!first) sb.append(',')
            first = false
            // Identifier-like keys stay bare, others are quoted; "a-b" becomes 'a-b'.
            sb.append(escapeKey(k.toString()))
                .append(':')
                .append(serialize(v))
        }
        sb.append('}')
        return sb.toString()
    }

    private fun serializeList(list: Collection<*>): String {
        val sb = StringBuilder().append('[')
        var first = true
        for (v in list) {
            if (!first) sb.append(',')
            first = false
            sb.append(serialize(v))
        }
        sb.append(']')
        return sb.toString()
    }

    private fun escapeKey(key: String): String =
        if (key.matches(IDENT_REGEX)) key else escapeString(key)

    private fun escapeString(s: String): String {
        // Capacity covers the two quotes; escapes can still grow the buffer.
        val sb = StringBuilder(s.length + 2)
        sb.append('\'')
        // Escapes backslash, single quote, CR, LF and tab, plus U+2028/U+2029, which end string
        // literals in older JS engines. For example, it's becomes 'it\'s'.
        for (c in s) {
            when (c) {
                '\\' -> sb.append("\\\\")
                '\'' -> sb.append("\\'")
                '\n' -> sb.append("\\n")
                '\r' -> sb.append("\\r")
                '\t' -> sb.append("\\t")
                '\u2028' -> sb.append("\\u2028")
                '\u2029' -> sb.append("\\u2029")
                else -> sb.append(c)
            }
        }
        sb.append('\'')
        return sb.toString()
    }

    companion object {
        /**
         * ASCII letters, digits, underscore and dollar, not starting with a digit.
         */
        private val IDENT_REGEX = Regex("[A-Za-z_\$][A-Za-z0-9_\$]*")

        /**
         * JSON 序列化后将所有双引号换成单引号。
         * 新注入请用 [themeInfoToJs]。
         */
        @JvmStatic
        fun legacyThemeInfoJson(themeMap: Map<String, Any?>?): String {
            // A null map serializes as {} because of orEmpty.
            val json = JSON.toJSONString(themeMap.orEmpty())
            return json.replace("\"", "'")
        }

        /** 仅生成 `themeInfo` 段 */
        @JvmStatic
        fun themeInfoToJs(themeMap: Map<String, Any>?): String =
            GzlConstants()
                .setThemeInfo(themeMap)
                .toPartialJsString("themeInfo")
    }
}
