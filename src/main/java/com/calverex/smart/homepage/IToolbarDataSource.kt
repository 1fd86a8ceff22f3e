/*
 * Supplies the home toolbar's content: name, avatar and manage flag as x_2 holders, and the rest
 * as plain nullable values.
 */
package com.calverex.smart.homepage

import android.graphics.drawable.Drawable
import android.view.View
import androidx.lifecycle.x_2

interface IToolbarDataSource {
    fun getFamilyName(): x_2<String>?
    fun getAddMenuName(): String?
    fun getAddIcon(): Drawable?
    fun getCustomSelectView(): View?
    fun getAvatar(): x_2<String>?
    fun getShowFamilyManage(): x_2<Boolean?>?
}
