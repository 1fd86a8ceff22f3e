package androidx.camera.lifecycle

import android.app.Activity
import android.content.Intent
import com.fluttercandies.photo_manager.core.entity.filter.OrderByCond
import java.io.Closeable
import java.io.File
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExecutorCoroutineDispatcher

/**
 * 调度函数对象类，包含多个 lambda 函数实现不同的功能
 * @param e 函数编号，决定调用哪个具体的 lambda 函数
 */
class d_2(val e: Int) : Function1<Any?, Any?> {

    /**
     * 函数调用方法，根据 e 调用对应的 lambda 函数
     * @param ins 输入参数，类型为 Any?，内部会根据各 lambda 的要求进行转换
     * @return 返回值，类型为 Any?，具体类型取决于调用的 lambda 函数
     */
    override fun invoke(ins: Any?): Any? = when (e) {
        // 忽略 Void 参数，返回 ProcessCameraProvider 中的静态值
        0 -> {
            // The cast only checks the argument type; the result is always ProcessCameraProvider.c
            // whatever is passed.
            ins as Void?
            ProcessCameraProvider.c
        }
        // 构建 OrderBy 子句字符串的 lambda 函数
        1 -> {
            // Yields "<a> asc" when b is true and "<a> desc" otherwise. An argument of another
            // type throws ClassCastException.
            ins as OrderByCond
            "${ins.a} ${if (ins.b) "asc" else "desc"}"
        }
        // 构建排序子句字符串的 lambda 函数
        2 -> {
            ins as Map<*, *>
            // Both keys must be present with the right types, or the casts throw. For example,
            // {"column": "date", "isAsc": false} gives "date DESC".
            val column = ins["column"] as String
            val isAsc = ins["isAsc"] as Boolean
            "$column ${if (isAsc) "ASC" else "DESC"}"
        }
        // 返回查询参数占位符的 lambda 函数
        3 -> {
            // The string's content is ignored, and each input becomes exactly one "?" placeholder.
            ins as String
            "?"
        }
        // 返回查询参数占位符的 lambda 函数
        4 -> {
            ins as String
            "?"
        }
        // 返回查询参数占位符的 lambda 函数
        5 -> {
            ins as String
            "?"
        }
        // 返回查询参数占位符的 lambda 函数
        6 -> {
            ins as String
            "?"
        }
        // 构建媒体类型查询条件字符串的 lambda 函数
        7 -> {
            // A null argument is accepted and produces "media_type = null".
            ins as Int?
            "media_type = $ins"
        }
        // 启动涂鸦面板调试 Activity 的 lambda 函数
        8 -> {
            ins as Activity
            // The class is resolved by name at run time. If it is absent, ClassNotFoundException
            // propagates and no activity starts.
            val clazz = Class.forName(
                "com.calverex.debugtool.paneltool.react.ThingRCTPanelDebugActivity"
            )
            ins.startActivity(Intent(ins, clazz))
        }
        // 检查文件路径是否存在且为常规文件的 lambda 函数
        9 -> {
            ins as String
            val f = File(ins)
            // False for directories as well as for missing paths.
            f.exists() && f.isFile
        }
        // 以下几个 lambda 函数将字符交给 kotlin.time 中的辅助函数处理
        10 -> kotlin.time.b(ins as Char)
        11 -> kotlin.time.e(ins as Char)
        12 -> kotlin.time.c(ins as Char)
        13 -> kotlin.time.a(ins as Char)
        14 -> kotlin.time.f(ins as Char)
        15 -> kotlin.time.d(ins as Char)
        // 获取协程调度器的 lambda 函数
        16 -> {
            ins as CoroutineContext.Element
            // Returns null instead of throwing when the element is not a dispatcher.
            ins as? CoroutineDispatcher
        }
        // 获取基于执行器的协程调度器的 lambda 函数
        17 -> {
            ins as CoroutineContext.Element
            ins as? ExecutorCoroutineDispatcher
        }
        // 返回固定值 150 的 lambda 函数
        18 -> {
            150L
        }
        // 直接返回输入参数的 lambda 函数
        19 -> {
            ins
        }
        // 关闭对象的 lambda 函数
        else -> (ins as Closeable).close()
    }
}
