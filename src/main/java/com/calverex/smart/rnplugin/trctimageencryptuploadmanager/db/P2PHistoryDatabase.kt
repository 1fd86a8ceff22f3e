/*
 * Room database at schema version 1 with a single P2PHistoryInfo table. Room generates createDao,
 * and historyInfoDao keeps the first DAO it returns for all later calls.
 */
package com.calverex.smart.rnplugin.trctimageencryptuploadmanager.db

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(
    version = 1,
    entities = [P2PHistoryInfo::class],
    exportSchema = false
)
//（版本、实体列表、导出Schema） 数据库升级需要用到
abstract class P2PHistoryDatabase : RoomDatabase() {

    val historyInfoDao : HistoryInfoDao by lazy {
        createDao()
    }

    //抽象方法，由Room自动生成具体代码
    abstract fun createDao(): HistoryInfoDao
}
