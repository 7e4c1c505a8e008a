/*
 * Runs the storage-permission step in front of the file, camera and gallery attach actions of
 * CreateSupportFragment. Each request method either proceeds at once, shows a rationale dialog
 * whose callback can re-issue the request, or asks the system directly; the system answer reaches
 * handlePermissionResult through the fragment's onRequestPermissionsResult. Request codes 2, 3 and
 * 4 stand for file, camera and gallery, and the request methods, the result switch and the
 * callbacks must all use the same code for an action.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.support.addSupport;

import android.Manifest;
import android.os.Build;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Auxiliar para permissoes.
 * Realiza todas as operacoes envolvendo permissoes para camera e galeria.
 */
final class PermissionHelper {
	/**
	 * All three arrays hold the same single storage permission, kept apart per action.
	 */
	static final private String[] storageFilePermissions = new String[] {
		Manifest.permission.WRITE_EXTERNAL_STORAGE
	};
	static final private String[] storageCameraPermissions = new String[]{
		Manifest.permission.WRITE_EXTERNAL_STORAGE
	};
	static final private String[] storageGalleryPermissions = new String[]{
		Manifest.permission.WRITE_EXTERNAL_STORAGE
	};

	/**
	 * Request codes outside 2 to 4 fall through the switch and do nothing.
	 */
	static void handlePermissionResult(final CreateSupportFragment fragment, final int requestCode, final int[] grantResult) {
		switch (requestCode) {
			case 2: {
				/*
				 * Validacao para acao de Arquivo
				 */

				if (PermissionUtils.verifyPermissions(grantResult)) {
					fragment.onFilePermissionGranted();
				} else if (!PermissionUtils.shouldShowRequestPermissionRationale(fragment, storageFilePermissions)) {
					fragment.showStoragePermissionDenied();
				} else {
					fragment.showPermissionDenied();
				}
				return;
			}
			case 3: {
				/*
				 * Validacao para acao de CAMERA
				 */

				if (PermissionUtils.verifyPermissions(grantResult)) {
					fragment.onCameraPermissionGranted();
				} else if (!PermissionUtils.shouldShowRequestPermissionRationale(fragment, storageCameraPermissions)) {
					fragment.showStoragePermissionDenied();
				} else {
					fragment.showPermissionDenied();
				}
				return;
			}
			case 4: {
				/*
				 * Validacao para acao de GALERIA
				 */

				if (PermissionUtils.verifyPermissions(grantResult)) {
					fragment.onGalleryPermissionGranted();
				} else if (!PermissionUtils.shouldShowRequestPermissionRationale(fragment, storageGalleryPermissions)) {
					fragment.showStoragePermissionDenied();
				} else {
					fragment.showPermissionDenied();
				}
			}
		}
	}

	/**
	 * The request methods share one order: check the API level, then an already-held permission,
	 * then the rationale, and otherwise request with the action's code.
	 */
	static void requestFilePermission(final CreateSupportFragment fragment) {
		// From API level 33 the storage permission is not checked at all and the action proceeds
		// directly.
		if (Build.VERSION.SDK_INT > 32) {
			fragment.onFilePermissionGranted();
			return;
		}

		if (PermissionUtils.hasSelfPermissions(fragment.getActivity(), storageFilePermissions)) {
			fragment.onFilePermissionGranted();
		} else if (PermissionUtils.shouldShowRequestPermissionRationale(fragment, storageFilePermissions)) {
			fragment.showPermissionRationale(new FilePermissionCallback(fragment));
		} else {
			fragment.requestPermissions(storageFilePermissions, 2);
		}
	}

	static void requestCameraPermission(final CreateSupportFragment fragment) {
		if (Build.VERSION.SDK_INT > 32) {
			fragment.onCameraPermissionGranted();
			return;
		}

		if (PermissionUtils.hasSelfPermissions(fragment.getActivity(), storageCameraPermissions)) {
			fragment.onCameraPermissionGranted();
		} else if (PermissionUtils.shouldShowRequestPermissionRationale(fragment, storageCameraPermissions)) {
			fragment.showPermissionRationale(new CameraPermissionCallback(fragment));
		} else {
			fragment.requestPermissions(storageCameraPermissions, 3);
		}
	}

	static void requestGalleryPermission(final CreateSupportFragment fragment) {
		if (Build.VERSION.SDK_INT > 32) {
			fragment.onGalleryPermissionGranted();
			return;
		}
		if (PermissionUtils.hasSelfPermissions(fragment.getActivity(), storageGalleryPermissions)) {
			fragment.onGalleryPermissionGranted();
		} else if (PermissionUtils.shouldShowRequestPermissionRationale(fragment, storageGalleryPermissions)) {
			fragment.showPermissionRationale(new GalleryPermissionCallback(fragment));
		} else {
			fragment.requestPermissions(storageGalleryPermissions, 4);
		}
	}

	/**
	 * The rationale callbacks hold the fragment only weakly, so a pending dialog does not keep it
	 * alive; if it has been collected, proceed and cancel do nothing.
	 */
	private static final class FilePermissionCallback implements PermissionRequest {
		private final WeakReference<CreateSupportFragment> fragmentRef;

		private FilePermissionCallback(final CreateSupportFragment fragment) {
			this.fragmentRef =
				new WeakReference<>(fragment);
		}

		@Override
		public void proceed() {
			final CreateSupportFragment fragment =
				fragmentRef.get();

			if (fragment == null) {
				return;
			}

			// Re-issues the system request with the file code so the answer is routed back to the
			// file case.
			fragment.requestPermissions(storageFilePermissions, 2);
		}

		@Override
		public void cancel() {
			final CreateSupportFragment fragment =
				fragmentRef.get();

			if (fragment == null) {
				return;
			}

			fragment.showPermissionDenied();
		}
	}

	private static final class GalleryPermissionCallback implements PermissionRequest {
		private final WeakReference<CreateSupportFragment> fragmentRef;

		private GalleryPermissionCallback(final CreateSupportFragment fragment) {
			this.fragmentRef = new WeakReference<>(fragment);
		}

		@Override
		public void proceed() {
			final CreateSupportFragment fragment = fragmentRef.get();
			if (fragment == null) {
				return;
			}

			// Re-issues the request with the gallery code.
			fragment.requestPermissions(storageGalleryPermissions, 4);
		}

		@Override
		public void cancel() {
			final CreateSupportFragment fragment = fragmentRef.get();
			if (fragment == null) {
				return;
			}

			fragment.showPermissionDenied();
		}
	}

	private static final class CameraPermissionCallback implements PermissionRequest {
		private final WeakReference<CreateSupportFragment> fragmentRef;

		private CameraPermissionCallback(final CreateSupportFragment fragment) {
			this.fragmentRef = new WeakReference<>(fragment);
		}

		@Override
		public void proceed() {
			final CreateSupportFragment fragment = fragmentRef.get();
			if (fragment == null) {
				return;
			}

			// Re-issues the request with the camera code.
			fragment.requestPermissions(storageCameraPermissions, 3);
		}

		@Override
		public void cancel() {
			final CreateSupportFragment fragment = fragmentRef.get();
			if (fragment == null) {
				return;
			}

			fragment.showPermissionDenied();
		}
	}
}
