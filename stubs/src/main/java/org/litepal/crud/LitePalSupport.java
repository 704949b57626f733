/*
 * Stand-in for LitePal 3.x (org.litepal.crud.LitePalSupport): the base of the model classes that
 * LitePal stores. save() writes the object's fields as a row of its class's table, inserting it the
 * first time and updating that row afterwards (nothing once that row is deleted).
 */
package org.litepal.crud;

public class LitePalSupport {

    /** The object's row id, 0 while it is not stored; transient so that it is no column and no JSON key. */
    transient long baseObjId;

    public boolean save() {
        return ModelTables.save(this);
    }
}
