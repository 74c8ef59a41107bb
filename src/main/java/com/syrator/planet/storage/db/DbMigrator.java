/*
 * migrate runs migrateTable on each DAO class in argument order. There the old table moves to the
 * temp name, and createTable rebuilds the table by reflection. getColumns lists the old columns,
 * and one INSERT ... SELECT, built with join, copies the shared ones; a table not yet present is
 * only created.
 */
package com.syrator.planet.storage.db;

import android.database.Cursor;

import com.eldabex.base.log.Logger;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Upgrades greenDAO tables to a new schema without losing their rows: each table is renamed
 * aside, created again from its DAO, and refilled with the columns the old and new versions have
 * in common. Columns that were dropped lose their data; new columns get their defaults.
 */
public class DbMigrator {
    private static final String TEMP_SUFFIX = "_MIGRATION_TEMP";
    private static final DbMigrator INSTANCE = new DbMigrator();

    public static DbMigrator getInstance() {
        return INSTANCE;
    }

    private DbMigrator() {
    }

    @SafeVarargs
    public final void migrate(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            migrateTable(db, daoClass);
        }
    }

    private void migrateTable(Database db, Class<? extends AbstractDao<?, ?>> daoClass) {
        DaoConfig config = new DaoConfig(db, daoClass);
        String table = config.tablename;
        String tempTable = table + TEMP_SUFFIX;
        boolean existed = tableExists(db, table);

        if (existed) {
            // Clears any table already holding the temp name so the rename cannot collide with it.
            db.execSQL("DROP TABLE IF EXISTS \"" + tempTable + "\"");
            db.execSQL("ALTER TABLE \"" + table + "\" RENAME TO \"" + tempTable + "\"");
        }
        // Passing true makes greenDAO's generated createTable use IF NOT EXISTS.
        createTable(db, daoClass);
        if (!existed) {
            Logger.debug("migrate: created table " + table);
            return;
        }

        Set<String> oldColumns = new HashSet<>(getColumns(db, tempTable));
        List<String> kept = new ArrayList<>();
        // Keeps the new schema's columns the old table had, e.g. old _id, NAME, AGE and new _id,
        // NAME, EMAIL keep _id and NAME; AGE is lost, EMAIL gets its default.
        for (String column : config.allColumns) {
            if (oldColumns.contains(column)) {
                kept.add("\"" + column + "\"");
            }
        }
        // With no shared column the insert is skipped and the new table starts empty.
        if (!kept.isEmpty()) {
            String columns = join(kept);
            db.execSQL("INSERT INTO \"" + table + "\" (" + columns + ") SELECT " + columns
                    + " FROM \"" + tempTable + "\"");
        }
        db.execSQL("DROP TABLE \"" + tempTable + "\"");
        createTable(db, daoClass);
        Logger.debug("migrate: table " + table + " kept columns " + kept);
    }

    /**
     * Uses the static createTable(Database, boolean) every generated DAO has.
     */
    private static void createTable(Database db, Class<? extends AbstractDao<?, ?>> daoClass) {
        try {
            Method method = daoClass.getMethod("createTable", Database.class, boolean.class);
            // A null receiver since the method is static; any reflection or SQL failure becomes an
            // IllegalStateException.
            method.invoke(null, db, true);
        } catch (Exception e) {
            throw new IllegalStateException("cannot create table of " + daoClass.getName(), e);
        }
    }

    private static boolean tableExists(Database db, String table) {
        // The table name is bound as a parameter; a count above zero means it exists.
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{table});
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    private static List<String> getColumns(Database db, String table) {
        List<String> columns = new ArrayList<>();
        // Gives one row per column, its name in the "name" field.
        Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null);
        try {
            int nameIndex = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) {
                columns.add(cursor.getString(nameIndex));
            }
        } finally {
            cursor.close();
        }
        return columns;
    }

    private static String join(List<String> parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            // A separator before every part but the first, e.g. two quoted names become "_id",
            // "NAME".
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(part);
        }
        return builder.toString();
    }
}
