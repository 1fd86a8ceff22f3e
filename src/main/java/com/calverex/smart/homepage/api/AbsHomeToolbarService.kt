/*
 * Sets up the home toolbar, taking its content from an IToolbarDataSource.
 */
package com.calverex.smart.homepage.api

import android.content.Context
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.homepage.IToolbarDataSource

/**
 * Home Toolbar Service
 */
abstract class AbsHomeToolbarService : MicroService() {


    /**
     * The lifecycleOwner lets the implementation scope its work to the screen's lifetime.
     */
    abstract fun initToolbar(
        context: Context,
        lifecycleOwner: LifecycleOwner,
        toolbar: Toolbar,
        dataSource: IToolbarDataSource,
    )
}
