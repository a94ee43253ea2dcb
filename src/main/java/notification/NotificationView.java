package notification;

/**
 * A screen that saves the notification settings: told when the server saved them or failed.
 */
public interface NotificationView {
    void saveSettings();

    /**
     * type and message arrive as int codes, not as ready text.
     */
    void showApiError(int type, int message);
}
