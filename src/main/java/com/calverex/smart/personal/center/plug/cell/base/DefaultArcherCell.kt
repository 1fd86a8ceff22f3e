/*
 * Gives archer cells a do-nothing default for every lifecycle and result callback except two:
 * creation asks the container to update this cell, and resume repeats that request only when a
 * subclass sets justUpdateCellOnCreate to false.
 */
package com.calverex.smart.personal.center.plug.cell.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.calverex.smart.archer.api.AbsBaseArcherCell
import com.calverex.smart.archer.api.bean.IThingBaseData

open class DefaultArcherCell: AbsBaseArcherCell() {
    open val justUpdateCellOnCreate:Boolean = true
    /**
     * Returns null, so this base cell supplies no data of its own for the bound view.
     */
    override fun onBindView(view: View): IThingBaseData? {
        return null
    }

    override fun onCreate(context: Context?) {
        containerControl.updateCell(this)
    }

    override fun onResume() {
        if(!justUpdateCellOnCreate){
            containerControl.updateCell(this)
        }
    }

    override fun onPause() {
    }

    override fun onDestroy() {
    }

    override fun onSaveInstanceState(outState: Bundle) {
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
    }

    override fun onStop() {
    }
}
