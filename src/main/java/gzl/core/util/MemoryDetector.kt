package gzl.core.util

/**
 * A callback that receives the native pointer of a detected leak along with a description of its
 * source.
 */
interface MemoryDetector {
    /**
     * 当有C++内存泄漏时，请在此回调中完成警告提示。
     * @param leaked 泄漏的native指针
     * @param desc 描述泄漏的来源
     */
    fun nativeLeakDetected(leaked: Long, desc: String)
}
