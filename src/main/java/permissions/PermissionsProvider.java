/*
 * Chooses which permissions to request by platform level. From API 33 it returns the notification
 * and media-read permissions; below that it returns the external-storage read and write pair. The
 * arrays are fixed at class load.
 */
package permissions;

import android.Manifest;
import android.os.Build;

public final class PermissionsProvider {
    public static final PermissionsProvider INSTANCE;

    static {
        INSTANCE = new PermissionsProvider();
    }

    private static String[] STORAGE_PERMISSIONS;

    static {
        STORAGE_PERMISSIONS = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };
    }

    private static String[] NOTIFICATION_PERMISSIONS;

    static {
        NOTIFICATION_PERMISSIONS = new String[]{
                Manifest.permission.POST_NOTIFICATIONS,
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_MEDIA_AUDIO
        };
    }

    private PermissionsProvider() {
    }

    public static final String[] getPermissions() {
        // For example, API 33 yields four permissions and API 32 yields two.
        return Build.VERSION.SDK_INT >= 33 ? NOTIFICATION_PERMISSIONS : STORAGE_PERMISSIONS;
    }
}
