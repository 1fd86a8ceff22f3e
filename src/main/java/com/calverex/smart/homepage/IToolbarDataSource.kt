/*
 * Supplies the home toolbar's content: name, avatar and manage flag as x_2 holders, and the rest
 * as plain nullable values.
 */
package com.calverex.smart.homepage

import android.graphics.drawable.Drawable
import android.view.View
import androidx.lifecycle.x_2

interface IToolbarDataSource {
    val familyName: x_2<String>?
    val addMenuName: String?
    val addIcon: Drawable?
    val customSelectView: View?
    val avatar: x_2<String>?
    val showFamilyManage: x_2<Boolean>?
}
