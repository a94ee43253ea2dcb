// Stand-in for ActiveAndroid (no registry serves it): the members this app calls, over android.database.sqlite.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.util.Date;

/**
 * A stored row. The row id is kept here under a name of its own: the app's models declare their
 * own id fields and getId() methods.
 */
public abstract class Model {
    private Long mRowId = null;

    public Model() {
        // No database access here: Gson builds models off the main thread.
    }

    /** Inserts the row when it has no row id yet, else updates it; returns the row id (-1 when the insert failed). */
    public Long save() {
        // Unlike ActiveAndroid, save and delete send no content-resolver change notice and keep no
        // entity cache.
        TableInfo info = Cache.getTableInfo(getClass());
        SQLiteDatabase db = Cache.openDatabase();
        ContentValues values = new ContentValues();
        try {
            for (Field field : info.fields) {
                putValue(values, TableInfo.columnName(field), field.get(this));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        if (mRowId == null) {
            mRowId = db.insert(info.tableName, null, values);
        } else {
            db.update(info.tableName, values, info.idName + "=?", new String[]{mRowId.toString()});
        }
        return mRowId;
    }

    public void delete() {
        TableInfo info = Cache.getTableInfo(getClass());
        Cache.openDatabase().delete(info.tableName, info.idName + "=?", new String[]{String.valueOf(mRowId)});
    }

    /** Fills this model from the current row of a cursor over its table (used by the query classes). */
    public final void loadFromCursor(Cursor cursor) {
        TableInfo info = Cache.getTableInfo(getClass());
        int idIndex = cursor.getColumnIndex(info.idName);
        if (idIndex >= 0 && !cursor.isNull(idIndex)) {
            mRowId = cursor.getLong(idIndex);
        }
        try {
            for (Field field : info.fields) {
                int index = cursor.getColumnIndex(TableInfo.columnName(field));
                if (index < 0) {
                    continue;
                }
                // Model-typed and enum fields are skipped here, whereas ActiveAndroid loads the
                // referenced row and the enum constant.
                Class<?> type = field.getType();
                if (cursor.isNull(index)) {
                    if (!type.isPrimitive()) {
                        field.set(this, null);
                    }
                } else if (type == Integer.class || type == int.class) {
                    field.set(this, cursor.getInt(index));
                } else if (type == Long.class || type == long.class) {
                    field.set(this, cursor.getLong(index));
                } else if (type == Double.class || type == double.class) {
                    field.set(this, cursor.getDouble(index));
                } else if (type == Float.class || type == float.class) {
                    field.set(this, cursor.getFloat(index));
                } else if (type == Boolean.class || type == boolean.class) {
                    field.set(this, cursor.getInt(index) != 0);
                } else if (type == Date.class) {
                    field.set(this, new Date(cursor.getLong(index)));
                } else if (type == String.class) {
                    field.set(this, cursor.getString(index));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void putValue(ContentValues values, String column, Object value) {
        if (value == null) {
            values.putNull(column);
        } else if (value instanceof Integer) {
            values.put(column, (Integer) value);
        } else if (value instanceof Long) {
            values.put(column, (Long) value);
        } else if (value instanceof Double) {
            values.put(column, (Double) value);
        } else if (value instanceof Float) {
            values.put(column, (Float) value);
        } else if (value instanceof Boolean) {
            values.put(column, (Boolean) value ? 1 : 0);
        } else if (value instanceof Date) {
            values.put(column, ((Date) value).getTime());
        } else if (value instanceof Model) {
            values.put(column, ((Model) value).mRowId);
        } else {
            values.put(column, value.toString());
        }
    }

    /** A query argument as SQLite is given it: dates as epoch ms, flags as 1/0, models as their row id. */
    public static String toSqlArgument(Object value) {
        if (value instanceof Date) {
            return String.valueOf(((Date) value).getTime());
        } else if (value instanceof Boolean) {
            return (Boolean) value ? "1" : "0";
        } else if (value instanceof Model) {
            return String.valueOf(((Model) value).mRowId);
        }
        return String.valueOf(value);
    }
}
