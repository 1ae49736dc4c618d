// Replacement for LitePal's DataSupport (org.litepal), not served by any registry: on Android's SQLite, a table per
// model class (simple name, lower case), an auto "id" column and a column per non-static String/int/long/double/float/
// boolean field (a model field named "id" is left out). Values always go in as parameters.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class DataSupport {

    /** Inserts this object as a new row. */
    public synchronized boolean save() {
        String t = name(getClass());
        SQLiteDatabase db = table(getClass());
        ContentValues v = new ContentValues();
        try {
            for (Field f : fields(getClass())) {
                Object o = f.get(this);
                String k = '"' + f.getName() + '"';
                if (o instanceof String) v.put(k, (String) o);
                else if (o == null) v.putNull(k);
                else if (o instanceof Boolean) v.put(k, (Boolean) o ? 1 : 0);
                else if (o instanceof Double || o instanceof Float) v.put(k, ((Number) o).doubleValue());
                else v.put(k, ((Number) o).longValue());
            }
            // Each call inserts a new row, and the new row id is not written back to the object,
            // unlike LitePal, which records the id on save so that a later save() of the same
            // object updates that row.
            return db.insert(t, null, v) > 0;
        } catch (SQLException | IllegalAccessException e) {
            return false;
        }
    }

    /** conditions[0] is the where clause with ?, the rest are its arguments. */
    public static Query where(String... conditions) {
        return new Query(conditions);
    }

    public static int deleteAll(Class<?> c, String... conditions) {
        return table(c).delete(name(c), clause(conditions), args(conditions));
    }

    public static final class Query {
        private final String[] conditions;

        Query(String[] conditions) {
            this.conditions = conditions;
        }

        public <T> List<T> find(Class<T> c) {
            List<T> out = new ArrayList<>();
            Cursor cur = table(c).query(name(c), null, clause(conditions), args(conditions), null, null, "id");
            try {
                Constructor<T> k = c.getDeclaredConstructor();
                k.setAccessible(true);
                while (cur.moveToNext()) {
                    T o = k.newInstance();
                    for (Field f : fields(c)) {
                        int i = cur.getColumnIndex(f.getName());
                        Class<?> t = f.getType();
                        if (t == String.class) f.set(o, cur.getString(i));
                        else if (t == int.class) f.setInt(o, cur.getInt(i));
                        else if (t == long.class) f.setLong(o, cur.getLong(i));
                        else if (t == double.class) f.setDouble(o, cur.getDouble(i));
                        else if (t == float.class) f.setFloat(o, cur.getFloat(i));
                        else f.setBoolean(o, cur.getInt(i) != 0);
                    }
                    out.add(o);
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot fill " + c.getName(), e);
            } finally {
                cur.close();
            }
            return out;
        }
    }

    private static String clause(String[] c) {
        return c == null || c.length == 0 ? null : c[0];
    }

    private static String[] args(String[] c) {
        return c == null || c.length < 2 ? null : Arrays.copyOfRange(c, 1, c.length);
    }

    private static String name(Class<?> c) {
        return '"' + c.getSimpleName().toLowerCase(Locale.ROOT) + '"';
    }

    private static SQLiteDatabase table(Class<?> c) {
        // Tables are created on first use from the class's fields, unlike LitePal, which builds
        // its tables from the classes listed in litepal.xml.
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + name(c) + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field f : fields(c)) {
            Class<?> t = f.getType();
            sql.append(", \"").append(f.getName()).append(t == String.class ? "\" TEXT" : t == double.class || t == float.class ? "\" REAL" : "\" INTEGER");
        }
        SQLiteDatabase db = LitePal.getDatabase();
        db.execSQL(sql.append(')').toString());
        return db;
    }

    private static final List<Class<?>> TYPES = Arrays.<Class<?>>asList(String.class, int.class, long.class, double.class, float.class, boolean.class);

    /** The model's own fields (and its superclasses' up to DataSupport) of the stored types. */
    private static List<Field> fields(Class<?> c) {
        List<Field> out = new ArrayList<>();
        for (; c != null && c != DataSupport.class && c != Object.class; c = c.getSuperclass())
            for (Field f : c.getDeclaredFields())
                if (!Modifier.isStatic(f.getModifiers()) && !f.isSynthetic() && TYPES.contains(f.getType())
                        && !f.getName().equalsIgnoreCase("id")) {
                    f.setAccessible(true);
                    out.add(f);
                }
        return out;
    }
}
