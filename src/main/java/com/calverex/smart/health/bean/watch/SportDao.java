/* The health store's access to its sport records; no file of the tree calls a query of it. */
package com.calverex.smart.health.bean.watch;

import androidx.room.Dao;

@Dao
public interface SportDao {
}
