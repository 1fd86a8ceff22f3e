/*
 * Requires implementers to expose a read-only integer itemType that identifies their kind.
 */
package com.example.setting.bean

interface MultiItemEntity {
    val itemType: Int
}
