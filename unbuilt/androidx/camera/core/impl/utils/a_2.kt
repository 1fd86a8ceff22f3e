/*
 * A one-argument function object whose invoke picks an action by e, casts f and the argument to
 * what that case needs, and returns the action's result or Unit. The cases store mapped LiveData
 * values, open an asset named by a URI string, and forward barcodes, rotation or zoom to a
 * callback. Others call a TypeReference helper or copy an exception in one of two ways, and any e
 * of 8 or more uses the last.
 */
package androidx.camera.core.impl.utils

import android.net.Uri

import androidx.camera.core.ZoomState

import com.google.mlkit.vision.barcode.common.Barcode
import com.jarvan.fluwx.handlers.FluwxShareHandlerEmbedding

import dev.renravex.mobile_scanner.MobileScanner
import dev.renravex.mobile_scanner.MobileScannerUtilitiesKt
import dev.renravex.mobile_scanner.f_2

import java.lang.reflect.Method

import kotlin.jvm.internal.TypeReference
import kotlin.reflect.KTypeProjection

/**
 * Applies one of several single-argument actions on [f], chosen by [e].
 */
class a_2(@JvmField val f: Any?, @JvmField val e: Int) : (Any?) -> Any? {
  override fun invoke(p1: Any?): Any? {
    return when (e) {
      0 -> {
        val data = f as MappingRedirectableLiveData<Any?, Any?>
        // This is the observer body that MappingRedirectableLiveData.f registers, so every value
        // the source emits is mapped and then stored.
        data.setValue(data.mapFunction.apply(p1))
        Unit
      }
      1 -> {
        val uri = Uri.parse(p1 as String)
        val queryParameter = uri.getQueryParameter("package")
        val embedding = f as FluwxShareHandlerEmbedding
        val path = uri.path ?: ""
        // A present, non-blank package parameter resolves the path under that package. A missing
        // or blank one uses the path alone.
        val assetFilePath = if (queryParameter != null && queryParameter.isNotBlank()) {
          embedding.e.getAssetFilePathBySubpath(path, queryParameter)
        } else {
          embedding.e.getAssetFilePathBySubpath(path)
        }
        embedding.f.assets.openFd(assetFilePath)
      }
      2 -> {
        val barcodes = p1 as List<Barcode>
        (f as f_2).invoke(barcodes.map { MobileScannerUtilitiesKt.b(it) })
        Unit
      }
      3 -> {
        val rotation = p1 as Int
        val analysis = (f as MobileScanner).o
        // N runs only when o exists and E returns true for the new rotation.
        if (analysis != null && analysis.E(rotation)) {
          analysis.N()
        }
        Unit
      }
      4 -> {
        (f as f_2).invoke(p1 as Int)
        Unit
      }
      5 -> {
        val state = p1 as ZoomState
        (f as f_2).invoke(state.b().toDouble())
        Unit
      }
      6 -> TypeReference.a(f as TypeReference, p1 as KTypeProjection)
      7 -> {
        // Builds a copy of the exception through its reflected constructor, or null on failure.
        val method = f as Method
        val error = p1 as Throwable
        runCatching { method.invoke(error) as Throwable? }.getOrNull()
      }
      else -> {
        // Keeps the copy only if it preserves the original message.
        val create = f as Function1<Throwable, Throwable>
        val error = p1 as Throwable
        runCatching {
          val copy = create(error)
          // The copy is kept when its message equals the original's message or the original's
          // toString(). For IllegalStateException("boom"), a copy message of "boom" or
          // "java.lang.IllegalStateException: boom" passes, and any other message yields null, as
          // does an exception from create.
          if (error.message != copy.message && copy.message != error.toString()) null else copy
        }.getOrNull()
      }
    }
  }
}
