package errors;

/**
 * Marks a screen that reports the errors of its own requests to the user.
 */
public interface ErrorReporter {
}
