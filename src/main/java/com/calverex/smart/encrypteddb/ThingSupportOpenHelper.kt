/*
 * The encrypted database's open helper: SQLCipher's support helper, keyed with the passphrase.
 * Written from ThingRoomEncryptFactory, its one caller.
 */
package com.calverex.smart.encrypteddb

import androidx.sqlite.db.SupportSQLiteOpenHelper
import net.zetetic.database.sqlcipher.SQLiteDatabaseHook
import net.zetetic.database.sqlcipher.SupportHelper

internal class ThingSupportOpenHelper(
    configuration: SupportSQLiteOpenHelper.Configuration,
    passphrase: ByteArray,
    hook: SQLiteDatabaseHook,
    enableWriteAheadLogging: Boolean
) : SupportHelper(configuration, passphrase, hook, enableWriteAheadLogging)
