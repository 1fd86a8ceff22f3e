/*
 * Contract for gateway migration: it lists gateways that can take part, checks whether a gateway
 * supports migration, reads its current state and starts a migration. Each of these calls answers
 * asynchronously through a Business.ResultListener. State changes are pushed to registered
 * IMigratedStateListener instances, and the companion holds the migration state strings.
 */
package com.calverex.smart.device.migration

import androidx.annotation.Keep
import com.calverex.smart.android.network.Business
import com.calverex.smart.device.migration.bean.MigrationInfo
import java.util.ArrayList

@Keep
interface IDeviceMigrationManager {

    fun getEnableMigratedGatewayList(gwId: String?, gid:Long, listener: Business.ResultListener<ArrayList<String>>?)

    fun isSupportedMigrationWithGwId(gwId: String?, listener: Business.ResultListener<Boolean>?)

    fun getMigratedGwState(gwId: String?, listener: Business.ResultListener<MigrationInfo>?)

    fun startMigrateGateway(
        sourcesGwId: String?,
        snOrGwId: String?,
        gid:Long,
        listener: Business.ResultListener<MigrationInfo>?
    )

    /**
     * Both listener methods accept null, as does every id and callback parameter in this
     * interface.
     */
    fun addMigratedStateListener(listener: IMigratedStateListener?)

    fun removeMigratedStateListener(listener: IMigratedStateListener?)

    fun onDestroy()

    /**
     * Plain string constants, so compare them by value with ==, not by identity.
     */
    companion object {
        const val DEVICE_DATA_INIT = "DEVICE_DATA_INIT"

        /**
         * Migrated device configuration initialization
         */
        const val DEVICE_CONFIG_INIT = "DEVICE_CONFIG_INIT"

        const val OS_CONFIG_INIT = "OS_CONFIG_INIT"

        /**
         * Migration succeeded
         */
        const val FINISH = "FINISH"

        const val NONE = "NONE"

        /**
         * Migration failed
         */
        const val FAILED = "FAILED"
    }
}
