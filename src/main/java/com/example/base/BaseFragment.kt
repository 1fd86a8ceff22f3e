/*
 * Fragment base whose onCreate calls initViews and whose view is always the root returned by
 * getBinding.
 */
package com.example.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

abstract class BaseFragment : Fragment() {

    /** ******************************************** 抽象函数  ******************************************** */

    abstract fun getBinding(): ViewBinding

    abstract fun initViews()

    fun setTAG(subclassName: String) {
    }

    /** ******************************************** 生命周期回调  ******************************************** */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setTAG(javaClass.simpleName)
        // Runs in onCreate, before onCreateView hands the root to the fragment manager.
        initViews()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The container is ignored because the fragment manager attaches the returned root itself,
        // which matches the unattached binding that Fragment.inflate produces.
        return getBinding().root
    }
}
