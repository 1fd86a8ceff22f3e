/*
 * The guide pages' base fragment, the fragment twin of HBaseActivity: it inflates getLayoutResId,
 * hands the view to initWidget, then makes the presenter (providePresenter) in initData; the
 * presenter is destroyed with the view.
 */
package com.tuya.smart.activator.device.guide.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.calverex.smart.android.mvp.presenter.BasePresenter

abstract class HBaseFragment<T : BasePresenter> : Fragment() {

    var mPresenter: T? = null

    abstract fun getLayoutResId(): Int

    open fun providePresenter(): T? = null

    open fun initWidget(contentView: View) {}

    open fun initData() {
        mPresenter = providePresenter()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(getLayoutResId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initWidget(view)
        initData()
    }

    override fun onDestroyView() {
        mPresenter?.onDestroy()
        mPresenter = null
        super.onDestroyView()
    }
}
