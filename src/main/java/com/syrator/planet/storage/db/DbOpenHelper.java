/*
 * Opens the app's SQLite database through the generated greenDAO DevOpenHelper and, when the
 * schema version changes, logs both versions and passes the database to DbMigrator with
 * PublishRequestModelDao as the DAO to migrate.
 */
package com.syrator.planet.storage.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.eldabex.base.log.Logger;
import com.syrator.time.model.request.PublishRequestDaoMaster;
import com.syrator.time.model.request.PublishRequestModelDao;

import org.greenrobot.greendao.database.Database;

public class DbOpenHelper extends PublishRequestDaoMaster.DevOpenHelper{
    public DbOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory){
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        Logger.debug("upgrade db from "+oldVersion+" to "+newVersion);
        // super.onUpgrade is not called, so the parent's own upgrade step never runs.
        DbMigrator.getInstance().migrate(db, PublishRequestModelDao.class);
    }
}
