/*
 * Gates the fragment's image, video and file pickers behind the external-storage permission, using
 * PermissionsDispatcher helpers. Each request method opens the picker at once on API level 33 and
 * above, or when the permission is already held. Otherwise it either shows the fragment's
 * rationale with a PermissionRequest or asks the system with request code 5, 6 or 7. The system's
 * answer must come back through onRequestPermissionsResult, which maps the code to its picker or
 * to a denial callback. The three request classes let the rationale UI resume or abandon a request
 * without holding the fragment strongly.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.sendMessages.addMessages;

import android.os.Build;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class PostMessagePermissions {

    /**
     * There are three separate arrays holding the same single permission, one per request code, so
     * each flow checks and requests its own set.
     */
    private static final String[] imagePermissions = new String[]{
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private static final String[] videoPermissions = new String[]{
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private static final String[] filePermissions = new String[]{
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Unknown request codes are ignored. For a known code the picker opens only when
     * verifyPermissions accepts every grant result. On a denial, a false rationale check means the
     * user chose not to be asked again, so onStorageNeverAskAgain runs; a true check leads to
     * onStorageDenied. Example: code 6 with a denied result and the rationale still allowed calls
     * onStorageDenied.
     */
    static void onRequestPermissionsResult(PostMessageFragment fragment, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 5: {
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    fragment.pickImage();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(fragment, imagePermissions)) {
                    fragment.onStorageNeverAskAgain();
                } else {
                    fragment.onStorageDenied();
                }
                break;
            }

            case 6: {
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    fragment.pickVideo();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(fragment, videoPermissions)) {
                    fragment.onStorageNeverAskAgain();
                } else {
                    fragment.onStorageDenied();
                }
                break;
            }

            case 7: {
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    fragment.pickFile();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(fragment, filePermissions)) {
                    fragment.onStorageNeverAskAgain();
                } else {
                    fragment.onStorageDenied();
                }
            }
        }
    }

    static void requestImagePermission(PostMessageFragment fragment) {
        // On SDK 33 or later the storage check is skipped and the picker opens directly; the video
        // and file methods below do the same.
        if (Build.VERSION.SDK_INT > 32) {
            fragment.pickImage();
            return;
        }

        if (PermissionUtils.hasSelfPermissions(fragment.getActivity(), imagePermissions)) {
            fragment.pickImage();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(fragment, imagePermissions)) {
            fragment.showStorageRationale(new ImagePermissionRequest(fragment));
        } else {
            // Code 5 must match the image case in onRequestPermissionsResult; codes 6 and 7 play
            // the same role for video and files.
            fragment.requestPermissions(imagePermissions, 5);
        }
    }

    static void requestVideoPermission(PostMessageFragment fragment) {
        if (Build.VERSION.SDK_INT > 32) {
            fragment.pickVideo();
            return;
        }

        if (PermissionUtils.hasSelfPermissions(fragment.getActivity(), videoPermissions)) {
            fragment.pickVideo();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(fragment, videoPermissions)) {
            fragment.showStorageRationale(new VideoPermissionRequest(fragment));
        } else {
            fragment.requestPermissions(videoPermissions, 6);
        }
    }

    static void requestFilePermission(PostMessageFragment fragment) {
        if (Build.VERSION.SDK_INT > 32) {
            fragment.pickFile();
            return;
        }

        if (PermissionUtils.hasSelfPermissions(fragment.getActivity(), filePermissions)) {
            fragment.pickFile();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(fragment, filePermissions)) {
            fragment.showStorageRationale(new FilePermissionRequest(fragment));
        } else {
            fragment.requestPermissions(filePermissions, 7);
        }
    }

    private static final class ImagePermissionRequest implements PermissionRequest {

        /**
         * The weak reference stops a pending rationale from keeping a destroyed fragment alive;
         * once the fragment is collected, proceed and cancel do nothing.
         */
        private final WeakReference<PostMessageFragment> fragmentRef;

        private ImagePermissionRequest(PostMessageFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void proceed() {
            final PostMessageFragment fragment = fragmentRef.get();
            if (fragment == null) return;
            // Reissues the system request with the image code after the user accepts the
            // rationale.
            fragment.requestPermissions(imagePermissions, 5);
        }

        @Override
        public void cancel() {
            final PostMessageFragment fragment = fragmentRef.get();
            if (fragment == null) return;
            // Dismissing the rationale is reported as a plain denial, not as never-ask-again.
            fragment.onStorageDenied();
        }
    }

    /**
     * Follows the same flow as ImagePermissionRequest, but with video code 6 and the video
     * picker's permission set.
     */
    private static final class VideoPermissionRequest implements PermissionRequest {

        private final WeakReference<PostMessageFragment> fragmentRef;

        private VideoPermissionRequest(PostMessageFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void proceed() {
            final PostMessageFragment fragment = fragmentRef.get();
            if (fragment == null) return;
            fragment.requestPermissions(videoPermissions, 6);
        }

        @Override
        public void cancel() {
            final PostMessageFragment fragment = fragmentRef.get();
            if (fragment == null) return;
            fragment.onStorageDenied();
        }
    }

    /**
     * Follows the same flow as ImagePermissionRequest, but with file code 7 and the file picker's
     * permission set.
     */
    private static final class FilePermissionRequest implements PermissionRequest {

        private final WeakReference<PostMessageFragment> fragmentRef;

        private FilePermissionRequest(PostMessageFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void proceed() {
            final PostMessageFragment fragment = fragmentRef.get();
            if (fragment == null) return;
            fragment.requestPermissions(filePermissions, 7);
        }

        @Override
        public void cancel() {
            final PostMessageFragment fragment = fragmentRef.get();
            if (fragment == null) return;
            fragment.onStorageDenied();
        }
    }
}
