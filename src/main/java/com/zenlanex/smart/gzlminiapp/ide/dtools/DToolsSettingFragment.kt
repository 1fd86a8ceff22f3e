/*
 * Keeps a developer-tools settings panel in step with a shared view model that holds several
 * optional switches and a container-version string. getContentView creates the binding and must
 * run before onViewCreated. onViewCreated registers the observers first and then the radio-group
 * listeners. Each observed value checks one button in its group, and each user check goes back to
 * the view model through a companion handler. The positive button saves the typed container
 * version and then ends the process.
 */
package com.zenlanex.smart.gzlminiapp.ide.dtools

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import com.zenlanex.smart.gzlminiapp.R
import com.zenlanex.smart.gzlminiapp.core.utils.ToastUtils
import com.zenlanex.smart.gzlminiapp.databinding.DtoolsLayoutSettingBinding
import kotlin.system.exitProcess

class DToolsSettingFragment : DToolsBaseFragment() {

    /**
     * Set only in getContentView and never cleared here.
     */
    private var _binding: DtoolsLayoutSettingBinding? = null
    /**
     * Throws if read before getContentView has set the backing field.
     */
    val binding: DtoolsLayoutSettingBinding
        get() = _binding!!


    /**
     * Observers are registered before the listeners. Any check made later by an observer also
     * fires that group's listener, so the value goes back to the view model.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        addObserver()
        binding.dtoolsMemSwitch.setOnCheckedChangeListener { group, checkedId ->
            handleMemCacheChecked(this, group, checkedId)
        }
        binding.dtoolsNewLauncher.setOnCheckedChangeListener { group, checkedId ->
            handleNewLauncherChecked(this, group, checkedId)
        }
        binding.dtoolsJssdkEagerInit.setOnCheckedChangeListener { group, checkedId ->
            handleJssdkEagerInitChecked(this, group, checkedId)
        }
        binding.dtoolsViewUseRawData.setOnCheckedChangeListener { group, checkedId ->
            handleRawDataChannelChecked(this, group, checkedId)
        }
        binding.dtoolsDebugServerEnabled.setOnCheckedChangeListener { group, checkedId ->
            handleDebugServerChecked(this, group, checkedId)
        }
    }

    @SuppressLint("all")
    override fun getPositiveButtonText(): String {
        // Label for the positive button, whose click terminates the process.
        return "restart app"
    }

    @SuppressLint("all")
    override fun onNegativeClick(): Boolean {
        // Shows a tip and makes no change to any setting.
        ToastUtils.show(R.string.dtools_miniapp_alter_Js_engine_tips)
        return true
    }


    override fun onPositiveClick(): Boolean {
        // The version is posted before exit, so the edit made in the text field is handed to the
        // view model first.
        viewModel.postContainerVersion(binding!!.dtoolsMiniappContainerVersion.text.toString())
        // exitProcess never returns. Its Nothing type satisfies the Boolean return, so
        // onPositiveClick has no normal result.
        exitProcess(0)
    }


    override fun getContentView(parent: ViewGroup): View {
        // The parent is passed only for layout parameters; with attachToRoot false the caller
        // attaches the root view.
        _binding = DtoolsLayoutSettingBinding.inflate(LayoutInflater.from(context), parent, false)
        return binding!!.root
    }

    /**
     * The fragment is the lifecycle owner, so updates arrive only while it is active and stop when
     * it is destroyed.
     */
    private fun addObserver() {
        viewModel.memCacheLD.observe(this) { notifyMemCacheValue(it) }
        viewModel.useNewLauncher.observe(this) { notifyUseNewLauncherValue(it) }
        viewModel.jssdkEagerInit.observe(this) { notifyJssdkEagerInitValue(it) }
        viewModel.containerVersionLD.observe(this) { notifyContainerVersionValue(it) }
        viewModel.useRawDataChannelLD.observe(this) { notifyUseRawDataChannelValue(it) }
        viewModel.debugServerEnabledLD.observe(this) { notifyDebugServerEnabledValue(it) }
    }

    private fun notifyMemCacheValue(value: Boolean?) {
        // The id is looked up inside this group, and the non-null assertion requires all three ids
        // to exist in it.
        binding.dtoolsMemSwitch.findViewById<RadioButton>(
            when (value) {
                true -> R.id.dtools_mem_on
                false -> R.id.dtools_mem_off
                // Null selects the explicit default button, so "unset" is shown as a real choice.
                // The handler posts null for it.
                null -> R.id.dtools_mem_default
            }
        )!!.isChecked = true
    }

    private fun notifyUseNewLauncherValue(value: Boolean?) {
        binding.dtoolsNewLauncher.findViewById<RadioButton>(
            when (value) {
                true -> R.id.dtools_new_launcher_enable
                false -> R.id.dtools_new_launcher_disable
                null -> R.id.dtools_new_launcher_default
            }
        )!!.isChecked = true
    }

    private fun notifyJssdkEagerInitValue(value: Boolean?) {
        binding.dtoolsJssdkEagerInit.findViewById<RadioButton>(
            when (value) {
                true -> R.id.dtools_jssdk_eager_init_enable
                false -> R.id.dtools_jssdk_eager_init_disable
                null -> R.id.dtools_jssdk_eager_init_default
            }
        )!!.isChecked = true
    }

    /**
     * This group has no default button, so a null value leaves it with no button checked.
     */
    private fun notifyUseRawDataChannelValue(value: Boolean?) {
        // RadioGroup.check both checks the button and unchecks the others in the group.
        binding.dtoolsViewUseRawData.check(
            when (value) {
                true -> R.id.dtools_view_use_raw_data_channel_enable
                false -> R.id.dtools_view_use_raw_data_channel_disable
                // Returning here skips the check call entirely, so any earlier selection stays as
                // it was.
                null -> return
            }
        )
    }

    /**
     * The parameter is non-null, so this group only ever shows enabled or disabled.
     */
    private fun notifyDebugServerEnabledValue(value: Boolean) {
        binding.dtoolsDebugServerEnabled.check(
            if (value) R.id.dtools_debug_server_enabled_enable else R.id.dtools_debug_server_enabled_disable
        )
    }

    private fun notifyContainerVersionValue(value: String?) {
        binding.dtoolsMiniappContainerVersion.setText(value)
    }

    /**
     * These handlers take the fragment explicitly and reach its view model through it.
     */
    companion object {
        private fun handleMemCacheChecked(
            fragment: DToolsSettingFragment,
            group: RadioGroup,
            checkedId: Int
        ) {
            // Any id that is not on or off, including the default button or a cleared group's -1,
            // posts null. For example, checking dtools_mem_default sends null.
            when (checkedId) {
                R.id.dtools_mem_off -> {
                    fragment.viewModel.postMemCacheSwitch(false)
                }

                R.id.dtools_mem_on -> {
                    fragment.viewModel.postMemCacheSwitch(true)
                }

                else -> {
                    fragment.viewModel.postMemCacheSwitch(null)
                }
            }
        }

        private fun handleNewLauncherChecked(
            fragment: DToolsSettingFragment,
            group: RadioGroup,
            checkedId: Int
        ) {
            // Same three-way mapping as the memory-cache group: enable is true, disable is false,
            // anything else is null.
            when (checkedId) {
                R.id.dtools_new_launcher_enable -> {
                    fragment.viewModel.postUseNewLauncher(true)
                }

                R.id.dtools_new_launcher_disable -> {
                    fragment.viewModel.postUseNewLauncher(false)
                }

                else -> {
                    fragment.viewModel.postUseNewLauncher(null)
                }
            }
        }

        private fun handleJssdkEagerInitChecked(
            fragment: DToolsSettingFragment,
            group: RadioGroup,
            checkedId: Int
        ) {
            // The default button and any cleared state both fall through to null.
            when (checkedId) {
                R.id.dtools_jssdk_eager_init_enable -> {
                    fragment.viewModel.postJssdkEagerInit(true)
                }

                R.id.dtools_jssdk_eager_init_disable -> {
                    fragment.viewModel.postJssdkEagerInit(false)
                }

                else -> {
                    fragment.viewModel.postJssdkEagerInit(null)
                }
            }
        }

        private fun handleRawDataChannelChecked(
            fragment: DToolsSettingFragment,
            group: RadioGroup,
            checkedId: Int
        ) {
            // The else branch posts null, although the observer for this group never checks a
            // button for null.
            when (checkedId) {
                R.id.dtools_view_use_raw_data_channel_enable -> {
                    fragment.viewModel.postUseRawDataChannel(true)
                }

                R.id.dtools_view_use_raw_data_channel_disable -> {
                    fragment.viewModel.postUseRawDataChannel(false)
                }

                else -> {
                    fragment.viewModel.postUseRawDataChannel(null)
                }
            }
        }

        private fun handleDebugServerChecked(
            fragment: DToolsSettingFragment,
            group: RadioGroup,
            checkedId: Int
        ) {
            // Unlike the other groups, this one has no null state.
            when (checkedId) {
                R.id.dtools_debug_server_enabled_enable -> {
                    fragment.viewModel.postDebugServerEnabled(true)
                }

                R.id.dtools_debug_server_enabled_disable -> {
                    fragment.viewModel.postDebugServerEnabled(false)
                }

                else -> {
                    // Any other id, such as -1 after the group is cleared, is stored as false.
                    // This matches the non-null parameter of notifyDebugServerEnabledValue.
                    fragment.viewModel.postDebugServerEnabled(false)
                }
            }
        }
    }
}
