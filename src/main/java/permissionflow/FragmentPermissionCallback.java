/*
 * Permission-request callback handed to a rationale screen. proceed asks the fragment for the
 * storage permission, and cancel reports a denial. The fragment is held weakly, so a pending
 * rationale does not keep it alive, and both actions do nothing once it has been collected.
 */
package permissionflow;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.gpsTracker.permissions.newPermission.details.NewPermissionDetailsFragment;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.Intrinsics;

import permissions.dispatcher.PermissionRequest;

final class FragmentPermissionCallback implements PermissionRequest {
    private final WeakReference fragmentRef;

    public FragmentPermissionCallback(NewPermissionDetailsFragment target) {
        Intrinsics.checkNotNullParameter(target, "target");
        this.fragmentRef = new WeakReference(target);
    }

    @Override
    public void proceed() {
        NewPermissionDetailsFragment fragment = (NewPermissionDetailsFragment)this.fragmentRef.get();
        if (fragment == null) {
            return;
        }
        // This uses the same permissions and request code that onRequestPermissionsResult checks,
        // so the result is routed back to the grant and deny handlers.
        fragment.requestPermissions(NewPermissionDetailsKt.getPermissions(), NewPermissionDetailsKt.getRequestCode());
    }

    @Override
    public void cancel() {
        NewPermissionDetailsFragment fragment = (NewPermissionDetailsFragment)this.fragmentRef.get();
        if (fragment == null) {
            return;
        }
        fragment.onPermissionDenied();
    }
}
