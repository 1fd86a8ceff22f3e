/*
 * Base class for content providers hosted by a container. It supplies a RecyclerView adapter plus
 * reload hooks and receives lifecycle callbacks, of which only onCreate does any work. Subclasses
 * read the stored context, container and extra parameters after onCreate.
 */
package com.calverex.smart.dpcore.provider.base

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.dpcore.bean.ExtParam
import com.calverex.smart.dpcore.container.base.IContainer

abstract class AbstractDPCProvider: IProviderLifecycle {

    abstract val adapter: RecyclerView.Adapter<*>

    abstract fun bindData(adapter: RecyclerView.Adapter<*>)

    abstract fun reloadProvider()

    /**
     * Default ignores the flag and does nothing; unlike reloadProvider(), subclasses are not
     * forced to implement it.
     */
    open fun reloadProvider(isInit:Boolean){

    }

    /**
     * These stay null until onCreate runs.
     */
    var mContext: Context? = null
    var mIContainer: IContainer? = null
    var mExtParam: ExtParam? = null

    /**
     * Subclasses overriding this must call super, or the three fields stay null.
     */
    override fun onCreate(
        context: Context?,
        iContainer: IContainer?,
        extParam: ExtParam
    ) {
        mContext = context
        mIContainer = iContainer
        mExtParam = extParam
    }

    override fun onStart() {

    }

    override fun onResume() {

    }

    override fun onPause() {

    }

    override fun onStop() {

    }

    override fun onDestroy() {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

    }

    override fun onViewCreated() {

    }

    /**
     * 是否支持供model层触发加载更多功能
     * [loadMoreProvider] 统一的加载更多回调
     */
    open fun isSupportLoadMore():Boolean = false

    /**
     * 加载更多功能触发回调
     */
    open fun loadMoreProvider(){
        
    }

}
