/*
 * Shows the first page of a permission guide: a themed illustration, four brand rows that each
 * open a help document in a mini-app web view, and a button that moves on to the phone push
 * setting page for the current device. onCreate applies the camera theme before super.onCreate,
 * then initToolbar and initView pick white or blank drawables from the same old-theme check. The
 * activity stores itself in the companion instance so that the push setting page can finish it
 * when the flow ends.
 */
package com.calverex.smart.ipc.camera.panel.ui.screen.guide

import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.MenuItem
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.camera.base.activity.BaseCameraActivity
import com.calverex.smart.camera.base.utils.CameraUIThemeUtils
import com.calverex.smart.ipc.camera.panel.ui.R
import com.calverex.smart.ipc.messagecenter.utils.ThingCameraTheme
import com.calverex.smart.utils.CommonUtil
import java.util.Locale

class OtherPermissionGuideActivity : BaseCameraActivity() {

    /**
     * Puts the URL in a bundle under the key "url" and routes it to the "miniApp" target of
     * UrlRouter.
     */
    private fun gotoWebView(url: String) {
        val bundle = Bundle()
        bundle.putString("url", url)
        UrlRouter.execute(UrlBuilder(this, "miniApp").putExtras(bundle))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme must be applied before super.onCreate and setContentView, so the inflated
        // views resolve its attributes. ThingCameraTheme is only told whether the old theme is
        // active.
        val theme = CameraUIThemeUtils.getCurrentThemeResId()
        ThingCameraTheme.setTheme(theme == com.calverex.smart.ipc.camera.ui.R.style.oldCameraTheme)
        setTheme(theme)
        super.onCreate(savedInstanceState)
        instance = this
        setContentView(R.layout.activity_other_permission_guide)
        initToolbar()
        initView()
    }

    private fun initView() {
        val isOldTheme = CameraUIThemeUtils.getCurrentThemeResId() == com.calverex.smart.ipc.camera.ui.R.style.oldCameraTheme
        // The old theme gets the white drawables and every other theme gets the blank ones. One
        // arrow drawable is shared by all four rows.
        val heroRes = if (isOldTheme) R.drawable.camera_phone_other_white else R.drawable.camera_phone_other_blank
        findViewById<ImageView>(R.id.iv_illustration).setImageResource(heroRes)
        val arrowRes = if (isOldTheme) R.drawable.camera_phone_back_white else R.drawable.camera_phone_back_blank
        findViewById<ImageView>(R.id.iv_arrow_huawei).setImageResource(arrowRes)
        findViewById<ImageView>(R.id.iv_arrow_xiaomi).setImageResource(arrowRes)
        findViewById<ImageView>(R.id.iv_arrow_oppo).setImageResource(arrowRes)
        findViewById<ImageView>(R.id.iv_arrow_vivo).setImageResource(arrowRes)
        @Suppress("UNUSED_VARIABLE") val title = getString(R.string.ipc_other_permission_title)
        // The test button goes on to the next guide page, and each brand row opens its own help
        // document.
        findViewById<TextView>(R.id.btn_go_test).setOnClickListener { openPhonePushSettings() }
        findViewById<LinearLayout>(R.id.ll_huawei).setOnClickListener { openHuaweiHelp() }
        findViewById<LinearLayout>(R.id.ll_xiaomi).setOnClickListener { openXiaomiHelp() }
        findViewById<LinearLayout>(R.id.ll_oppo).setOnClickListener { openOppoHelp() }
        findViewById<LinearLayout>(R.id.ll_vivo).setOnClickListener { openVivoHelp() }
    }

    /**
     * This also sets the four row icons, so it needs the content view that onCreate sets just
     * before it. The navigation icon is white for the old theme and black otherwise, and tapping
     * it finishes the page.
     */
    override fun initToolbar() {
        super.initToolbar()
        val isOldTheme = CameraUIThemeUtils.getCurrentThemeResId() == com.calverex.smart.ipc.camera.ui.R.style.oldCameraTheme
        val navIconRes = if (isOldTheme) com.calverex.smart.ipc.camera.ui.R.drawable.camera_storage_back_white else com.calverex.smart.ipc.camera.ui.R.drawable.camera_storage_back_black
        val rowRes = if (isOldTheme) R.drawable.camera_phone_item_day else R.drawable.camera_phone_item
        findViewById<ImageView>(R.id.iv_icon1).setImageResource(rowRes)
        findViewById<ImageView>(R.id.iv_icon2).setImageResource(rowRes)
        findViewById<ImageView>(R.id.iv_icon3).setImageResource(rowRes)
        findViewById<ImageView>(R.id.iv_icon4).setImageResource(rowRes)
        findViewById<Toolbar>(com.calverex.smart.ipc.camera.ui.R.id.toolbar_top_view)?.let { tb ->
            tb.setNavigationIcon(navIconRes)
            tb.setNavigationOnClickListener { navigateBack() }
        }
    }

    private fun openPhonePushSettings() {
        // Passes mDevId under "extra_camera_uuid" so the next page works on the same device. This
        // page is not finished, so it stays below the next one.
        val intent = Intent(this, PhonePushSettingGuideActivity::class.java).apply {
            putExtras(Bundle().apply { putString("extra_camera_uuid", mDevId) })
        }
        startActivity(intent)
    }

    private fun navigateBack() = finish()

    override fun getPageName() = "OtherPermissionGuideActivity"

    override fun onDestroy() {
        if (instance === this) instance = null
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) { finish(); return true }
        return super.onOptionsItemSelected(item)
    }

    override fun initSystemBarColor() {
        // Theme id 1 passes false as the last flag of CommonUtil.initSystemBarColor, and every
        // other id passes true. The bar color is the theme's camera_storage_container_background
        // attribute, resolved with references followed.
        val isThemeOne = CameraUIThemeUtils.getCurrentThemeId() == 1
        val tv = TypedValue()
        theme.resolveAttribute(com.calverex.smart.ipc.camera.ui.R.attr.camera_storage_container_background, tv, true)
        CommonUtil.initSystemBarColor(this, tv.data, true, !isThemeOne)
    }

    private fun openHuaweiHelp() {
        // The URL is the fixed prefix, then the language folder, then the brand's document id. For
        // example, a zh_TW locale puts "zh/" before the id.
        gotoWebView("godzilla://tynxbsaqmkp28eanwp/pages/commonDetails/index?answer=/app-helpcenter/${getRealLanguage()}/$HELP_DOC_ID_HUAWEI")
    }

    private fun openXiaomiHelp() {
        gotoWebView("godzilla://tynxbsaqmkp28eanwp/pages/commonDetails/index?answer=/app-helpcenter/${getRealLanguage()}/$HELP_DOC_ID_XIAOMI")
    }

    private fun openOppoHelp() {
        gotoWebView("godzilla://tynxbsaqmkp28eanwp/pages/commonDetails/index?answer=/app-helpcenter/${getRealLanguage()}/$HELP_DOC_ID_OPPO")
    }

    private fun openVivoHelp() {
        gotoWebView("godzilla://tynxbsaqmkp28eanwp/pages/commonDetails/index?answer=/app-helpcenter/${getRealLanguage()}/$HELP_DOC_ID_VIVO")
    }

    private fun getRealLanguage(): String {
        // Every Chinese locale maps to "zh" and every other language maps to "en". For example,
        // "zh" from zh_CN gives "zh", and "fr" gives "en".
        val language = Locale.getDefault().language
        return if (language.startsWith("zh")) "zh" else "en"
    }

    companion object {
        // Open instance, so the push setting guide can close the whole guide flow
        var instance: OtherPermissionGuideActivity? = null
        private const val MINI_APP_HELP_CENTER_ROOT_URL = "godzilla://tynxbsaqmkp28eanwp/pages/commonDetails/index?answer=/app-helpcenter/"
        private const val HELP_DOC_ID_HUAWEI = "Kfd39z52j6m2b"
        private const val HELP_DOC_ID_XIAOMI = "Kfd3bbg3w8ppa"
        private const val HELP_DOC_ID_OPPO = "Kfd3c6ipkaxht"
        private const val HELP_DOC_ID_VIVO = "Kfd3d4z15b9yf"
    }
}
