package permissionflow;

import android.Manifest;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.gpsTracker.permissions.newPermission.details.NewPermissionDetailsFragment;

import java.util.Arrays;

import xe.Intrinsics;

import subscription.c_2;

/**
 * Permission helpers for NewPermissionDetailsFragment, covering only WRITE_EXTERNAL_STORAGE under
 * request code 1.
 */
public final class NewPermissionDetailsKt {
    private static final int REQUEST_CODE = 0x1;
    private static final String[] PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static final String[] getPermissions() {
        return PERMISSIONS;
    }

    public static final int getRequestCode() {
        return REQUEST_CODE;
    }

    /**
     * Results with any other request code are ignored. If not granted, a false c_2.e for the same
     * permissions reports never-ask-again; otherwise it reports a plain denial.
     */
    public static final void onRequestPermissionsResult(NewPermissionDetailsFragment $this$onRequestPermissionsResult, int requestCode, int[] grantResults) {
        Intrinsics.f($this$onRequestPermissionsResult, "<this>");
        Intrinsics.f(grantResults, "grantResults");
        if (requestCode == REQUEST_CODE) {

            // Copies are passed so the callee cannot change grantResults or the private
            // PERMISSIONS array.
            if (c_2.f(Arrays.copyOf(grantResults, grantResults.length))) {
                $this$onRequestPermissionsResult.onPermissionGranted();
            } else if (!c_2.e($this$onRequestPermissionsResult, Arrays.copyOf(PERMISSIONS, PERMISSIONS.length))) {
                $this$onRequestPermissionsResult.onPermissionNeverAskAgain();
            } else {
                $this$onRequestPermissionsResult.onPermissionDenied();
            }
        }
    }

    /**
     * There are three outcomes. If already held, the permission is granted at once. If c_2.e is
     * true, a rationale comes first, with a callback that requests later. Otherwise the request is
     * made directly.
     */
    public static final void requestPermissions(NewPermissionDetailsFragment $this$requestPermissions) {
        Intrinsics.f($this$requestPermissions, "<this>");
        if (c_2.c($this$requestPermissions.A3(), Arrays.copyOf(PERMISSIONS, PERMISSIONS.length))) {
            $this$requestPermissions.onPermissionGranted();
        } else if (c_2.e($this$requestPermissions, Arrays.copyOf(PERMISSIONS, PERMISSIONS.length))) {
            $this$requestPermissions.showPermissionRationale(new FragmentPermissionCallback($this$requestPermissions));
        } else {
            $this$requestPermissions.requestPermissions(PERMISSIONS, REQUEST_CODE);
        }
    }
}
