/*
 * The kinds of archer rows: a group's header, its ordinary cells and its footer. index is the
 * value kept in the cell tables and used as the row's view kind.
 */
package com.calverex.smart.archer.anno

enum class CellType(val index: Int) {
    DEFAULT(0),
    HEADER(1),
    FOOTER(2)
}
