/* The health store's access to its scale trends; no file of the tree calls a query of it. */
package com.calverex.smart.health.bean.scale;

import androidx.room.Dao;

@Dao
public interface ScaleTrendDao {
}
