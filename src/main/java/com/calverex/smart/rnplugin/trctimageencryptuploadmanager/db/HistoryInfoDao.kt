/* The upload history table's access (P2PHistoryInfo rows); its queries belong to the upload manager, which is in no file. */
package com.calverex.smart.rnplugin.trctimageencryptuploadmanager.db

import androidx.room.Dao

@Dao
interface HistoryInfoDao
