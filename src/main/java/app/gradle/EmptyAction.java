/*
 * Gradle Action that accepts any object and does nothing with it.
 */
package app.gradle;

import org.gradle.api.Action;

public final class EmptyAction implements Action<Object> {

    @Override
    public void execute(Object o) {
    }

}
