// Stand-in for ActiveAndroid (no registry serves it): the members this app calls, over android.database.sqlite.
package com.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a field stored in the model's table, under the given column name. */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {
    /**
     * Only FAIL and REPLACE here; ActiveAndroid also has ROLLBACK, ABORT and IGNORE.
     */
    enum ConflictAction {
        FAIL, REPLACE
    }

    String name() default "";

    boolean notNull() default false;

    boolean unique() default false;

    ConflictAction onUniqueConflict() default ConflictAction.FAIL;
}
