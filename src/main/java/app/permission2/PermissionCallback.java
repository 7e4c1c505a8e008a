/*
 * Rationale-dialog callback that holds its fragment weakly. proceed re-issues the storage
 * permission request and cancel reports denial; both do nothing once the fragment has been
 * collected.
 */
package app.permission2;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.gpsTracker.permissions.addImage.AddPermissionProfilePicFragment;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;

final class PermissionCallback implements PermissionRequest {
    /**
     * Weak reference, so a pending rationale callback does not keep the fragment reachable.
     */
    private final WeakReference<AddPermissionProfilePicFragment> targetRef;

    public PermissionCallback(AddPermissionProfilePicFragment target) {
        targetRef = new WeakReference<>(target);
    }

    @Override
    public void proceed() {
        AddPermissionProfilePicFragment fragment = targetRef.get();
        if (fragment == null) {
            return;
        }
        // Uses the same permission array and request code that handlePermissionResult checks, so
        // the system's answer is routed back to the granted/denied handlers.
        fragment.requestPermissions(ProfilePicPermissions.getStoragePermissions(), ProfilePicPermissions.getRequestCode());
    }

    @Override
    public void cancel() {
        AddPermissionProfilePicFragment fragment = (AddPermissionProfilePicFragment) targetRef.get();
        if (fragment == null) {
            return;
        }
        fragment.onStoragePermissionDenied();
    }
}
