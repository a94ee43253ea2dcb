package config;

/**
 * Settings of the API calls.
 */
public final class ApiConfig {
    /** Seconds an API call may take before it fails. */
    public static final Integer TIMEOUT = 20;
}
