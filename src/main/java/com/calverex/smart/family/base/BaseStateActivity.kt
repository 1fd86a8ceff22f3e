/*
 * Base activity that builds its screen in onCreate and reacts to a view model's request state.
 * After initStateObserver is called with a BaseViewModel, each state posted to progressLiveData
 * goes through handleLoadingState to a loader, toast, error tip or one of the overridable loading,
 * empty and error hooks.
 */
package com.calverex.smart.family.base

import android.os.Bundle
import com.calverex.smart.family.base.bean.NetRequestState
import com.calverex.smart.network.error.api.NetworkErrorHandler
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.smart.uispecs.component.toast.ThingToast
import com.calverex.stencil.base.activity.BaseActivity

abstract class BaseStateActivity : BaseActivity() {

    /**
     * States matched by no branch are ignored here; hiding loaders is done by
     * BaseViewModel.updateEndState, not by this method.
     */
    private fun handleLoadingState(loadingState: NetRequestState) {
        if (loadingState is NetRequestState.LoadingInPage) {
            ProgressUtils.showLoadViewInPage(this)
            // onLoading runs after the loader is shown, for both loading kinds.
            onLoading()
        } else if (loadingState is NetRequestState.LoadingFullPage) {
            ProgressUtils.showLoadingViewFullPage(this)
            onLoading()
        } else if (loadingState is NetRequestState.SuccessEmpty) {
            showEmptyLayout()
        } else if (loadingState is NetRequestState.ErrorDialog) {
            NetworkErrorHandler.showErrorTip(
                this,
                loadingState.errorCode,
                loadingState.errorMsg
            )
        } else if (loadingState is NetRequestState.ErrorToast) {
            ThingToast.show(this, loadingState.errorMsg)
        } else if (loadingState is NetRequestState.ErrorLayout) {
            showErrorLayout()
        }
    }

    fun initStateObserver(viewModel: BaseViewModel) {
        // Observing with this activity as lifecycle owner means updates arrive only while it is
        // started and the observer is removed on destroy.
        viewModel.progressLiveData.observe(this) { netState ->
            handleLoadingState(netState)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initView runs before initData, so a subclass's data setup can use views that already
        // exist.
        initView()
        initData()
    }

    /**
     * Empty by default; subclasses override to add their own behaviour.
     */
    open fun onLoading() {

    }

    open fun showEmptyLayout() {

    }

    open fun showErrorLayout() {

    }

    abstract fun initData()

    abstract fun initView()

}
