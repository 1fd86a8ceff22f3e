/* The health store's access to its units; no file of the tree calls a query of it. */
package com.calverex.smart.health.bean.unit;

import androidx.room.Dao;

@Dao
public interface UnitDao {
}
