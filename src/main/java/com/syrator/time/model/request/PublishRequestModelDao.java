/*
 * Maps PublishRequestModel rows in the PUBLISH_REQUEST_MODEL table for greenDAO. Properties,
 * CREATE TABLE, readEntity offsets and bind indexes all follow one column order: id, toId, type,
 * requestParams, fileUploadResult, sendStatus, time. Each bind index is one higher than its
 * offset. Complex fields pass through PublishRequestModel's converters: type and status as
 * integers, the parameter map and upload list as JSON text. A null field binds nothing and reads
 * back as null; only time is NOT NULL.
 */
package com.syrator.time.model.request;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.syrator.time.job.pub.PublishStatus;
import com.syrator.time.model.MediaModel;

import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PUBLISH_REQUEST_MODEL".
*/
public class PublishRequestModelDao extends AbstractDao<PublishRequestModel, Long> {

    public static final String TABLENAME = "PUBLISH_REQUEST_MODEL";

    /**
     * Properties of entity PublishRequestModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 6 must match the cursor offsets in readEntity; id is the primary key
         * stored in the _id column.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property toId = new Property(1, String.class, "toId", false, "TO_ID");
        public final static Property type = new Property(2, Integer.class, "type", false, "TYPE");
        public final static Property requestParams = new Property(3, String.class, "requestParams", false, "REQUEST_PARAMS");
        public final static Property fileUploadResult = new Property(4, String.class, "fileUploadResult", false, "FILE_UPLOAD_RESULT");
        public final static Property sendStatus = new Property(5, Integer.class, "sendStatus", false, "SEND_STATUS");
        public final static Property time = new Property(6, long.class, "time", false, "TIME");
    }

    /**
     * One converter instance per DAO, reused for every row read or written.
     */
    private final PublishRequestModel.MediaModelTypeConverter mediaModelTypeConverter = new PublishRequestModel.MediaModelTypeConverter();
    private final PublishRequestModel.RequestParamsConverter requestParamsConverter = new PublishRequestModel.RequestParamsConverter();
    private final PublishRequestModel.UploadListConverter uploadListConverter = new PublishRequestModel.UploadListConverter();
    private final PublishRequestModel.PublishStatusConverter publishStatusConverter = new PublishRequestModel.PublishStatusConverter();

    public PublishRequestModelDao(DaoConfig config, PublishRequestDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists adds IF NOT EXISTS, turning creation of an existing table into a no-op
        // instead of an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite hand out ids that are never reused, even after rows are
        // deleted.
        db.execSQL("CREATE TABLE " + constraint + "\"PUBLISH_REQUEST_MODEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TO_ID\" TEXT," + // 1: toId
                "\"TYPE\" INTEGER," + // 2: type
                "\"REQUEST_PARAMS\" TEXT," + // 3: requestParams
                "\"FILE_UPLOAD_RESULT\" TEXT," + // 4: fileUploadResult
                "\"SEND_STATUS\" INTEGER," + // 5: sendStatus
                "\"TIME\" INTEGER NOT NULL );"); // 6: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PUBLISH_REQUEST_MODEL\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public Long getKey(PublishRequestModel entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** Reads the primary key at the given column offset. */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset + 0 is the _id column; a NULL key gives null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** Builds an entity from the columns starting at the given offset. */
    @Override
    public PublishRequestModel readEntity(Cursor cursor, int offset) {
        // Builds the entity through the seven-argument constructor, so progressValue, the cached
        // message and the cancel flag start at their defaults. Each column is checked for NULL
        // first, so converters never receive null.
        PublishRequestModel entity = new PublishRequestModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // toId
            cursor.isNull(offset + 2) ? null : mediaModelTypeConverter.convertToEntityProperty(cursor.getInt(offset + 2)), // type
            cursor.isNull(offset + 3) ? null : requestParamsConverter.convertToEntityProperty(cursor.getString(offset + 3)), // requestParams
            cursor.isNull(offset + 4) ? null : uploadListConverter.convertToEntityProperty(cursor.getString(offset + 4)), // fileUploadResult
            cursor.isNull(offset + 5) ? null : publishStatusConverter.convertToEntityProperty(cursor.getInt(offset + 5)), // sendStatus
            cursor.getLong(offset + 6) // time
        );
        return entity;
    }

    /** Fills an existing entity from the columns starting at the given offset. */
    @Override
    public void readEntity(Cursor cursor, PublishRequestModel entity, int offset) {
        // Overwrites only the persisted fields in place; progress, cached message and cancel flag
        // keep whatever the entity already held.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setToId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : mediaModelTypeConverter.convertToEntityProperty(cursor.getInt(offset + 2)));
        entity.setRequestParams(cursor.isNull(offset + 3) ? null : requestParamsConverter.convertToEntityProperty(cursor.getString(offset + 3)));
        entity.setFileUploadResult(cursor.isNull(offset + 4) ? null : uploadListConverter.convertToEntityProperty(cursor.getString(offset + 4)));
        entity.setSendStatus(cursor.isNull(offset + 5) ? null : publishStatusConverter.convertToEntityProperty(cursor.getInt(offset + 5)));
        entity.setTime(cursor.getLong(offset + 6));
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(PublishRequestModel entity) {
        // An entity counts as stored once it has an id.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(PublishRequestModel entity, long rowId) {
        // Copies the SQLite row id into the entity, which is how a newly inserted request gets its
        // id.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, PublishRequestModel entity) {
        // Clearing first matters because prepared statements may be reused: a null field must
        // leave its column NULL rather than keep the previous row's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Leaving id unbound on insert lets the INTEGER PRIMARY KEY column assign the next id.
            stmt.bindLong(1, id);
        }
 
        String toId = entity.getToId();
        if (toId != null) {
            stmt.bindString(2, toId);
        }
 
        // getType never returns null, so this branch always binds, with chat for an unset type.
        MediaModel.MediaModelType type = entity.getType();
        if (type != null) {
            stmt.bindLong(3, mediaModelTypeConverter.convertToDatabaseValue(type));
        }
 
        Map<String, String> requestParams = entity.getRequestParams();
        if (requestParams != null) {
            // Gson writes the map as a JSON object, for example key command with value x becomes
            // {"command":"x"}.
            stmt.bindString(4, requestParamsConverter.convertToDatabaseValue(requestParams));
        }
 
        List<PublishRequestModel.UploadModel> fileUploadResult = entity.getFileUploadResult();
        if (fileUploadResult != null) {
            stmt.bindString(5, uploadListConverter.convertToDatabaseValue(fileUploadResult));
        }
 
        PublishStatus sendStatus = entity.getSendStatus();
        if (sendStatus != null) {
            stmt.bindLong(6, publishStatusConverter.convertToDatabaseValue(sendStatus));
        }
        // time is always bound, matching its NOT NULL column.
        stmt.bindLong(7, entity.getTime());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PublishRequestModel entity) {
        // Same bindings as the DatabaseStatement version but for a raw SQLiteStatement; both
        // versions must change together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String toId = entity.getToId();
        if (toId != null) {
            stmt.bindString(2, toId);
        }
 
        MediaModel.MediaModelType type = entity.getType();
        if (type != null) {
            stmt.bindLong(3, mediaModelTypeConverter.convertToDatabaseValue(type));
        }
 
        Map<String, String> requestParams = entity.getRequestParams();
        if (requestParams != null) {
            stmt.bindString(4, requestParamsConverter.convertToDatabaseValue(requestParams));
        }
 
        List<PublishRequestModel.UploadModel> fileUploadResult = entity.getFileUploadResult();
        if (fileUploadResult != null) {
            stmt.bindString(5, uploadListConverter.convertToDatabaseValue(fileUploadResult));
        }
 
        PublishStatus sendStatus = entity.getSendStatus();
        if (sendStatus != null) {
            stmt.bindLong(6, publishStatusConverter.convertToDatabaseValue(sendStatus));
        }
        stmt.bindLong(7, entity.getTime());
    }

}
