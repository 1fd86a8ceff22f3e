/* The health store's access to its users; no file of the tree calls a query of it. */
package com.calverex.smart.health.bean.user;

import androidx.room.Dao;

@Dao
public interface UserDao {
}
