/*
 * Implements greenDAO's AbstractDao once for all plain tables, using reflection in place of
 * per-entity mapping code. A subclass's static Properties class drives both sides. createTable
 * reads it to emit the schema, and the constructor resolves each DaoConfig property to the entity
 * field of the same name. The other methods then share one rule: property index i is bind
 * parameter i + 1, cursor column offset + i and mFields[i], and the key is read at the primary
 * key's ordinal.
 */
package com.qualerel.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Comparator;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.DaoException;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * greenDAO DAO for plain tables: each property of the DAO's Properties class maps to the entity
 * field of the same name. The column type follows the property type (text, integer or real); a
 * primary key property is the auto-increment _id.
 */
public abstract class TableDao<T> extends AbstractDao<T, Long> {

    private final Class<T> mEntityClass;
    /**
     * Entity fields in DaoConfig property order, each made accessible, so mFields[i] always pairs
     * with config.properties[i].
     */
    private final Field[] mFields;
    /**
     * Null when the config has no primary key property. readKey, getKey and updateKeyAfterInsert
     * then return null.
     */
    private final Property mPk;

    protected TableDao(DaoConfig config, AbstractDaoSession daoSession, Class<T> entityClass) {
        super(config, daoSession);
        mEntityClass = entityClass;
        mPk = config.pkProperty;
        mFields = new Field[config.properties.length];
        for (int i = 0; i < mFields.length; i++) {
            // Every property name must resolve to a field here. A misspelled name therefore fails
            // at DAO construction with a DaoException, not at the first query.
            mFields[i] = field(entityClass, config.properties[i].name);
        }
    }

    private static Field field(Class<?> cls, String name) {
        // Walks up the class chain, so a field declared in an entity's superclass is found too,
        // and the nearest declaring class wins.
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // look in the super class
            }
        }
        throw new DaoException("No field " + name + " in " + cls);
    }

    /** The properties of a DAO's Properties class, by ordinal. */
    static Property[] properties(Class<?> propertiesClass) {
        // Each declared field is read with get(null) and cast to Property, so a Properties class
        // may hold only static Property fields.
        Field[] fields = propertiesClass.getDeclaredFields();
        Property[] properties = new Property[fields.length];
        try {
            for (int i = 0; i < fields.length; i++) {
                properties[i] = (Property) fields[i].get(null);
            }
        } catch (IllegalAccessException e) {
            throw new DaoException(e);
        }
        // Sorting by ordinal makes column order independent of declaration order. Id at ordinal 0
        // becomes the first column, and CityId at 1 becomes the second.
        Arrays.sort(properties, new Comparator<Property>() {
            @Override
            public int compare(Property a, Property b) {
                return a.ordinal - b.ordinal;
            }
        });
        return properties;
    }

    /** Creates the table of the given Properties class. */
    static void createTable(SQLiteDatabase db, boolean ifNotExists, String tableName, Class<?> propertiesClass) {
        StringBuilder sql = new StringBuilder("CREATE TABLE ").append(ifNotExists ? "IF NOT EXISTS " : "")
                .append('\'').append(tableName).append("' (");
        Property[] properties = properties(propertiesClass);
        for (int i = 0; i < properties.length; i++) {
            Property p = properties[i];
            // For InlandStartCityDao with ifNotExists true the loop yields CREATE TABLE IF NOT
            // EXISTS 'inland_start_city' ('_id' INTEGER PRIMARY KEY AUTOINCREMENT,'city_id'
            // TEXT,'city_name' TEXT,'city_py' TEXT,'hot' TEXT); with a comma before every column
            // except the first.
            sql.append(i == 0 ? "" : ",").append('\'').append(p.columnName).append("' ").append(sqlType(p.type));
            if (p.primaryKey) {
                sql.append(" PRIMARY KEY AUTOINCREMENT");
            }
        }
        db.execSQL(sql.append(");").toString());
    }

    static void dropTable(SQLiteDatabase db, boolean ifExists, String tableName) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + tableName + "'");
    }

    /**
     * Only String maps to TEXT, and only float and double types map to REAL. Every other type,
     * including Long, Integer and Boolean, falls through to INTEGER.
     */
    private static String sqlType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        } else if (type == Double.class || type == double.class || type == Float.class || type == float.class) {
            return "REAL";
        }
        return "INTEGER";
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, T entity) {
        // The statement can be reused for the next entity, and null or unhandled values are
        // skipped below. Without this clear, a skipped parameter would keep the previous entity's
        // value instead of binding NULL.
        stmt.clearBindings();
        for (int i = 0; i < mFields.length; i++) {
            Object value = get(mFields[i], entity);
            if (value instanceof String) {
                // SQLite bind indices start at 1, hence i + 1. The statement's columns must follow
                // the same property order as mFields.
                stmt.bindString(i + 1, (String) value);
            } else if (value instanceof Double || value instanceof Float) {
                stmt.bindDouble(i + 1, ((Number) value).doubleValue());
            } else if (value instanceof Number) {
                stmt.bindLong(i + 1, ((Number) value).longValue());
            } else if (value instanceof Boolean) {
                // Booleans are stored as 1 or 0, matching the INTEGER column and the getShort != 0
                // test in readEntity.
                stmt.bindLong(i + 1, (Boolean) value ? 1L : 0L);
            }
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key column sits at offset plus the key's ordinal. A NULL in that column, or a DAO
        // without a key, gives null.
        return mPk == null || cursor.isNull(offset + mPk.ordinal) ? null : cursor.getLong(offset + mPk.ordinal);
    }

    @Override
    public T readEntity(Cursor cursor, int offset) {
        try {
            // newInstance needs an accessible no-argument constructor, and instantiation failures
            // are rethrown as DaoException.
            T entity = mEntityClass.newInstance();
            readEntity(cursor, entity, offset);
            return entity;
        } catch (InstantiationException | IllegalAccessException e) {
            throw new DaoException(e);
        }
    }

    @Override
    public void readEntity(Cursor cursor, T entity, int offset) {
        for (int i = 0; i < mFields.length; i++) {
            Field field = mFields[i];
            Class<?> type = field.getType();
            int column = offset + i;
            Object value;
            if (cursor.isNull(column)) {
                if (type.isPrimitive()) {
                    // A NULL column is skipped for a primitive field, which cannot hold null, so
                    // that field keeps whatever value the entity already had.
                    continue;
                }
                value = null;
            } else if (type == String.class) {
                value = cursor.getString(column);
            } else if (type == Long.class || type == long.class) {
                value = cursor.getLong(column);
            } else if (type == Integer.class || type == int.class) {
                value = cursor.getInt(column);
            } else if (type == Boolean.class || type == boolean.class) {
                value = cursor.getShort(column) != 0;
            } else {
                // Any field type not matched above is read as a double.
                value = cursor.getDouble(column);
            }
            set(field, entity, value);
        }
    }

    @Override
    protected Long updateKeyAfterInsert(T entity, long rowId) {
        if (mPk == null) {
            return null;
        }
        set(mFields[mPk.ordinal], entity, rowId);
        return rowId;
    }

    @Override
    public Long getKey(T entity) {
        // Reads the key field at the key's ordinal and casts the value to Long, so the key field
        // must be long or Long.
        return mPk == null || entity == null ? null : (Long) get(mFields[mPk.ordinal], entity);
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    /**
     * These helpers rethrow IllegalAccessException as the unchecked DaoException, so callers need
     * no checked handling.
     */
    private static Object get(Field field, Object entity) {
        try {
            return field.get(entity);
        } catch (IllegalAccessException e) {
            throw new DaoException(e);
        }
    }

    private static void set(Field field, Object entity, Object value) {
        try {
            field.set(entity, value);
        } catch (IllegalAccessException e) {
            throw new DaoException(e);
        }
    }
}
