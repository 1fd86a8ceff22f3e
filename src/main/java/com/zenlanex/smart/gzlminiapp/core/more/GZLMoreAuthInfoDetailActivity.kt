/*
 * Shows the authorization scopes granted to one mini app and lets the user remove them.
 * gotoMoreAuthInfoDetail puts the scope list and the mini app's two ids into the Intent. onCreate
 * looks the MiniApp up again from those ids, then builds the nav bar, the header and the list, and
 * loads the scopes into the adapter. A Boolean LiveData in the view model holds the mode: the
 * state button flips it, and its observer relabels the button and switches the adapter between
 * info rows and delete rows. Tapping a row opens a confirm dialog whose listener gets the dialog,
 * the row's item, this activity and the position.
 */
package com.zenlanex.smart.gzlminiapp.core.more

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.zenlanex.smart.gzlminiapp.R
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.GZLAuthScopeInfoListBean.GZLAuthScopeInfoBean
import com.zenlanex.smart.gzlminiapp.core.dialog.CommonDialog
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.utils.PageAnimUtil
import com.zenlanex.smart.gzlminiapp.core.utils.StatusBarUtil
import com.zenlanex.smart.gzlminiapp.core.view.GZLBaseActivityZero
import com.zenlanex.smart.gzlminiapp.core.view.navigatorbar.GZLNavigationBar
import com.calverex.smart.auto.page.track.api.PageType
import com.calverex.smart.auto.page.track.api.eum.Track
import com.calverex.smart.auto.page.track.api.eum.TrackPageType

@Track(childrenDefaultEnabled = false)
@TrackPageType(pageType = PageType.MINI_APP)
class GZLMoreAuthInfoDetailActivity : GZLBaseActivityZero() {
    /**
     * ViewModelProvider(this) keeps the mode in a view model scoped to this activity, so it
     * survives configuration changes.
     */
    private val mVM: GZLMoreAuthInfoDetailVM by lazy {
        ViewModelProvider(this).get(GZLMoreAuthInfoDetailVM::class.java)
    }

    override fun getPageName(): String = this.javaClass.name

    /**
     * The adapter is lazy and captures miniApp when first read, which happens in initList, so
     * miniApp has to be assigned before that. Row taps go to showDelDialog.
     */
    private val mAdapter: GZLMoreAuthInfoDetailAdapter by lazy {
        GZLMoreAuthInfoDetailAdapter(
            miniApp, object : GZLMoreAuthInfoDetailAdapter.OnItemClickListner {
                override fun onItemClick(position: Int) = showDelDialog(position)
            }
        )
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after the default back handling and plays the page's back-navigation animation.
        PageAnimUtil.navigatorBack(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_miniapp_setting_authinfo_detail)
        val miniAppId: String? = intent.getStringExtra("miniAppId")
        val extraId: String? = intent.getStringExtra("extraId")
        // This must come before initTitle and initList, since the header, the localized strings
        // and the lazily built adapter all read miniApp.
        miniApp = GZLMiniAppManager.getInstance().getMiniApp(miniAppId, extraId)
        initNavBar()
        initTitle()
        initList()
        // The list was written under PARAMS_KEY_AUTHINFO_LIST by gotoMoreAuthInfoDetail.
        val authinfoList =
            intent.getSerializableExtra(PARAMS_KEY_AUTHINFO_LIST) as ArrayList<GZLAuthScopeInfoBean>
        updateAuthInfoItemState(authinfoList)
        // Toggles between info mode and manage (delete) mode
        findViewById<TextView>(R.id.miniapp_tv_authinfo_state)!!.setOnClickListener(AuthInfoClickListener(this, 0))
        @Suppress("UNCHECKED_CAST")
        mVM.isInfoMode.observe(this, LiveDataFunctionObserver(0) { value ->
            val isInfoMode = value == true
            findViewById<TextView>(R.id.miniapp_tv_authinfo_state)!!.text =
                if (isInfoMode) getString(MINI_PLATFORM_GAINDE_INFO_MANAGE)
                else getString(
                    MINI_PLATFORM_GAINDE_INFO_COMPLETE
                )
            mAdapter.changeMode(isInfoMode)
        } as Observer<Boolean>)
        // The page starts in info mode, so the observer labels the button with the manage text and
        // the adapter draws plain scope icons.
        mVM.isInfoMode.value = true
    }

    /**
     * Looks the key up in the mini app's own language strings. This overload takes a String key,
     * unlike Activity.getString, which takes a resource id.
     */
    private fun getString(i18nKey: String): String {
        return GZLMiniAppUtil.getLangStringByKey(miniApp, i18nKey)
    }

    private fun initList() {
        val recyclerView = findViewById<RecyclerView>(R.id.miniapp_rv_authinfo_list)!!
        recyclerView.layoutManager = LinearLayoutManager(this)
        val itemDecoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        val drawable = ContextCompat.getDrawable(this, R.drawable.divider_miniapp_authinfo)
        drawable?.let { itemDecoration.setDrawable(it) }
        recyclerView.addItemDecoration(itemDecoration)
        recyclerView.adapter = mAdapter
    }

    private fun initNavBar() {
        val navBar = findViewById<GZLNavigationBar>(R.id.gzlToolbar)!!
        navBar.showBackButton()
        // The back button does not use the default handling; it is wired to the listener built
        // with code 1.
        navBar.setOnBackClickListener(AuthInfoClickListener(this, 1))
    }

    private fun initTitle() {
        val name = GZLMiniAppUtil.getLangMiniAppName(miniApp)
        // The name and the icon are set only when present; otherwise the layout's defaults stay.
        name?.let {
            findViewById<TextView>(R.id.miniapp_tv_authinfo_name)!!.text = it
        }
        miniApp?.miniAppIcon?.let {
            findViewById<SimpleDraweeView>(R.id.miniapp_iv_authinfo_miniappicon)!!.setImageURI(
                it
            )
        }
        findViewById<TextView>(R.id.miniapp_tv_authinfo_title)!!.text =
            getString(MINI_PLATFORM_GAINDE_INFO_DESCRIBE)
        // The status bar and navigation bar styling are chosen by the mini app id, which may be
        // null.
        StatusBarUtil.setStatusBarModeByMiniAppId(this, miniApp?.miniAppId)
        StatusBarUtil.setNavBarLightModeAndPaddingByMiniAppId(
            this,
            findViewById(R.id.mini_app_setting_container),
            miniApp?.miniAppId
        )
    }

    /**
     * The message template's "##" is replaced by the scope's localized name. For example, "Remove
     * ##?" with a scope named "Location" becomes "Remove Location?".
     */
    internal fun showDelDialog(position: Int) {
        val item = mAdapter.getItemData(position)
        val dialog = CommonDialog.newInstance(
            null,
            getString(MINI_PLATFORM_GAINDE_INFO_DELETE_DES).replace("##", getString(item.i18nCode)),
            getString(MINI_PLATFORM_CANCEL),
            getString(MINI_PLATFORM_CONFIRM)
        )
        dialog.setOnClickListener(DeleteConfirmClickListener(dialog, item, this, position))
        dialog.show(supportFragmentManager, "")
    }

    private fun updateAuthInfoItemState(result: List<GZLAuthScopeInfoBean>?) {
        // A null list closes the page instead of showing it empty. Otherwise the list replaces the
        // adapter's data.
        result?.let {
            mAdapter.updateData(it)
        } ?: finish()
    }



    companion object {
        private val TAG = GZLMoreAuthInfoDetailActivity::class.java.simpleName

        // The page's two clicks, which AuthInfoClickListener runs.
        @JvmStatic
        fun onInfoToggleClick(activity: GZLMoreAuthInfoDetailActivity, view: View) {
            // Flips the mode: true becomes false, false becomes true, and an unset value becomes
            // true.
            activity.mVM.isInfoMode.value = activity.mVM.isInfoMode.value?.let { !it } ?: true
        }

        @JvmStatic
        fun onBackClick(activity: GZLMoreAuthInfoDetailActivity, view: View) = activity.finish()

        private const val PARAMS_KEY_AUTHINFO_LIST = "list"

        /**
         * With a null miniApp, nothing is started and only an error is logged. The receiving page
         * needs both ids to find the app again.
         */
        fun gotoMoreAuthInfoDetail(
            context: Context,
            miniApp: MiniApp?,
            list: ArrayList<GZLAuthScopeInfoBean>
        ) {
            miniApp?.let {
                val intent = Intent(context, GZLMoreAuthInfoDetailActivity::class.java)
                intent.putExtra(PARAMS_KEY_AUTHINFO_LIST, list)
                intent.putExtra("miniAppId", miniApp.miniAppId)
                intent.putExtra("extraId", miniApp.extraId)
                context.startActivity(intent)
            } ?: GZLLog.e(TAG, "miniApp is null, so can not goto MoreAuthInfo Activity")
        }

        private const val MINI_PLATFORM_GAINDE_INFO_DESCRIBE = "MINI_PLATFORM_GAINDE_INFO_DESCRIBE"
        private const val MINI_PLATFORM_GAINDE_INFO_MANAGE = "MINI_PLATFORM_GAINDE_INFO_MANAGE"
        private const val MINI_PLATFORM_GAINDE_INFO_COMPLETE =
            "MINI_PLATFORM_GAINDE_INFO_COMPLETE"
        private const val MINI_PLATFORM_GAINDE_INFO_DELETE_DES =
            "MINI_PLATFORM_GAINDE_INFO_DELETE_DES"
        private const val MINI_PLATFORM_CANCEL = "MINI_PLATFORM_CANCEL"
        private const val MINI_PLATFORM_CONFIRM = "MINI_PLATFORM_CONFIRM"

    }
}
