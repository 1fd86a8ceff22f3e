/*
 * Describes the multi-camera screen setup: orientation, layout style, the camera indices in the
 * main window (as rows) and in the floating window, the selected position and the gun-ball linkage
 * group.
 */
package com.calverex.smart.camera.middleware.multicameraV2

import androidx.annotation.Keep

@Keep
data class UiConfig(
    /**
     * 当前屏幕方向
     */
    var screenMode: ScreenMode = ScreenMode.LONG,

    /**
     * 当前布局模式
     */
    var layoutStyle: LayoutStyle = LayoutStyle.TILED,

    /**
     * 主屏窗口
     * 表格结构，列表的每个数据代表水平的一行数据
     */
    val mainWindow: List<MutableList<Int>> = emptyList<MutableList<Int>>().toMutableList(),

    /**
     * 小窗口的摄像头序号
     */
    val floatingWindow: MutableList<Int> = emptyList<Int>().toMutableList(),

    /**
     * 主窗口在主窗口列表中的位置
     */
    var selectedIndex: Int = 0,

    /**
     * 是否开启枪球联动，默认为 false
     */
    var enableGunBallLinkage: Boolean = false,

    /**
     * 联动列表：相互联动的摄像头的 index
     */
    val linkedGroup: List<Int> = emptyList(),
)
