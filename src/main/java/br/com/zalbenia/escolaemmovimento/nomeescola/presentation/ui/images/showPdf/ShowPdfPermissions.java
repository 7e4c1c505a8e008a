/*
 * Puts the fragment's download and its initial load behind the write-storage permission on API 32
 * and below; above that both run straight away. Each entry point checks whether the permission is
 * held and otherwise shows the fragment's rationale dialog or requests it with its request code,
 * and onPermissionResult routes the answer by that code. The download path keeps its URL in the
 * static pendingCallback between request and result. Both callback classes hold the fragment
 * weakly and do nothing once it has been collected.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.images.showPdf;

import android.Manifest;
import android.os.Build;

import java.lang.ref.WeakReference;

/**
 * Request code 12 serves a download asked for through onDownloadRequest. Code 13 serves the
 * initial load started from onResume.
 */
final class ShowPdfPermissions {

    /**
     * Both arrays hold the same permission; downloadPermissions goes with code 12 and
     * exportPermissions with code 13.
     */
    private static final String[] downloadPermissions =
        new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE };

    private static final String[] exportPermissions =
        new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE };

    static void requestDownload(final ShowPdfFragment fragment, String fileUrl) {

        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2 ) {
            fragment.downloadFile(fileUrl);
        } else {
            if (permissions.dispatcher.PermissionUtils.hasSelfPermissions(fragment.getActivity(), downloadPermissions)) {
                fragment.downloadFile(fileUrl);
            } else {
                // Stored before the rationale or the request so the URL survives until the grant
                // arrives in onPermissionResult.
                pendingCallback = new DownloadPermissionCallback(fragment, fileUrl);
                if (permissions.dispatcher.PermissionUtils.shouldShowRequestPermissionRationale(fragment, downloadPermissions)) {
                    fragment.showPermissionRationale(pendingCallback);
                } else {
                    fragment.requestPermissions(downloadPermissions, 12);
                }
            }
        }
    }

    static void onPermissionResult(ShowPdfFragment fragment,
                                   int requestCode,
                                   int[] grantResults) {
        if (requestCode == 12) {
            boolean allGranted = permissions.dispatcher.PermissionUtils.verifyPermissions(grantResults);
            if (allGranted) {
                if (pendingCallback != null) {
                    pendingCallback.grant();
                }
            } else {
                // After a refusal, no rationale to show is treated as a lasting denial, otherwise
                // as a cancel.
                if (!permissions.dispatcher.PermissionUtils.shouldShowRequestPermissionRationale(fragment, downloadPermissions)) {
                    fragment.showStoragePermissionDenied();
                } else {
                    fragment.showStoragePermissionCancelled();
                }
            }
            // Cleared whatever the outcome, so a later result cannot reuse an old URL.
            pendingCallback = null;
        } else if (requestCode == 13){
            if (permissions.dispatcher.PermissionUtils.verifyPermissions(grantResults)) {
                // A grant for code 13 resumes the initial load that ensureDownloadPermission could
                // not start.
                fragment.startDownload();
            } else {
                if (!permissions.dispatcher.PermissionUtils.shouldShowRequestPermissionRationale(fragment, exportPermissions)) {
                    fragment.showStoragePermissionDenied();
                } else {
                    fragment.showStoragePermissionCancelled();
                }
            }
        }
    }

    static void ensureDownloadPermission(final ShowPdfFragment fragment) {
        // Runs on every onResume. Above API 32 the load starts straight away.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2 ) {
            fragment.startDownload();
        } else {
            if (permissions.dispatcher.PermissionUtils.hasSelfPermissions(fragment.getActivity(), exportPermissions)) {
                fragment.startDownload();
            } else {
                if (permissions.dispatcher.PermissionUtils.shouldShowRequestPermissionRationale(fragment, exportPermissions)) {
                    // A new callback is made each time and not stored, since this path carries no
                    // URL to keep.
                    fragment.showPermissionRationale(new RationaleCallback(fragment));
                } else {
                    fragment.requestPermissions(exportPermissions, 13);
                }
            }
        }
    }

    private static final class RationaleCallback implements permissions.dispatcher.PermissionRequest {

        /**
         * Weak, so a callback that outlives its dialog does not keep the fragment alive; each
         * method returns silently once it is gone.
         */
        private final WeakReference<ShowPdfFragment> fragmentRef;

        private RationaleCallback(ShowPdfFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void proceed() {
            ShowPdfFragment fragment = fragmentRef.get();
            if (fragment == null) return;
            // Uses the same code 13 as the direct request, so the result lands in the same branch
            // of onPermissionResult.
            fragment.requestPermissions(exportPermissions, 13);
        }

        @Override
        public void cancel() {
            ShowPdfFragment fragment = fragmentRef.get();
            if (fragment == null) return;
            fragment.showStoragePermissionCancelled();
        }
    }

    /**
     * Static, so it is shared by all fragment instances and holds at most one pending download; a
     * newer request replaces an older one.
     */
    private static permissions.dispatcher.GrantableRequest pendingCallback;

    private static final class DownloadPermissionCallback implements permissions.dispatcher.GrantableRequest {

        private final WeakReference<ShowPdfFragment> fragmentRef;
        private final String url;

        private DownloadPermissionCallback(ShowPdfFragment fragment, String url) {
            this.url = url;
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void proceed() {
            ShowPdfFragment fragment = fragmentRef.get();
            if (fragment == null) return;
            // The result for code 12 reaches onPermissionResult, which calls grant on this
            // callback when every permission is granted.
            fragment.requestPermissions(downloadPermissions, 12);
        }

        @Override
        public void grant() {
            ShowPdfFragment fragment = fragmentRef.get();
            if (fragment == null) return;
            // Downloads the URL captured when the request began, not any later one.
            fragment.downloadFile(url);
        }

        @Override
        public void cancel() {
            ShowPdfFragment fragment = fragmentRef.get();
            if (fragment == null) return;
            fragment.showStoragePermissionCancelled();
        }
    }
}
