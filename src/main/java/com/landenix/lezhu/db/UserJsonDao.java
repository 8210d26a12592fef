/*
 * Maps UserJson objects to rows of a two-column table for greenDAO: an autoincrement id and a
 * nullable text column. createTable and dropTable manage the schema, and bindValues writes an
 * entity into a prepared insert or update statement. readEntity and readKey read a cursor row
 * back, and updateKeyAfterInsert copies the new row id into the entity. Properties ordinals, the
 * CREATE columns, the bind indexes and the cursor offsets all follow the same order: id, then
 * userJson.
 */
package com.landenix.lezhu.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.landenix.lezhu.beans.UserJson;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER_JSON".
*/
public class UserJsonDao extends AbstractDao<UserJson, Long> {

    public static final String TABLENAME = "USER_JSON";

    /**
     * Properties of entity UserJson.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 and the primary key, stored in the _id column. Ordinals must match the column
         * order used when binding and reading.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property UserJson = new Property(1, String.class, "userJson", false, "USER_JSON");
    }


    public UserJsonDao(DaoConfig config) {
        super(config);
    }
    
    public UserJsonDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, creating a table that already exists makes execSQL throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER_JSON\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ," + // 0: id
                "\"USER_JSON\" TEXT);"); // 1: userJson
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_JSON\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, UserJson entity) {
        // Clearing first matters because statements are reused. A null userJson leaves index 2
        // unbound, so the column is written as NULL rather than the previous entity's text.
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getId());
 
        String userJson = entity.getUserJson();
        if (userJson != null) {
            stmt.bindString(2, userJson);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserJson entity) {
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getId());
 
        String userJson = entity.getUserJson();
        if (userJson != null) {
            stmt.bindString(2, userJson);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column, so the id sits at offset + 0
        // and userJson at offset + 1.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public UserJson readEntity(Cursor cursor, int offset) {
        // A NULL USER_JSON column is read as a null string; getString is called only when the
        // column holds a value.
        UserJson entity = new UserJson( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // userJson
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UserJson entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        entity.setUserJson(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(UserJson entity, long rowId) {
        // After an insert, the row id the database assigned becomes the entity's id, so a later
        // update of the same object targets that row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(UserJson entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(UserJson entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
