// Stand-in for LitePal's LitePalSupport (org.litepal.guolindev:core, not served): base of stored
// models; save() inserts the object's fields as a row of its class's table (values bound as
// parameters) and writes the new row id back into an "id" field.
package org.litepal.crud;

import android.content.ContentValues;

import org.litepal.LitePal;

import java.lang.reflect.Field;

public class LitePalSupport {

    /** Inserts this object as a new row; returns false if the insert failed. */
    public boolean save() {
        ContentValues values = new ContentValues();
        Field idField = null;
        try {
            for (Field f : LitePal.columns(getClass())) {
                if ("id".equalsIgnoreCase(f.getName())) {
                    idField = f;
                    continue;
                }
                Object v = f.get(this);
                String column = f.getName().toLowerCase();
                if (v == null) {
                    values.putNull(column);
                } else if (v instanceof Boolean) {
                    values.put(column, ((Boolean) v) ? 1 : 0);
                } else if (v instanceof Double || v instanceof Float) {
                    values.put(column, ((Number) v).doubleValue());
                } else if (v instanceof Number) {
                    values.put(column, ((Number) v).longValue());
                } else {
                    values.put(column, v.toString());
                }
            }
            long id = LitePal.getDatabase().insert(LitePal.tableName(getClass()), null, values);
            if (id == -1) {
                return false;
            }
            if (idField != null) {
                if (idField.getType() == int.class || idField.getType() == Integer.class) {
                    idField.set(this, (int) id);
                } else if (idField.getType() == long.class || idField.getType() == Long.class) {
                    idField.set(this, id);
                }
            }
            return true;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
