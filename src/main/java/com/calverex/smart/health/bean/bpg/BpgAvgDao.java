/* The health store's access to its blood pressure averages; no file of the tree calls a query of it. */
package com.calverex.smart.health.bean.bpg;

import androidx.room.Dao;

@Dao
public interface BpgAvgDao {
}
