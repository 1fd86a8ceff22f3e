package androidx.datastore.core

import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.android.HandlerContext

/**
 * 可释放资源的类，实现 DisposableHandle 接口，用于在不再需要时释放资源
 * @param e 标识具体的资源释放操作类型
 * @param f 第一个任意类型的参数，根据 e 的值有不同的含义
 * @param g 第二个任意类型的参数，根据 e 的值有不同的含义
 */
class a_2(
    val e: Int,
    val f: Any?,
    val g: Any?
) : DisposableHandle {

    /**
     * 重写的 dispose 方法，执行资源释放逻辑
     */
    override fun dispose() {
        when (e) {
            // 移除文件监听器，没有监听器时停止观察该文件
            0 -> {
                val path = f as String
                val listener = g as Function1<*, *>

                // The shared map d is only changed under this lock, so removing the last listener
                // and stopping the observer happen as one step.
                synchronized(MulticastFileObserver.c) {
                    MulticastFileObserver.d[path]?.apply {
                        a.remove(listener)

                        // The observer is stopped only once no listeners remain. An unknown path
                        // does nothing.
                        if (this.a.isEmpty()) {
                            MulticastFileObserver.d.remove(path)

                            stopWatching()
                        }
                    }
                }
            }

            // 其他情况默认调用 HandlerContext 的 c 方法
            else -> HandlerContext.c(f as HandlerContext, g as Runnable)
        }
    }
}
