package app.contracts;

/**
 * A screen that shows the notices: told to redraw them once they are fetched.
 */
public interface ScreenHost {
    /**
     * It takes no argument, so the screen redraws from wherever the fetched notices are kept.
     */
    void refreshInformation();
}
