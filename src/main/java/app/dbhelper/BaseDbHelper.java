package app.dbhelper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Field;

import app.annotation.Column;
import app.annotation.PrimaryKey;
import app.annotation.Table;

/**
 * Opens one database file and creates a table for each entity class from its Table, Column and
 * PrimaryKey annotations.
 */
public class BaseDbHelper extends SQLiteOpenHelper {
    private final Class<?>[] entityClasses;

    public BaseDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version,
                        Class<?>[] entityClasses) {
        super(context, name, factory, version);
        this.entityClasses = entityClasses;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (Class<?> c : entityClasses) {
            db.execSQL(createSql(c));
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (Class<?> c : entityClasses) {
            db.execSQL("DROP TABLE IF EXISTS " + tableName(c));
        }
        onCreate(db);
    }

    public static String tableName(Class<?> c) {
        Table table = c.getAnnotation(Table.class);
        return table != null ? table.name() : c.getSimpleName();
    }

    static String createSql(Class<?> c) {
        StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName(c)).append(" (");
        boolean first = true;
        for (Field f : c.getFields()) {
            Column column = f.getAnnotation(Column.class);
            if (column == null) {
                continue;
            }
            if (!first) {
                sb.append(", ");
            }
            first = false;
            Class<?> t = f.getType();
            boolean integer = t == int.class || t == long.class || t == Integer.class || t == Long.class
                    || t == boolean.class || t == Boolean.class;
            boolean real = t == float.class || t == double.class || t == Float.class || t == Double.class;
            sb.append(column.name()).append(integer ? " INTEGER" : real ? " REAL" : " TEXT");
            if (f.getAnnotation(PrimaryKey.class) != null) {
                sb.append(integer ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
            }
        }
        return sb.append(")").toString();
    }
}
