/*
 * Turns a short native module name and a method name into a fully qualified class name for
 * reflective bridge routing by trying each package prefix in priority order. resolve rejects blank
 * input and passes through names that already contain a dot. It then checks a shared concurrent
 * cache and fetches the ReactMethod annotation class lazily, once. Finally it loads each candidate
 * class and accepts one only if it exposes an annotated public method of that name. Both successes
 * and failures are cached, and resolve iterates over a copy of the prefix list taken under that
 * list's lock, so registerPrefix can run concurrently.
 */
package com.zenlanex.smart.gzlminiapp.script.runtime.bridge

import com.facebook.react.bridge.ReactMethod
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog

import java.lang.reflect.Method
import java.util.concurrent.ConcurrentHashMap

/**
 * 为 RN bridge 解析完整类名的工具单例。
 *
 * 调用方传入的往往只是类短名（如 `BindDevManager`、
 * `GwMqttEventFactory`），但运行期反射路由需要完整类名（例如
 * `com.calverex.smart.rnplugin.binddevmanager.BindDevManager`）。
 *
 * 本单例采用前缀自动推断策略：
 *  1. 拼接已注册前缀 + `.<short_lower>.<ShortName>` 路径；
 *  2. 通过 [Class.forName] 加载候选；
 *  3. 对命名方法做反射扫描并要求带有 `@ReactMethod` 注解——完整性锚点；
 *  4. 成功缓存，失败缓存"负结果"哨兵，避免反复探测已知缺失的类。
 *
 * 默认前缀覆盖 `com.calverex.smart.rnplugin.*` 与
 * `com.cyrifen.smart.rnplugin.*` 两个命名空间，额外插件可通过
 * [registerPrefix] 任意扩展。输入若已经是完整类名（包含 `.`）则直接透传，
 * 供希望完全自定义路由的调用方使用。
 */
object RNClassNameResolver {

    private const val TAG = "RNClassNameResolver"
    /**
     * Stored in the cache in place of a class name to record a failed lookup, because
     * ConcurrentHashMap cannot hold null values.
     */
    private const val NEGATIVE_SENTINEL = "@@RN_FQCN_NOT_FOUND@@"

    private const val REACT_METHOD_FQCN = "com.facebook.react.bridge.ReactMethod"

    @Volatile
    private var reactMethodAnnotation: Class<out Annotation>? = null
    @Volatile
    private var reactMethodLookupTried = false

    /** 按优先级排列的前缀，插件可注册更具体的前缀插到最前。 */
    private val prefixes = mutableListOf(
        "com.calverex.smart.rnplugin",
        "com.cyrifen.smart.rnplugin"
    )

    /** `"v2#<nativeName>#<methodName>"` → 完整类名，或 [NEGATIVE_SENTINEL]。 */
    private val cache = ConcurrentHashMap<String, String>()

    /** 懒加载 ReactMethod 注解 Class。缺失（未接入 RN AAR 的构建）返回 null。 */
    private fun ensureReactMethodAnnotation(): Class<out Annotation>? {
        // Double-checked pattern: the fast path reads the volatile fields without locking, and the
        // synchronized block ensures only one thread performs the lookup.
        reactMethodAnnotation?.let { return it }
        if (reactMethodLookupTried) return null
        synchronized(this) {
            reactMethodAnnotation?.let { return it }
            if (reactMethodLookupTried) return null
            // The flag is set before the attempt, so the lookup is never retried and a null result
            // is returned by the checks above from then on.
            reactMethodLookupTried = true
            val cls = try {
                ReactMethod::class.java
            } catch (e: ClassNotFoundException) {
                null
            } catch (t: Throwable) {
                GZLLog.w(TAG, "loadClass ReactMethod failed: ${t.message}")
                null
            }
            reactMethodAnnotation = cls
            return cls
        }
    }

    /** 在类上查找带 `@ReactMethod` 的目标方法。 */
    private fun findReactMethod(
        clazz: Class<*>,
        methodName: String,
        annotation: Class<out Annotation>
    ): Method? = try {
        // clazz.methods lists only public methods, including inherited ones, so a non-public or
        // unannotated method of that name is no match.
        clazz.methods.firstOrNull { it.name == methodName && it.isAnnotationPresent(annotation) }
    } catch (t: Throwable) {
        GZLLog.w(TAG, "reflect methods on ${clazz.name} failed: ${t.message}")
        null
    }

    private fun tryLoadClass(fqcn: String): Class<*>? = try {
        Class.forName(fqcn)
    } catch (e: ClassNotFoundException) {
        null
    } catch (t: Throwable) {
        GZLLog.w(TAG, "loadClass($fqcn) failed: ${t.message}")
        null
    }

    /** 允许调用方补充新的包名前缀。 */
    fun registerPrefix(prefix: String) {
        if (prefix.isBlank()) return
        synchronized(prefixes) {
            // New prefixes go to the front and are tried before the defaults; a prefix already
            // present keeps its position.
            if (!prefixes.contains(prefix)) {
                prefixes.add(0, prefix)
                cache.values.removeAll { it == NEGATIVE_SENTINEL }
            }
        }
    }

    /**
     * 把 [nativeName] 解析为完整类名。
     *
     * @param nativeName 类短名（如 `"BindDevManager"`）。
     * @param methodName 需要命名的 `@ReactMethod`；用作锚点校验。
     * @return 完整类名（例如 `com.calverex.smart.rnplugin.binddevmanager.BindDevManager`）；
     *         解析失败则返回 null。
     */
    fun resolve(nativeName: String?, methodName: String?): String? {
        if (nativeName.isNullOrBlank() || methodName.isNullOrBlank()) return null

        // 已经是完整类名：直接返回。
        if (nativeName.contains('.')) return nativeName

        // The key pairs short name with method name, so the same class is probed and cached
        // separately for each method.
        val key = "v2#$nativeName#$methodName"
        cache[key]?.let { cached ->
            return if (cached == NEGATIVE_SENTINEL) null else cached
        }

        val annotation = ensureReactMethodAnnotation() ?: run {
            GZLLog.w(TAG, "ReactMethod annotation not on classpath, cannot infer $nativeName")
            // A missing annotation is cached as a failure too, so later calls with this key return
            // null straight from the cache.
            cache[key] = NEGATIVE_SENTINEL
            return null
        }

        val short = nativeName.lowercase()
        // 复制当前 prefix 列表快照，避免候选查找期间被并发修改。
        val snapshot = synchronized(prefixes) { prefixes.toList() }
        for (prefix in snapshot) {
            // For example, BindDevManager becomes prefix.binddevmanager.BindDevManager, with the
            // package segment being the whole short name lowercased.
            val fqcn = "$prefix.$short.$nativeName"
            val clazz = tryLoadClass(fqcn) ?: continue
            // 完整性校验：必须出现同名的 @ReactMethod。
            if (findReactMethod(clazz, methodName, annotation) != null) {
                cache[key] = fqcn
                GZLLog.d(TAG, "resolved $nativeName#$methodName -> $fqcn")
                return fqcn
            }
            GZLLog.d(TAG, "$fqcn loaded but @ReactMethod $methodName not found, skip")
        }
        // Reached only when no prefix matched; the negative entry stops repeated class loading for
        // this name and method pair.
        cache[key] = NEGATIVE_SENTINEL
        return null
    }
}
