/*
 * Stores instant-open seeds as JSON files named by SelfRenderSeedIdentity.storageKey, with a
 * one-entry memory cache in front of them. seedFor reads on the caller's thread, while saveSeed
 * and removeAllSeeds queue work on one background thread, so writes and the bulk delete run one at
 * a time in submission order. The epoch counter links them, because a clear invalidates saves that
 * were queued before it.
 */
package com.zenlanex.smart.gzlminiapp.core.view.render.selfrender

import android.util.Log
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import java.io.File
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger

/**
 * 秒开种子的缓存与 I/O 编排：命中查询、异步落盘、整体清理。
 *
 * 命中侧先查内存单槽（[cachedKey]/[cachedSeed]），不中则读 JSON 文件并回填单槽；
 * 落盘经单线程后台 [ioExecutor]（"selfrender-seed-io"）串行执行。
 */
object SelfRenderSeedStore {
    private const val TAG = "SelfRenderSeedStore"
    private const val DIR_NAME = "miniapp_selfrender_seed"

    /** 内存单槽：[cachedKey] 为 [SelfRenderSeedIdentity.storageKey]，[cachedSeed] 为对应种子。 */
    @Volatile
    private var cachedKey: String? = null

    @Volatile
    private var cachedSeed: JSONObject? = null

    /**
     * 单线程后台文件 I/O 队列。
     *
     * [epoch] 代际计数：每次 [saveSeed] 入队时取当前 epoch 快照，写前比对，
     * 一旦不等于（[removeAllSeeds] 已 incrementAndGet）则丢弃本次写入。
     */
    private val ioExecutor =
        Executors.newSingleThreadExecutor { r ->
            Thread(r, "selfrender-seed-io").apply { isDaemon = true }
        }
    private val epoch = AtomicInteger(0)

    /**
     * 取种子：内存单槽命中直接返回；否则从磁盘读取并回填单槽。无种子返回 null。
     */
    fun seedFor(identity: SelfRenderSeedIdentity?): JSONObject? {
        if (identity == null) {
            Log.i(TAG, "[seed] lookup SKIP (no identity: not entry page / switch off / prebuilt shell)")
            return null
        }
        val identityKey = identity.storageKey()
        if (identityKey == null) {
            Log.i(TAG, "[seed] lookup SKIP (identity incomplete)")
            return null
        }
        // Misses are cached too: once a disk lookup finds nothing, repeat lookups for that key
        // return null without reading disk until a save or a clear changes the slot.
        if (cachedKey == identityKey) {
            Log.i(TAG, "[seed] lookup ${if (cachedSeed == null) "MISS" else "HIT"} (memory) key=$identityKey")
            return cachedSeed
        }
        val start = System.currentTimeMillis()
        val seed = readSeed(identityKey)
        // Only one key is held, so looking up a different identity evicts the previous seed from
        // memory.
        cachedKey = identityKey
        cachedSeed = seed
        Log.i(
            TAG,
            "[seed] lookup ${if (seed == null) "MISS" else "HIT"} (disk, " +
                "${System.currentTimeMillis() - start}ms) key=$identityKey",
        )
        return seed
    }

    /**
     * 持久化种子：序列化后投 IO 线程经临时文件写入，成功后回填内存单槽。
     */
    fun saveSeed(
        seed: JSONObject?,
        identity: SelfRenderSeedIdentity?,
    ) {
        if (seed == null || seed.isEmpty() || identity == null) return
        val identityKey = identity.storageKey() ?: return
        val text =
            try {
                // Serialising here fixes the written text at call time, so later changes to seed
                // do not reach disk.
                seed.toJSONString()
            } catch (t: Throwable) {
                Log.w(TAG, "[seed] encode failed", t)
                return
            }
        // Example: a save enqueued at epoch 0 is dropped if removeAllSeeds raises the epoch to 1
        // before the task starts.
        val epochAtEnqueue = epoch.get()
        ioExecutor.execute {
            if (epoch.get() != epochAtEnqueue) {
                Log.i(TAG, "[seed] save dropped (cleared while in flight) key=$identityKey")
                return@execute
            }
            try {
                val dir = seedDir() ?: return@execute
                if (!dir.isDirectory) dir.mkdirs()
                val target = File(dir, "$identityKey.json")
                val tmp = File(dir, "$identityKey.json.tmp")
                // Writing to a sibling .tmp file and then renaming keeps readSeed from reading
                // partly written text at the target path.
                tmp.writeText(text)
                if (!tmp.renameTo(target)) { // 重命名失败时先删目标再重试
                    target.delete()
                    tmp.renameTo(target)
                }
                cachedKey = identityKey
                cachedSeed = seed
                Log.i(TAG, "[seed] saved ${text.length} bytes key=$identityKey")
            } catch (t: Throwable) {
                Log.w(TAG, "[seed] save failed", t)
            }
        }
    }

    /** 读磁盘种子，无文件或内容为空返回 null；解析失败删除坏文件并返回 null。 */
    private fun readSeed(identityKey: String): JSONObject? {
        val file = seedFile(identityKey) ?: return null
        if (!file.isFile) return null
        try {
            val text = file.readText()
            // An empty file returns null and is kept; only an exception from reading or parsing
            // deletes the file.
            if (text.isEmpty()) return null
            return JSON.parseObject(text)
        } catch (t: Throwable) {
            Log.w(TAG, "[seed] decode failed, dropping: ${file.name}", t)
            runCatching { file.delete() }
            return null
        }
    }

    /** 整体清：epoch 自增 + 清单槽 + [ioExecutor] 递归删文件。 */
    fun removeAllSeeds() {
        epoch.incrementAndGet()
        cachedKey = null
        cachedSeed = null
        // The slot is cleared at once on the caller's thread, but file deletion waits behind saves
        // queued earlier.
        ioExecutor.execute {
            try {
                seedDir()?.takeIf { it.isDirectory }?.deleteRecursively()
                Log.i(TAG, "[seed] all seeds removed")
            } catch (t: Throwable) {
                Log.w(TAG, "[seed] removeAll failed", t)
            }
        }
    }

    /**
     * Returns null when no Application is available, which makes reads miss and saves do nothing.
     */
    private fun seedDir(): File? = GZLMiniAppUtil.getApplication()?.let { File(it.cacheDir, DIR_NAME) }

    private fun seedFile(identityKey: String): File? = seedDir()?.let { File(it, "$identityKey.json") }
}
