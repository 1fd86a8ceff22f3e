/*
 * Shows a panel of debug-tool buttons, most of which open a dialog fragment through showDialog,
 * while the clear button wipes settings through DToolsViewModel and ends the process a second
 * later. Four LiveData values from the view model drive the check marks beside the JSSDK,
 * environment, setting and link buttons. The view model must be assigned before initData
 * subscribes to it.
 */
package com.zenlanex.smart.gzlminiapp.ide.dtools

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.zenlanex.smart.gzlminiapp.R
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppThemeUtil
import com.zenlanex.smart.gzlminiapp.core.utils.StatusBarUtil
import com.zenlanex.smart.gzlminiapp.core.utils.ToastUtils
import com.zenlanex.smart.gzlminiapp.databinding.ActivityMiniAppDtoolsBinding
import kotlin.system.exitProcess

class MiniAppDToolsActivity : AppCompatActivity() {

    /**
     * Inflated lazily on first access, which happens at setContentView, so the same binding is
     * used by every listener and observer.
     */
    private val binding: ActivityMiniAppDtoolsBinding by lazy {
        ActivityMiniAppDtoolsBinding.inflate(layoutInflater)
    }

    private lateinit var viewModel: DToolsViewModel

    @SuppressLint("all")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Scoped to this activity, so the same view model instance survives configuration changes.
        viewModel = ViewModelProvider(this)[DToolsViewModel::class.java]

        // 设置状态栏属性
        StatusBarUtil.setStatusBarModeAndColor(this, !MiniAppThemeUtil.isAppCurrentDark(), ContextCompat.getColor(this, R.color.dtools_miniapp_main_color ))
        // JSSDK调试
        binding.dtoolsBtnJssdk.setOnClickListener { showDialog(DToolsJSSDKFragment(), "DToolsJSSDKFragment") }

        // 开发环境切换
        binding.dtoolsBtnChangePre.setOnClickListener { showDialog(
            DToolsPreChangeFragment(), "DToolsPreChangeFragment")}

        // 扫码
        binding.dtoolsBtnScan.setOnClickListener { }

        // URL路由
        binding.dtoolsBtnLink.setOnClickListener { showDialog(
            DToolsUrlRouterFragment(), "DToolsUrlRouterFragment")}

        // 信息
        binding.dtoolsBtnInfo.setOnClickListener { showDialog(
            DToolsInfoFragment(), "DToolsInfoFragment") }

        // 设置
        binding.dtoolsBtnSetting.setOnClickListener { showDialog(
            DToolsSettingFragment(), "DToolsSettingFragment") }

        // 自定义apitest
        binding.dtoolsBtnSmartApiTest.setOnClickListener { showDialog(
            DToolsSmartApiTestFragment(), "DToolsSmartApiTestFragment") }
        // 清除所有配置
        binding.dtoolsClearAllSetting.setOnClickListener {
            ToastUtils.show(R.string.dtools_miniapp_clear_all_toast)
            viewModel.clearAll()

            // Terminate the process after a short delay so the cleared settings take effect on restart
            Handler().postDelayed({ exitProcess(0) },
                1000L)
        }

        // Runs last because the observers read the lateinit viewModel, which would throw if it
        // were not yet assigned.
        initData()
    }

    private fun initData(){
        // TextUtils.isEmpty treats null as empty, so the mark shows only for a non-empty URL.
        viewModel.jssdkUrlLD.observe(this){
            binding.ivJssdkSelected.visibility = if (!TextUtils.isEmpty(it)) View.VISIBLE else View.GONE
        }

        // Shown only when some entry has goPre exactly true; a null list, or entries that are all
        // false or null, hide it, while a list of false, null and true shows it.
        viewModel.preChangeListDataLD.observe(this){
            binding.ivPreChangeSelected.visibility =
                if (it?.any { d -> d.goPre == true } == true) View.VISIBLE else View.GONE
        }

        viewModel.settingSelectedLD.observe(this){
            binding.ivSettingSelected.visibility = if (it) View.VISIBLE else View.GONE
        }

        viewModel.routerUrlStringLD.observe(this){
            binding.ivLinkSelected.visibility = if (!TextUtils.isEmpty(it)) View.VISIBLE else View.GONE
        }
    }

    /**
     * Each click builds a new fragment instance, and the tag names it in the support fragment
     * manager.
     */
    private fun showDialog(fragment: DialogFragment, tag: String) {
        fragment.show(supportFragmentManager, tag)
    }

}
