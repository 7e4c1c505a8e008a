/*
 * Runtime storage-permission flow for the profile-picture fragment. requestStoragePermission
 * either reports the permission granted at once, shows a rationale backed by a PermissionCallback,
 * or asks the system directly. The system's answer returns through handlePermissionResult, which
 * acts only on request code 0 and routes to the granted, never-ask-again or denied handler on the
 * fragment.
 */
package app.permission2;

import android.Manifest;
import android.os.Build;

import androidx.fragment.app.FragmentActivity;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.gpsTracker.permissions.addImage.AddPermissionProfilePicFragment;

import java.util.Arrays;

import permissions.dispatcher.PermissionUtils;

public final class ProfilePicPermissions {

    /**
     * handlePermissionResult compares against a literal 0, not this field, so changing the value
     * here alone would stop results from matching.
     */
    private static final int requestCode = 0;
    private static final String[] storagePermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static final String[] getStoragePermissions() {
        return storagePermissions;
    }

    public static final int getRequestCode() {
        return requestCode;
    }

    public static final void handlePermissionResult(AddPermissionProfilePicFragment $this$handlePermissionResult, int requestCode, int[] grantResults) {
        if (requestCode == 0) {
            // A denial with no rationale to show is treated as never-ask-again; a denial where a
            // rationale is still offered counts as a plain denial.
            if (PermissionUtils.verifyPermissions(Arrays.copyOf(grantResults, grantResults.length))) {
                $this$handlePermissionResult.onStoragePermissionGranted();
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale($this$handlePermissionResult, (String[]) Arrays.copyOf(storagePermissions, storagePermissions.length))) {
                $this$handlePermissionResult.onStorageNeverAskAgain();
            } else {
                $this$handlePermissionResult.onStoragePermissionDenied();
            }
        }
    }

    public static final void requestStoragePermission(AddPermissionProfilePicFragment $this$requestStoragePermission) {
        // On SDK levels 33 and above, no storage request is made and the fragment is told the
        // permission is granted.
        if (Build.VERSION.SDK_INT > 32) {
            $this$requestStoragePermission.onStoragePermissionGranted();
            return;
        }
        FragmentActivity activity = $this$requestStoragePermission.getActivity();
        if (PermissionUtils.hasSelfPermissions(activity, (String[]) Arrays.copyOf(storagePermissions, storagePermissions.length))) {
            $this$requestStoragePermission.onStoragePermissionGranted();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale($this$requestStoragePermission, (String[]) Arrays.copyOf(storagePermissions, storagePermissions.length))) {
            $this$requestStoragePermission.showStorageRationale(new PermissionCallback($this$requestStoragePermission));
        } else {
            $this$requestStoragePermission.requestPermissions(storagePermissions, requestCode);
        }
    }
}
