/* The health store's access to its common readings by hour; no file of the tree calls a query of it. */
package com.calverex.smart.health.bean.common;

import androidx.room.Dao;

@Dao
public interface CommonHourDao {
}
