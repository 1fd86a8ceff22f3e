/*
 * Supplies the home toolbar's content: name, avatar and manage flag as LiveData holders, and the
 * rest as plain nullable values.
 */
package com.calverex.smart.homepage

import android.graphics.drawable.Drawable
import android.view.View
import androidx.lifecycle.LiveData

interface IToolbarDataSource {
    val familyName: LiveData<String>?
    val addMenuName: String?
    val addIcon: Drawable?
    val customSelectView: View?
    val avatar: LiveData<String>?
    val showFamilyManage: LiveData<Boolean>?
}
