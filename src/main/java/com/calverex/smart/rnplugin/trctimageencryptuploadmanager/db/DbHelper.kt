/*
 * Holds one Room database for the plugin, built lazily from the Application that saveApplication
 * stores. saveApplication must run before db is first read, or the lateinit field throws. When the
 * database file is first created, the callback runs every entry of MIGRATIONS against it, so a
 * fresh install gets the same schema steps as an upgrade.
 */
package com.calverex.smart.rnplugin.trctimageencryptuploadmanager.db

import android.app.Application
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal object DbHelper {

    private lateinit var application: Application

    private const val DB_NAME = "p2pHistoryInfo.db"

    fun saveApplication(application: Application) {
        DbHelper.application = application
    }

    /**
     * Built on first access and reused after that. Room opens the file named DB_NAME.
     */
    val db: P2PHistoryDatabase by lazy {
        Room
            //建造者模式 依靠Builder类构造   参数1-上下文 参数2-最终数据库类名称 参数3-数据库名
            .databaseBuilder(
                application.applicationContext,
                P2PHistoryDatabase::class.java,
                DB_NAME
            )
            .addCallback(CreatedCallBack)
            .addMigrations(*MIGRATIONS)
            .build()
    }

    object CreatedCallBack : RoomDatabase.Callback() {
        override fun onCreate(db: SupportSQLiteDatabase) {
            // Each migration's migrate runs in array order on the newly created database.
            MIGRATIONS.forEach {
                it.migrate(db)
            }
        }
    }

    private val MIGRATIONS = arrayOf(Migration1)

    object Migration1 : Migration(1, 2) {
        override fun migrate(database: SupportSQLiteDatabase) {
        }

    }

}
