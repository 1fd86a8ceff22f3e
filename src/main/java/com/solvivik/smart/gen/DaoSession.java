/*
 * A greenDAO session of the app's database, as greenDAO would generate it for a schema that holds
 * no entities yet.
 */
package com.solvivik.smart.gen;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoSession extends AbstractDaoSession {
    public DaoSession(Database db, IdentityScopeType type) {
        super(db);
    }
}
