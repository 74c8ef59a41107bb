package com.syrator.time.model.request;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.a.a.d_2;

/**
 * Master of DAO (schema version 2): knows all DAOs.
*/
public class PublishRequestDaoMaster extends org.greenrobot.a.b_2 {

    /** Creates underlying database table using DAOs. */
    public static void createTable(org.greenrobot.a.a.a_2 db, boolean ifNotExists) {
        PublishRequestModelDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropTable(org.greenrobot.a.a.a_2 db, boolean ifExists) {
        PublishRequestModelDao.dropTable(db, ifExists);
    }
    
    public static abstract class DevOpenHelper extends org.greenrobot.a.a.b_2 {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            // Schema version 2 appears here, in the master constructor and in the log message; all
            // three must agree.
            super(context, name, factory, 2);
        }

        @Override
        public void a(org.greenrobot.a.a.a_2 db) {
            Log.i("greenDAO", "Creating tables for schema version 2");
            // Creates the table without IF NOT EXISTS, so this fails if the table already exists.
            createTable(db, false);
        }
    }

    public PublishRequestDaoMaster(SQLiteDatabase db) {
        this(new d_2(db));
    }

    public PublishRequestDaoMaster(org.greenrobot.a.a.a_2 db) {
        super(db, 2);
        // PublishRequestModelDao is the only DAO registered in this schema.
        a(PublishRequestModelDao.class);
    }

    public PublishRequestDaoSession newSession() {
        return new PublishRequestDaoSession(a, org.greenrobot.a.b.d_2.Session, c);
    }

}
