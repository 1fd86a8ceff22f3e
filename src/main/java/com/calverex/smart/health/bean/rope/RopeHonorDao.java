/* The health store's access to its jump rope honours (the RopeHonorData table); no file of the tree calls a query of it. */
package com.calverex.smart.health.bean.rope;

import androidx.room.Dao;

@Dao
public interface RopeHonorDao {
}
