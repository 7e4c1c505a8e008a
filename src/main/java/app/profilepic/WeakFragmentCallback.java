/*
 * PermissionRequest handed to the storage rationale. proceed repeats the system request using the
 * helper's permissions and code, and cancel reports a denial to the fragment. Both do nothing once
 * the fragment has been garbage-collected.
 */
package app.profilepic;

import androidx.fragment.app.Fragment;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.user.changeImage.ChangeProfilePicFragment;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;

import kotlin.jvm.internal.Intrinsics;

final class WeakFragmentCallback implements PermissionRequest {
    /**
     * A weak reference lets the fragment be collected while the rationale is still pending.
     */
    private final WeakReference<ChangeProfilePicFragment> fragmentRef;

    public WeakFragmentCallback(ChangeProfilePicFragment changeProfilePicFragment) {
        Intrinsics.checkNotNullParameter(changeProfilePicFragment, "target");
        this.fragmentRef = new WeakReference<>(changeProfilePicFragment);
    }

    @Override
    public void proceed() {
        Fragment changeProfilePicFragment = (Fragment) this.fragmentRef.get();
        if (changeProfilePicFragment == null) {
            return;
        }
        changeProfilePicFragment.requestPermissions(StoragePermissionHelper.getPermissions(), StoragePermissionHelper.getRequestCode());
    }

    @Override
    public void cancel() {
        ChangeProfilePicFragment changeProfilePicFragment = this.fragmentRef.get();
        if (changeProfilePicFragment == null) {
            return;
        }
        changeProfilePicFragment.onStoragePermissionDenied();
    }
}
