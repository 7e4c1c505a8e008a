package config;

/**
 * Fixed switches of this build of the app.
 */
public final class AppFlags {

    /**
     * When true the splash screen uses the secondary app colour as its background.
     */
    public static final boolean useSecondaryBackground = false;

    private AppFlags() {
    }
}
