/*
 * Wraps another cell and forwards every lifecycle, view, permission and result call to it, so that
 * cell can be hosted as this AbsBaseArcherCell. ArcherCellEntry.cell unwraps it again.
 */
package com.calverex.smart.personal.archer.adapter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.calverex.smart.archer.api.AbsBaseArcherCell
import com.calverex.smart.archer.api.IArcherContainerControl
import com.calverex.smart.archer.api.bean.IThingBaseData
import com.calverex.smart.archer.api.cell.IArcherCell

class DelegateCell(
    val cell: IArcherCell
) : AbsBaseArcherCell() {

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        return cell.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBindView(view: View): IThingBaseData? {
        return cell.onBindView(view)
    }

    /**
     * If the wrapped cell is an AbsBaseArcherCell, it gets a container control of its own. That
     * control relays loading calls to this wrapper's container and turns update requests into
     * updates of the wrapper, because the container only knows the wrapper. The control is set
     * before the wrapped onCreate, so calls made from there already reach the container.
     */
    override fun onCreate(context: Context?) {
        if (cell is AbsBaseArcherCell) {
            cell.containerControl = object : IArcherContainerControl {
                override fun hideLoading() {
                    containerControl.hideLoading()
                }

                override fun showLoading() {
                    containerControl.showLoading()
                }

                override fun updateCell(cell: IArcherCell) {
                    // The cell argument is ignored here, and the wrapper is always the cell that
                    // gets updated.
                    containerControl.updateCell(this@DelegateCell)
                }
            }
        }
        cell.onCreate(context)
        // Other cells have no way to request updates, so the wrapper requests one itself after the
        // wrapped cell is created.
        if (cell !is AbsBaseArcherCell) {
            containerControl.updateCell(this)
        }
    }

    override fun onCreateView(parent: ViewGroup): View? {
        return cell.onCreateView(parent)
    }

    override fun onDestroy() {
        cell.onDestroy()
    }


    override fun onPause() {
        cell.onPause()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        cell.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        cell.onRestoreInstanceState(savedInstanceState)
    }

    override fun onResume() {
        cell.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        cell.onSaveInstanceState(outState)
    }

    override fun onStop() {
        cell.onStop()
    }

    /**
     * This suspends for as long as the wrapped cell's show does, and returns its result.
     */
    override suspend fun show(): Boolean {
        return cell.show()
    }
}
