/*
 * Callback for gateway migration state updates; the MigrationInfo it receives may be null.
 */
package com.calverex.smart.device.migration

import androidx.annotation.Keep
import com.calverex.smart.device.migration.bean.MigrationInfo

@Keep
interface IMigratedStateListener {
    fun onMigratedStateChange(migrationInfo: MigrationInfo?)
}
