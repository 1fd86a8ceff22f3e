/*
 * Marks a class as an archer cell: name is the cellType that the JSON lists name it by, type its
 * kind of row.
 */
package com.calverex.smart.archer.anno

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class ArcherCell(val name: String, val type: CellType = CellType.DEFAULT)
