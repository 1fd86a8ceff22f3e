/*
 * A row of an archer list. The container forwards its lifecycle; onCreateView gives the row's own
 * view, or null for the default row, which onBindView's data then fills.
 */
package com.calverex.smart.archer.api.cell

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.calverex.smart.archer.api.bean.IThingBaseData
import com.calverex.smart.archer.api.extension.ICellShow

interface IArcherCell : ICellShow {
    fun onCreate(context: Context?) {}
    fun onCreateView(parent: ViewGroup): View? = null
    fun onBindView(view: View): IThingBaseData? = null
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}
    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {}
    fun onSaveInstanceState(outState: Bundle) {}
    fun onRestoreInstanceState(savedInstanceState: Bundle) {}
    fun onResume() {}
    fun onPause() {}
    fun onStop() {}
    fun onDestroy() {}
}
