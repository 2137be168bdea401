package app.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import app.annotation.Column;
import app.annotation.PrimaryKey;
import app.dbhelper.BaseDbHelper;

/**
 * Stores and reads entities of type T (the subclass's type argument) through their Column fields.
 */
public class BaseDao<T> {
    private final SQLiteOpenHelper helper;
    private final Class<T> entityClass;

    @SuppressWarnings("unchecked")
    public BaseDao(SQLiteOpenHelper helper) {
        this.helper = helper;
        Type type = getClass().getGenericSuperclass();
        this.entityClass = (Class<T>) ((ParameterizedType) type).getActualTypeArguments()[0];
    }

    /** Inserts one row; an int primary key left at 0 is assigned by the database. Returns the row id. */
    public long insert(T item) {
        ContentValues values = new ContentValues();
        try {
            for (Field f : entityClass.getFields()) {
                Column column = f.getAnnotation(Column.class);
                if (column == null) {
                    continue;
                }
                Object v = f.get(item);
                if (f.getAnnotation(PrimaryKey.class) != null && v instanceof Number
                        && ((Number) v).longValue() == 0) {
                    continue;
                }
                if (v == null) {
                    values.putNull(column.name());
                } else if (v instanceof Boolean) {
                    values.put(column.name(), (Boolean) v ? 1 : 0);
                } else if (v instanceof Double || v instanceof Float) {
                    values.put(column.name(), ((Number) v).doubleValue());
                } else if (v instanceof Number) {
                    values.put(column.name(), ((Number) v).longValue());
                } else {
                    values.put(column.name(), v.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        return db.insert(BaseDbHelper.tableName(entityClass), null, values);
    }

    /** Runs a query (values passed in args) and maps each row's columns onto new entities. */
    public List<T> query(String sql, String[] args) {
        List<T> list = new ArrayList<>();
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, args);
        try {
            while (cursor.moveToNext()) {
                T item = entityClass.newInstance();
                for (Field f : entityClass.getFields()) {
                    Column column = f.getAnnotation(Column.class);
                    int index = column == null ? -1 : cursor.getColumnIndex(column.name());
                    if (index < 0 || cursor.isNull(index)) {
                        continue;
                    }
                    Class<?> t = f.getType();
                    if (t == int.class || t == Integer.class) {
                        f.set(item, cursor.getInt(index));
                    } else if (t == long.class || t == Long.class) {
                        f.set(item, cursor.getLong(index));
                    } else if (t == boolean.class || t == Boolean.class) {
                        f.set(item, cursor.getInt(index) != 0);
                    } else if (t == double.class || t == Double.class) {
                        f.set(item, cursor.getDouble(index));
                    } else if (t == float.class || t == Float.class) {
                        f.set(item, cursor.getFloat(index));
                    } else {
                        f.set(item, cursor.getString(index));
                    }
                }
                list.add(item);
            }
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        return list;
    }
}
