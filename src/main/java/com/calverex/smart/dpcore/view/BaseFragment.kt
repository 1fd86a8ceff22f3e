/*
 * The DPC host fragment's base: it holds the container (which gets this fragment) and hands the
 * fragment's lifecycle and activity results on to the container's providers.
 */
package com.calverex.smart.dpcore.view

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.calverex.smart.dpcore.container.base.ThingDPCContainer

/**
 * Each callback runs the fragment's super call first and then forwards to the container, doing
 * nothing while no container is set.
 */
open class BaseFragment : Fragment() {
    var mTYDPCContainer: ThingDPCContainer? = null
        set(value) {
            field = value
            // The setter hands the container this fragment, which its closeContainer and
            // initSystemBarColor need; setting null leaves the previous container's fragment in
            // place.
            value?.fragment = this
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mTYDPCContainer?.onViewCreated()
    }

    override fun onStart() {
        super.onStart()
        mTYDPCContainer?.onStart()
    }

    override fun onResume() {
        super.onResume()
        mTYDPCContainer?.onResume()
    }

    override fun onPause() {
        super.onPause()
        mTYDPCContainer?.onPause()
    }

    override fun onStop() {
        super.onStop()
        mTYDPCContainer?.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Forwarding onDestroy makes the container destroy its providers and clean its data source
        // cache.
        mTYDPCContainer?.onDestroy()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mTYDPCContainer?.onActivityResult(requestCode, resultCode, data)
    }
}
