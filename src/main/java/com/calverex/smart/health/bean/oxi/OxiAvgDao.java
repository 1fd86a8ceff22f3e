/* The health store's access to its blood oxygen averages; no file of the tree calls a query of it. */
package com.calverex.smart.health.bean.oxi;

import androidx.room.Dao;

@Dao
public interface OxiAvgDao {
}
