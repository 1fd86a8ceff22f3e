/*
 * Opens SQLCipher-backed databases by handing each configuration to ThingSupportOpenHelper with
 * the passphrase bytes, a hook that does nothing before or after keying, and write-ahead logging
 * on.
 */
package com.calverex.smart.encrypteddb

import androidx.sqlite.db.SupportSQLiteOpenHelper
import net.zetetic.database.sqlcipher.SQLiteConnection
import net.zetetic.database.sqlcipher.SQLiteDatabaseHook

class ThingRoomEncryptFactory(private val encrypt: String): SupportSQLiteOpenHelper.Factory {

    /**
     * Kotlin's toByteArray encodes as UTF-8, so the key is the UTF-8 bytes of encrypt.
     */
    private val passphrase: ByteArray = encrypt.toByteArray()

    private val hook: SQLiteDatabaseHook = object : SQLiteDatabaseHook {
        override fun preKey(connection: SQLiteConnection?) {

        }

        override fun postKey(connection: SQLiteConnection?) {
        }
    }

    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper {
        return ThingSupportOpenHelper(configuration, passphrase, hook, enableWriteAheadLogging = true)
    }
}
