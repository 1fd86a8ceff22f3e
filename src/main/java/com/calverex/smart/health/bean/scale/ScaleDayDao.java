/* The health store's access to its scale readings by day; no file of the tree calls a query of it. */
package com.calverex.smart.health.bean.scale;

import androidx.room.Dao;

@Dao
public interface ScaleDayDao {
}
