/*
 * Stand-in for LitePal 3.x (org.litepal.FluentQuery): a query begun with LitePal.where, run by find.
 */
package org.litepal;

import org.litepal.crud.LitePalSupport;
import org.litepal.crud.ModelTables;

import java.util.Arrays;
import java.util.List;

public class FluentQuery {

    private final String[] conditions;

    FluentQuery(String[] conditions) {
        this.conditions = conditions;
    }

    /** The stored objects of the model class that match the conditions. */
    public <T extends LitePalSupport> List<T> find(Class<T> modelClass) {
        return ModelTables.query(modelClass, clause(conditions), arguments(conditions));
    }

    static String clause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    static String[] arguments(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }
}
