/*
 * A no-argument function object whose invoke picks one action by e and applies it to the captured
 * f, cast to the type that case expects. Cases 0–5 map a feature type to an index, read a provider
 * value, run a plugin method, build an auth listener, fetch the camera service, or call a
 * time-source helper. Every other e relaunches the app's launcher activity.
 */
package androidx.camera.core.featuregroup

import android.app.Activity
import android.content.Intent
import android.hardware.camera2.CameraManager

import androidx.camera.core.featuregroup.impl.feature.FeatureTypeInternal
import androidx.camera.video.internal.workaround.DefaultEncoderProfilesProvider

import com.zenlevik.tuya_home_sdk_flutter.TuyaHomeSdkFlutterPlugin
import com.jarvan.fluwx.handlers.FluwxAuthHandler
import com.jarvan.fluwx.handlers.`FluwxAuthHandler$qrCodeAuthListener$2$1`

import dev.renravex.mobile_scanner.MobileScannerHandler

import kotlin.time.AbstractLongTimeSource

/**
 * Runs one of several deferred actions on [f], chosen by [e].
 */
class a_2(@JvmField val f: Any?, @JvmField val e: Int) : () -> Any? {
  override fun invoke(): Any? {
    return when (e) {
      // The when over FeatureTypeInternal must be exhaustive, giving indices 0–3, so adding an
      // enum constant stops compilation until it gets an index here.
      0 -> when ((f as GroupableFeature).a()) {
        FeatureTypeInternal.DYNAMIC_RANGE -> 0
        FeatureTypeInternal.FPS_RANGE -> 1
        FeatureTypeInternal.VIDEO_STABILIZATION -> 2
        FeatureTypeInternal.IMAGE_FORMAT -> 3
      }
      1 -> (f as DefaultEncoderProfilesProvider).c.r(34)
      2 -> {
        (f as TuyaHomeSdkFlutterPlugin).k()
        Unit
      }
      3 -> `FluwxAuthHandler$qrCodeAuthListener$2$1`(f as FluwxAuthHandler)
      4 -> (f as MobileScannerHandler).e.getSystemService("camera") as CameraManager
      5 -> AbstractLongTimeSource.a(f as AbstractLongTimeSource)
      else -> {
        // Relaunch the app's own launcher activity on top of the task.
        val activity = f as Activity
        // Null when the package has no launcher activity; nothing is then started.
        val launchIntent = activity.packageManager.getLaunchIntentForPackage(activity.packageName)
        // setFlags replaces any existing flags, so CLEAR_TOP is the only flag set on the intent.
        launchIntent?.setPackage(null)
        launchIntent?.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        if (launchIntent != null) activity.startActivity(launchIntent)
        Unit
      }
    }
  }
}
