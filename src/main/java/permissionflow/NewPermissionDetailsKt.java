package permissionflow;

import android.Manifest;
import android.os.Build;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.gpsTracker.permissions.newPermission.details.NewPermissionDetailsFragment;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

import permissions.dispatcher.PermissionUtils;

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
     * Results with any other request code are ignored. If not granted, a false shouldShowRequestPermissionRationale for the same
     * permissions reports never-ask-again; otherwise it reports a plain denial.
     */
    public static final void onRequestPermissionsResult(NewPermissionDetailsFragment $this$onRequestPermissionsResult, int requestCode, int[] grantResults) {
        Intrinsics.checkNotNullParameter($this$onRequestPermissionsResult, "<this>");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
        if (requestCode == REQUEST_CODE) {

            // Copies are passed so the callee cannot change grantResults or the private
            // PERMISSIONS array.
            if (PermissionUtils.verifyPermissions(Arrays.copyOf(grantResults, grantResults.length))) {
                $this$onRequestPermissionsResult.onPermissionGranted();
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale($this$onRequestPermissionsResult, Arrays.copyOf(PERMISSIONS, PERMISSIONS.length))) {
                $this$onRequestPermissionsResult.onPermissionNeverAskAgain();
            } else {
                $this$onRequestPermissionsResult.onPermissionDenied();
            }
        }
    }

    /**
     * From API 33 on, this storage permission is not requested, and the flow continues as if it
     * were granted. Below that there are three outcomes. If already held, the permission is granted at once. If shouldShowRequestPermissionRationale is
     * true, a rationale comes first, with a callback that requests later. Otherwise the request is
     * made directly.
     */
    public static final void requestPermissions(NewPermissionDetailsFragment $this$requestPermissions) {
        Intrinsics.checkNotNullParameter($this$requestPermissions, "<this>");
        if (Build.VERSION.SDK_INT > 32) {
            $this$requestPermissions.onPermissionGranted();
        } else if (PermissionUtils.hasSelfPermissions($this$requestPermissions.getActivity(), Arrays.copyOf(PERMISSIONS, PERMISSIONS.length))) {
            $this$requestPermissions.onPermissionGranted();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale($this$requestPermissions, Arrays.copyOf(PERMISSIONS, PERMISSIONS.length))) {
            $this$requestPermissions.showPermissionRationale(new FragmentPermissionCallback($this$requestPermissions));
        } else {
            $this$requestPermissions.requestPermissions(PERMISSIONS, REQUEST_CODE);
        }
    }
}
