/*
 * Process-wide singleton that loads the native core library, loading the V8 library first when
 * configured, and then applies the log level. Builder.build registers the instance atomically.
 * Until that succeeds, getConfig throws; afterwards it exposes the builder's settings.
 */
package gzl.core

import java.util.concurrent.atomic.AtomicReference

class GZLCore private constructor(private val builder: Builder) {
    companion object {
        private val instance = AtomicReference<GZLCore?>(null)

        /**
         * Returns the Builder itself as the config, so changes made to the builder after build
         * remain visible here.
         */
        fun getConfig(): GZLCoreConfig = instance.get()?.builder
            ?: throw IllegalArgumentException("GZLCore is not initialized. " +
                    "Please initialize it with GZLCore.Builder before using.")
    }

    private var v8InitializedByCore = false

    init {
        if (builder.initV8Platform && !v8InitializedByCore) {
            // Load v8android before gzlcore_android lib
            System.loadLibrary("v8android")
            v8InitializedByCore = true
        }

        System.loadLibrary("gzlcore_android")

        nativeSetLogEnabled(builder.logLevel)
    }

    private external fun nativeSetLogEnabled(level: Int)

    class Builder : MutableGZLCoreConfig() {
        fun build(): GZLCore {
            val gzlCore = GZLCore(this)
            // If an instance is already registered, compareAndSet fails and the non-null check
            // throws, so a second build always fails, though its constructor has already loaded
            // the libraries and set the log level.
            while (!Companion.instance.compareAndSet(null, gzlCore)) {
                if (Companion.instance.get() != null) {
                    throw IllegalStateException("GZLCore instance already exists")
                }
            }
            return gzlCore
        }
    }
}
