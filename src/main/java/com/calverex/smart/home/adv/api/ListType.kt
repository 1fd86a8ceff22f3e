/*
 * List layouts, each paired with the string stored in type.
 */
package com.calverex.smart.home.adv.api

enum class ListType(val type: String) {
    //单排列表
    LINE("line"),

    //多排列表
    GIRD("gird"),

    //ipc 列表
    IPC("ipc")
}
