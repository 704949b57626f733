/*
 * Part of the LitePal 3.x stand-in (org.litepal): the work under LitePal and LitePalSupport. It maps a
 * model class to a table of the SQLite database "litepal.db" named after the class, with the row id
 * "id" and one column per field (String and char as TEXT; the integer kinds, boolean and Date as
 * INTEGER; float and double as REAL; static, transient and other-typed fields and a field named id
 * are not stored). A table is made, or given the columns it lacks, on the class's first use. Values
 * always go to SQLite as parameters.
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public final class ModelTables {

    private static final String DATABASE_NAME = "litepal.db";

    private static Context context;
    private static SQLiteDatabase database;
    private static final Set<Class<?>> readyTables = new HashSet<>();

    private ModelTables() {
    }

    public static void init(Context appContext) {
        context = appContext;
    }

    public static <T extends LitePalSupport> List<T> query(Class<T> modelClass, String where, String[] args) {
        List<Field> fields = ensureTable(modelClass);
        List<T> result = new ArrayList<>();
        try (Cursor cursor = db().query(table(modelClass), null, where, args, null, null, "id")) {
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            int idColumn = cursor.getColumnIndexOrThrow("id");
            while (cursor.moveToNext()) {
                T model = constructor.newInstance();
                model.baseObjId = cursor.getLong(idColumn);
                for (Field field : fields) {
                    int column = cursor.getColumnIndex(field.getName());
                    if (column >= 0 && !cursor.isNull(column)) {
                        field.set(model, read(cursor, column, field.getType()));
                    }
                }
                result.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot make " + modelClass.getName() + " from its table", e);
        }
        return result;
    }

    public static int delete(Class<?> modelClass, String where, String[] args) {
        ensureTable(modelClass);
        return db().delete(table(modelClass), where, args);
    }

    static boolean save(LitePalSupport model) {
        Class<?> modelClass = model.getClass();
        ContentValues values = new ContentValues();
        try {
            for (Field field : ensureTable(modelClass)) {
                put(values, quote(field.getName()), field.get(model));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        if (model.baseObjId > 0) {
            // A stored object updates its row; once that row is deleted, saving it changes nothing.
            return db().update(table(modelClass), values, "id = ?",
                    new String[]{String.valueOf(model.baseObjId)}) > 0;
        }
        long id = db().insert(table(modelClass), null, values);
        if (id == -1) {
            return false;
        }
        model.baseObjId = id;
        return true;
    }

    private static synchronized SQLiteDatabase db() {
        if (database == null) {
            // The database name is fixed and the version stays at 1 with empty callbacks, unlike
            // LitePal, which takes the name, version and mapped classes from assets/litepal.xml
            // and rebuilds tables when the version rises; here the schema only grows, by columns
            // added in ensureTable.
            database = new SQLiteOpenHelper(context, DATABASE_NAME, null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            }.getWritableDatabase();
        }
        return database;
    }

    /** The stored fields of the class, after making sure its table has a column for each. */
    private static synchronized List<Field> ensureTable(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                // A field named id is skipped and never filled, unlike LitePal, which sets a
                // model's id field to its row id on save and on find. Fields of other model or
                // collection types are silently dropped here instead of being stored as
                // associations.
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                        || "id".equalsIgnoreCase(field.getName()) || sqlType(field.getType()) == null) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        // Tables are made lazily on each class's first use in this process, unlike LitePal, which
        // creates the tables for every class in its mapping list when the database is created.
        if (readyTables.add(modelClass)) {
            SQLiteDatabase db = db();
            db.execSQL("CREATE TABLE IF NOT EXISTS " + table(modelClass) + " (id INTEGER PRIMARY KEY AUTOINCREMENT)");
            Set<String> columns = new HashSet<>();
            try (Cursor cursor = db.rawQuery("PRAGMA table_info(" + table(modelClass) + ")", null)) {
                int nameColumn = cursor.getColumnIndexOrThrow("name");
                while (cursor.moveToNext()) {
                    columns.add(cursor.getString(nameColumn).toLowerCase(Locale.ROOT));
                }
            }
            for (Field field : fields) {
                if (columns.add(field.getName().toLowerCase(Locale.ROOT))) {
                    db.execSQL("ALTER TABLE " + table(modelClass) + " ADD COLUMN " + quote(field.getName())
                            + " " + sqlType(field.getType()));
                }
            }
        }
        return fields;
    }

    private static String table(Class<?> modelClass) {
        return quote(modelClass.getSimpleName());
    }

    private static String quote(String name) {
        return "\"" + name + "\"";
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class || type == char.class || type == Character.class) {
            return "TEXT";
        }
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class
                || type == boolean.class || type == Boolean.class || type == Date.class) {
            return "INTEGER";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        return null;
    }

    private static void put(ContentValues values, String key, Object value) {
        if (value == null) {
            values.putNull(key);
        } else if (value instanceof Integer) {
            values.put(key, (Integer) value);
        } else if (value instanceof Long) {
            values.put(key, (Long) value);
        } else if (value instanceof Short) {
            values.put(key, (Short) value);
        } else if (value instanceof Byte) {
            values.put(key, (Byte) value);
        } else if (value instanceof Boolean) {
            values.put(key, (Boolean) value ? 1 : 0);
        } else if (value instanceof Float) {
            values.put(key, (Float) value);
        } else if (value instanceof Double) {
            values.put(key, (Double) value);
        } else if (value instanceof Date) {
            values.put(key, ((Date) value).getTime());
        } else {
            values.put(key, value.toString());
        }
    }

    private static Object read(Cursor cursor, int column, Class<?> type) {
        if (type == String.class) {
            return cursor.getString(column);
        }
        if (type == int.class || type == Integer.class) {
            return cursor.getInt(column);
        }
        if (type == long.class || type == Long.class) {
            return cursor.getLong(column);
        }
        if (type == short.class || type == Short.class) {
            return cursor.getShort(column);
        }
        if (type == byte.class || type == Byte.class) {
            return (byte) cursor.getInt(column);
        }
        if (type == boolean.class || type == Boolean.class) {
            return cursor.getInt(column) != 0;
        }
        if (type == float.class || type == Float.class) {
            return cursor.getFloat(column);
        }
        if (type == double.class || type == Double.class) {
            return cursor.getDouble(column);
        }
        if (type == Date.class) {
            return new Date(cursor.getLong(column));
        }
        String text = cursor.getString(column);
        return text.isEmpty() ? null : text.charAt(0);
    }
}
