/*
 * Entry point to the greenDAO schema for stored publish requests at schema version 2. The
 * constructor registers PublishRequestModelDao with the base master, and the static helpers create
 * or drop its table. newSession hands out PublishRequestDaoSession objects that share the master's
 * database and DAO configuration map.
 */
package com.syrator.time.model.request;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 2): knows all DAOs.
*/
public class PublishRequestDaoMaster extends AbstractDaoMaster {

    /** Creates underlying database table using DAOs. */
    public static void createTable(Database db, boolean ifNotExists) {
        PublishRequestModelDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropTable(Database db, boolean ifExists) {
        PublishRequestModelDao.dropTable(db, ifExists);
    }
    
    /**
     * DevOpenHelper is abstract, so a concrete subclass must be supplied to open the database.
     */
    public static abstract class DevOpenHelper extends DatabaseOpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            // The version 2 given here must match the 2 passed to the master constructor, or the
            // helper and master disagree on the schema.
            super(context, name, factory, 2);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version 2");
            // false means no IF NOT EXISTS, so this relies on onCreate running only for a fresh
            // database; an existing table would make CREATE TABLE throw.
            createTable(db, false);
        }
    }

    public PublishRequestDaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public PublishRequestDaoMaster(Database db) {
        super(db, 2);
        registerDaoClass(PublishRequestModelDao.class);
    }

    public PublishRequestDaoSession newSession() {
        // The default Session scope makes loads of the same key within one session return the same
        // entity object.
        return new PublishRequestDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public PublishRequestDaoSession newSession(IdentityScopeType type) {
        return new PublishRequestDaoSession(db, type, daoConfigMap);
    }

}
