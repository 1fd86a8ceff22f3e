/*
 * Decides whether a cell or group shows; it may suspend to fetch what it needs.
 */
package com.calverex.smart.archer.api.extension

interface ICellShow {
    suspend fun show(): Boolean = true
}
