/*
 * Open base cell that gives every lifecycle and result callback an empty body, so subclasses
 * override only what they use. It binds no data of its own.
 */
package com.calverex.smart.personal.setting.plug.cell.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.calverex.smart.archer.api.AbsBaseArcherCell
import com.calverex.smart.archer.api.bean.IThingBaseData

open class DefaultArcherCell : AbsBaseArcherCell() {
    override fun onCreate(context: Context?) {
        // Asks the container to refresh this cell as soon as it is created, before any callback
        // below can run.
        containerControl.updateCell(this)
    }

    override fun onBindView(view: View): IThingBaseData? {
        // Returning null means this base supplies no bound data object.
        return null
    }

    override fun onSaveInstanceState(outState: Bundle) {

    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {

    }

    override fun onStop() {
    }

    override fun onResume() {

    }

    override fun onPause() {
    }

    override fun onDestroy() {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {

    }
}
