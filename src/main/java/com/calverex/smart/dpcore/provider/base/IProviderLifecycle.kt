/* The lifecycle a DPC container hands to its providers. */
package com.calverex.smart.dpcore.provider.base

import android.content.Context
import android.content.Intent
import com.calverex.smart.dpcore.bean.ExtParam
import com.calverex.smart.dpcore.container.base.IContainer

/**
 * Callbacks a container passes to each of its providers: onCreate with a context, the container
 * handle and the node's params, then the host fragment's lifecycle steps and activity results.
 */
interface IProviderLifecycle {
    fun onCreate(context: Context?, iContainer: IContainer?, extParam: ExtParam)

    fun onViewCreated() {}

    fun onStart()

    fun onResume()

    fun onPause()

    fun onStop()

    fun onDestroy()

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
}
