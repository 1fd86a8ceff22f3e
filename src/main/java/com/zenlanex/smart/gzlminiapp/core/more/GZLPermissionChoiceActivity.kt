/*
 * Shows one mini-app permission scope with two choices, granted and denied, and stores the user's
 * pick. onCreate reads the mini-app id and the scope from the intent, then labels the toolbar and
 * both rows from language strings. It then draws the check mark for the stored state without
 * saving it. A tap on either row swaps the two check icons and writes the new state through
 * PermissionStateManager, but only when that manager accepts the scope for this mini-app. Both ids
 * are lazy, so the intent is read on first use, which comes in onCreate.
 */
package com.zenlanex.smart.gzlminiapp.core.more

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zenlanex.smart.gzlminiapp.R
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.compliance.permission.MiniAppScopeUtils
import com.zenlanex.smart.gzlminiapp.core.compliance.permission.PermissionStateManager
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.utils.StatusBarUtil
import com.zenlanex.smart.gzlminiapp.core.view.GZLBaseActivityZero
import com.zenlanex.smart.gzlminiapp.core.view.navigatorbar.GZLNavigationBar
import com.calverex.smart.auto.page.track.api.PageType
import com.calverex.smart.auto.page.track.api.eum.Track
import com.calverex.smart.auto.page.track.api.eum.TrackPageType

@TrackPageType(pageType = PageType.MINI_APP)
@Track(childrenDefaultEnabled = false)
class GZLPermissionChoiceActivity : GZLBaseActivityZero(), View.OnClickListener {
    companion object {
        const val INTENT_KEY_MINIAPP_ID = "miniAppId"
        const val INTENT_KEY_SCOPE_NAME = "scopeName"
    }

    override fun getPageName(): String = GZLPermissionChoiceActivity::class.java.name

    /**
     * A missing extra becomes an empty string, and onCreate then skips the mini-app lookup.
     */
    private val miniAppId: String by lazy {
        intent.getStringExtra(INTENT_KEY_MINIAPP_ID) ?: ""
    }

    private val scopeName: String by lazy {
        // The raw extra goes through getFixedScopeName first, and a null result becomes an empty
        // string.
        MiniAppScopeUtils.getFixedScopeName(intent.getStringExtra(INTENT_KEY_SCOPE_NAME)) ?: ""
    }

    private lateinit var ivDenied: ImageView
    private lateinit var ivGranted: ImageView

    /**
     * Exactly one check icon is visible at a time, and INVISIBLE keeps both rows' layout fixed.
     * With save false the icons are only redrawn, which onCreate uses for the initial state. With
     * save true, -1 (denied) or 0 (granted) is also persisted.
     */
    private fun setVisibilityByState(denied: Boolean, save: Boolean) {
        val deniedVisibility = if (denied) View.VISIBLE else View.INVISIBLE
        val grantedVisibility = if (denied) View.INVISIBLE else View.VISIBLE
        // -1: denied, 0: authorized
        val state = if (denied) -1 else 0
        ivDenied.visibility = deniedVisibility
        ivGranted.visibility = grantedVisibility
        // For a scope the manager does not accept for this mini-app, the icons still change but
        // nothing is stored.
        if (save && PermissionStateManager.getInstance().isLegalScope(scopeName, miniAppId)) {
            PermissionStateManager.getInstance().savePermissionState(scopeName, state, miniAppId)
        }
    }

    /**
     * Clicks from any view other than the two rows do nothing.
     */
    override fun onClick(v: View?) {
        if (v?.id == R.id.miniapp_ll_granted) {
            setVisibilityByState(denied = false, save = true)
        } else if (v?.id == R.id.miniapp_ll_denied) {
            setVisibilityByState(denied = true, save = true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_miniapp_permission_choice)

        // miniApp is a base-class field, and it is not assigned here when the id is empty; the
        // language lookups below read it either way.
        if (!TextUtils.isEmpty(miniAppId)) {
            miniApp = GZLMiniAppManager.getInstance().getMiniApp((miniAppId))
        }
        findViewById<GZLNavigationBar>(R.id.gzlToolbar)!!.apply {
            setNavigationBarTitle(MiniAppScopeUtils.getPermissionName(scopeName, miniAppId), null)
            showBackButton()
            setOnBackClickListener { onBackPressed() }
        }

        ivDenied = findViewById(R.id.miniapp_iv_denied_check)!!
        ivGranted = findViewById(R.id.miniapp_iv_granted_check)!!
        findViewById<LinearLayout>(R.id.miniapp_ll_denied)!!.setOnClickListener(this)

        findViewById<TextView>(R.id.tv_permission_granted)!!.setText(
            GZLMiniAppUtil.getLangStringByKey(
                miniApp,
                "MINI_PLATFORM_SCOPE_SELECT_AGREE",
            ),
        )
        findViewById<TextView>(R.id.tv_permission_denied)!!.setText(
            GZLMiniAppUtil.getLangStringByKey(
                miniApp,
                "MINI_PLATFORM_SCOPE_SELECT_NOT_AGREE",
            ),
        )

        findViewById<LinearLayout>(R.id.miniapp_ll_granted)!!.setOnClickListener(this)
        findViewById<TextView>(R.id.tv_permission_desc)!!.text =
            MiniAppScopeUtils.getPermissionDesc(scopeName, miniAppId)
        // Any stored value other than 0, not only -1, is drawn as denied.
        val initDeny = PermissionStateManager.getInstance().getPermissionState(scopeName, miniAppId) != 0
        // Passing save false keeps the act of opening the page from writing the stored state back.
        setVisibilityByState(initDeny, false)

        // Status bar and navigation bar styling is applied only when a mini-app was found and has
        // an id.
        miniApp?.miniAppId?.let {
            StatusBarUtil.setStatusBarModeByMiniAppId(this, it)
            StatusBarUtil.setNavBarLightModeAndPaddingByMiniAppId(
                this,
                findViewById(R.id.mini_app_setting_container),
                it,
            )
        }
    }
}
