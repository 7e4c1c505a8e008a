/*
 * Handles the write-external-storage permission for ChangeProfilePicFragment with
 * PermissionsDispatcher's PermissionUtils. requestStoragePermission does one of three things: it
 * reports the permission as granted at once, shows a rationale, or asks the system using
 * requestCode. onRequestPermissionsResult then routes the system's answer, matched by that code,
 * to the fragment's granted, never-ask-again or denied callback.
 */
package app.profilepic;

import android.os.Build;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.user.changeImage.ChangeProfilePicFragment;

import java.util.Arrays;

import permissions.dispatcher.PermissionUtils;

import kotlin.jvm.internal.Intrinsics;

public final class StoragePermissionHelper {
    /**
     * Identifies this request in onRequestPermissionsResult; results carrying any other code are
     * ignored.
     */
    private static final int requestCode = 1;
    private static final String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE"};

    public static final String[] getPermissions() {
        // Returns the shared array that WeakFragmentCallback uses to repeat the request.
        return permissions;
    }

    public static final int getRequestCode() {
        return requestCode;
    }

    public static final void onRequestPermissionsResult(ChangeProfilePicFragment changeProfilePicFragment, int code, int[] grantResults) {
        Intrinsics.checkNotNullParameter(changeProfilePicFragment, "<this>");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
        if (code == requestCode) {
            // Every entry must be granted. After a denial, the absence of a rationale is taken as
            // "never ask again".
            if (PermissionUtils.verifyPermissions(Arrays.copyOf(grantResults, grantResults.length))) {
                changeProfilePicFragment.onStoragePermissionGranted();
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(changeProfilePicFragment, Arrays.copyOf(permissions, permissions.length))) {
                changeProfilePicFragment.onStoragePermissionNeverAskAgain();
            } else {
                changeProfilePicFragment.onStoragePermissionDenied();
            }
        }
    }

    public static final void requestStoragePermission(ChangeProfilePicFragment changeProfilePicFragment) {
        Intrinsics.checkNotNullParameter(changeProfilePicFragment, "<this>");
        // Above SDK 32 the fragment is told the permission is granted, with no check or request.
        if (Build.VERSION.SDK_INT > 32) {
            changeProfilePicFragment.onStoragePermissionGranted();
        } else if (PermissionUtils.hasSelfPermissions(changeProfilePicFragment.getActivity(), Arrays.copyOf(permissions, permissions.length))) {
            changeProfilePicFragment.onStoragePermissionGranted();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(changeProfilePicFragment, Arrays.copyOf(permissions, permissions.length))) {
            // The rationale receives a callback that holds the fragment weakly, so a pending
            // prompt does not keep the fragment alive.
            changeProfilePicFragment.showStoragePermissionRationale(new WeakFragmentCallback(changeProfilePicFragment));
        } else {
            changeProfilePicFragment.requestPermissions(permissions, requestCode);
        }
    }
}
