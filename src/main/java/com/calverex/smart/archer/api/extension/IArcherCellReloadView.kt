/*
 * Lets the list's owner adjust each row after its cell has bound it.
 */
package com.calverex.smart.archer.api.extension

import android.view.View

interface IArcherCellReloadView {
    fun rebindView(view: View, name: String)
}
