/*
 * Stand-in for LitePal 3.x (org.litepal.LitePal): stores model objects (subclasses of LitePalSupport)
 * in the platform's SQLite, one table per model class named after it, one column per field.
 * initialize must be called once (from the Application) before anything else.
 */
package org.litepal;

import android.content.Context;

import org.litepal.crud.LitePalSupport;
import org.litepal.crud.ModelTables;

import java.util.List;

public final class LitePal {

    private LitePal() {
    }

    public static void initialize(Context context) {
        ModelTables.init(context.getApplicationContext());
    }

    /** Every stored object of the model class, in the order they were first saved. */
    public static <T extends LitePalSupport> List<T> findAll(Class<T> modelClass) {
        return ModelTables.query(modelClass, null, null);
    }

    /**
     * Starts a query: conditions[0] is an SQL WHERE clause with ? placeholders, the rest are the
     * values for them.
     */
    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }

    /** Deletes the stored objects matching the conditions (a WHERE clause, then its values); all when none. */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return ModelTables.delete(modelClass, FluentQuery.clause(conditions), FluentQuery.arguments(conditions));
    }
}
