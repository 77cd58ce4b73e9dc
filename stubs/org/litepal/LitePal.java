// Stand-in for LitePal (org.litepal.guolindev:core, not served): an object store over Android
// SQLite. initialize(Context) reads assets/litepal.xml
// (<litepal><dbname value=".."/><version value=".."/><list><mapping class=".."/></list></litepal>)
// and creates one table per mapped class, named after the class, with a column per field.
// Conditions are SQL text with ? placeholders whose values are passed as parameters.
package org.litepal;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.litepal.crud.LitePalSupport;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A stub of LitePal that reads assets/litepal.xml and builds its tables the first time
 * getDatabase() runs, so initialize() must come first. Tables and columns are made by reflection
 * over each mapped class's fields. deleteAll and isExist pass condition values as SQL parameters.
 */
public final class LitePal {
    private static Context appContext;
    private static SQLiteOpenHelper helper;

    private LitePal() {
    }

    public static void initialize(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        helper = null;
    }

    /** The database described by assets/litepal.xml, opened (and its tables made) on first use. */
    public static synchronized SQLiteDatabase getDatabase() {
        if (helper == null) {
            if (appContext == null) {
                throw new IllegalStateException("LitePal.initialize(Context) was not called");
            }
            String name = "litepal.db";
            int version = 1;
            final List<Class<?>> classes = new ArrayList<>();
            try (InputStream in = appContext.getAssets().open("litepal.xml")) {
                XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
                parser.setInput(in, "UTF-8");
                for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
                    if (e != XmlPullParser.START_TAG) {
                        continue;
                    }
                    String tag = parser.getName();
                    if ("dbname".equals(tag)) {
                        name = parser.getAttributeValue(null, "value");
                        if (!name.endsWith(".db")) {
                            name = name + ".db";
                        }
                    } else if ("version".equals(tag)) {
                        version = Integer.parseInt(parser.getAttributeValue(null, "value").trim());
                    } else if ("mapping".equals(tag)) {
                        classes.add(Class.forName(parser.getAttributeValue(null, "class")));
                    }
                }
            } catch (Exception e) {
                throw new IllegalStateException("cannot read assets/litepal.xml", e);
            }
            helper = new SQLiteOpenHelper(appContext, name, null, version) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    for (Class<?> c : classes) {
                        createTable(db, c);
                    }
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    for (Class<?> c : classes) {
                        upgradeTable(db, c);
                    }
                }
            };
        }
        return helper.getWritableDatabase();
    }

    public static String tableName(Class<?> modelClass) {
        return modelClass.getSimpleName().toLowerCase();
    }

    /** The stored fields of a model: its own and inherited instance fields, "id" being the key. */
    public static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != LitePalSupport.class && c != Object.class;
             c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()
                        || sqlType(f.getType()) == null) {
                    continue;
                }
                f.setAccessible(true);
                fields.add(f);
            }
        }
        return fields;
    }

    /**
     * Only numeric, boolean and text types get a column here, so columns() skips fields of any
     * other type such as java.util.Date, whereas LitePal also stores Date fields.
     */
    static String sqlType(Class<?> t) {
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == short.class || t == Short.class || t == boolean.class || t == Boolean.class) {
            return "INTEGER";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "REAL";
        }
        if (t == String.class || t == char.class || t == Character.class) {
            return "TEXT";
        }
        return null;
    }

    private static void createTable(SQLiteDatabase db, Class<?> modelClass) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                .append(tableName(modelClass)).append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field f : columns(modelClass)) {
            if (!"id".equalsIgnoreCase(f.getName())) {
                sql.append(", ").append(f.getName().toLowerCase()).append(' ').append(sqlType(f.getType()));
            }
        }
        db.execSQL(sql.append(')').toString());
    }

    /**
     * On a version bump this stub only creates missing tables and adds missing columns, whereas
     * LitePal also drops columns whose fields were removed from a model.
     */
    private static void upgradeTable(SQLiteDatabase db, Class<?> modelClass) {
        createTable(db, modelClass);
        List<String> existing = new ArrayList<>();
        try (Cursor c = db.rawQuery("SELECT * FROM " + tableName(modelClass) + " LIMIT 0", null)) {
            existing.addAll(Arrays.asList(c.getColumnNames()));
        }
        for (Field f : columns(modelClass)) {
            String column = f.getName().toLowerCase();
            if (!existing.contains(column)) {
                db.execSQL("ALTER TABLE " + tableName(modelClass) + " ADD COLUMN " + column + ' '
                        + sqlType(f.getType()));
            }
        }
    }

    /**
     * Deletes the rows of modelClass's table that match conditions[0] (a WHERE clause with ?
     * placeholders) with conditions[1..] as its values; no conditions deletes every row.
     * Returns the number of rows deleted.
     */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        String where = conditions.length > 0 ? conditions[0] : null;
        String[] args = conditions.length > 1
                ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
        return getDatabase().delete(tableName(modelClass), where, args);
    }

    /** True when a row of modelClass's table matches the conditions (as in deleteAll). */
    public static boolean isExist(Class<?> modelClass, String... conditions) {
        String where = conditions.length > 0 ? " WHERE " + conditions[0] : "";
        String[] args = conditions.length > 1
                ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
        try (Cursor c = getDatabase().rawQuery("SELECT 1 FROM " + tableName(modelClass) + where
                + " LIMIT 1", args)) {
            return c.moveToFirst();
        }
    }
}
