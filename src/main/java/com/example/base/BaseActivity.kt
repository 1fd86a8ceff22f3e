/*
 * Gives every screen a shared setup: onCreate records the class name as TAG, schedules light
 * status-bar icons, paints the status bar white, locks portrait and then calls the subclass's
 * initViews. The four bar properties write each assignment straight to the window, and the
 * light-mode pair goes through version-specific helpers. One lazily built progress spinner is
 * shared by showLoading and hideLoading.
 */
package com.example.base

import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
import android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
import android.view.WindowInsetsController
import android.view.WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
import android.view.WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.example.base.R
import com.example.base.utils.CommUtils

abstract class BaseActivity : AppCompatActivity() {

    /** ******************************************** 变量值  ******************************************** */
    lateinit var TAG: String

    /**
     * Every assignment reapplies the icon appearance, even when the value has not changed.
     */
    var lightStatusBars = true
        set(value) {
            field = value

            setStatusBarLightMode(value)
        }
    var lightNavigationBars = true
        set(value) {
            field = value

            setNavigationBarLightMode(value)
        }

    /**
     * Null leaves the window's color as it is, while a non-null assignment is written through at
     * once.
     */
    var statusBarColor: Int? = null
        set(value) {
            field = value
            value?.let { window.statusBarColor = it }
        }
    var navigationBarColor: Int? = null
        set(value) {
            field = value
            value?.let { window.navigationBarColor = it }
        }

    /**
     * Created on the first showLoading call, then kept and reused by only toggling its visibility.
     */
    private var progress: ProgressBar? = null

    private fun setNavigationBarLightMode(light: Boolean) {
        // On API 30 and up, the mask argument limits the change to the light-navigation bit, so
        // other appearance flags stay as they are.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.insetsController?.run {
                setSystemBarsAppearance(
                    if (light) APPEARANCE_LIGHT_NAVIGATION_BARS else 0, WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
                )
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Before API 30 the same bit is set or cleared in the decor view's system UI flags,
            // and below API 23 nothing changes.
            val uiVisibilityFlags = window.decorView.systemUiVisibility
            val newUiVisibilityFlags =
                if (light) uiVisibilityFlags or SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR else uiVisibilityFlags and SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv()
            window.decorView.systemUiVisibility = newUiVisibilityFlags
        }
    }

    private fun setStatusBarLightMode(light: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.insetsController?.run {
                setSystemBarsAppearance(
                    if (light) APPEARANCE_LIGHT_STATUS_BARS else 0, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                )
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val uiVisibilityFlags = window.decorView.systemUiVisibility
            val newUiVisibilityFlags = if (light) uiVisibilityFlags or SYSTEM_UI_FLAG_LIGHT_STATUS_BAR else uiVisibilityFlags and SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            window.decorView.systemUiVisibility = newUiVisibilityFlags
        }
    }

    /** ******************************************** 抽象函数  ******************************************** */

    abstract fun getBinding(): ViewBinding

    abstract fun initViews()

    /** ******************************************** 生命周期回调  ******************************************** */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        TAG = javaClass.simpleName

        // Posted to the decor view so it runs after onCreate returns, once the window's views are
        // in place.
        window.decorView.post { lightStatusBars = true }
        statusBarColor?.run { window.statusBarColor = this }
        navigationBarColor?.run { window.navigationBarColor = this }

        // This runs after the two null checks above, so white replaces any earlier color, and a
        // subclass can set its own color in initViews, which runs later.
        statusBarColor = resources.getColor(R.color.white)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        initViews()
    }

    /** ******************************************** 功能函数  ******************************************** */

    open fun onClick(v: View) {
    }

    fun showLoading() {
        // The spinner is built only once, as a 26dp square centered over the content through
        // addContentView.
        if (progress == null) {
            ProgressBar(this)
                .apply {
                    indeterminateDrawable = getDrawable(R.drawable.shape_loading)
                    this@BaseActivity.progress = this

                    val size = CommUtils.dpToPx(this@BaseActivity, 26f)
                    val params = FrameLayout.LayoutParams(size, size).apply {
                        gravity = Gravity.CENTER
                    }

                    window.addContentView(this, params)
                }
        }

        // Non-null here because the apply block above assigns it on the first call.
        progress!!.visibility = View.VISIBLE
    }

    fun hideLoading() {
        // GONE hides the spinner without removing it, so the next showLoading only has to make it
        // visible again.
        progress?.visibility = View.GONE
    }
}
