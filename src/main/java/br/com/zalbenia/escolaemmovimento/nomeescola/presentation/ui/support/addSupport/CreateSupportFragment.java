/*
 * Screen for writing a support request: a one-row list holds the description field, the options
 * menu offers send and attach actions, and the text and any attachment are sent by starting
 * SendRequisitionIntentService. Dagger injects the request presenter, the list adapter and the
 * file-picker presenter in onCreateView, built from the channel and feed entry passed to
 * newInstance. Attach actions go through PermissionHelper, which calls back into the
 * on…PermissionGranted methods, and picked files come back through onActivityResult to the
 * file-picker presenter and then through showFile to the request presenter. onResume attaches the
 * presenters and registers the upload-result receiver, and onPause stops and unregisters them.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.support.addSupport;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.intents.SendRequisitionIntentService;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.attendance.channel.DeliverChannel;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.feed.FeedEntry;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.interactions.FeedInteractions;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.postMessage.Attachment;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.presenters.searchFiles.FileData;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.images.cropImage.CropImageActivity;
import br.com.zalbenia.escolaemmovimento.pentagono.R;

import base.BaseFragment;
import app.di.PresenterModule;
import app.filepicker.FilePickerPresenter;
import app.filepicker.FilePickerView;
import app.support.CreateSupportModule;
import app.support.CreateSupportPresenter;
import app.support.CreateSupportView;
import util.StringUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import org.parceler.Parcels;

import permissions.dispatcher.PermissionRequest;

/**
 * Acts as the view for two presenters at once, so the same instance is attached to the request
 * presenter and to the file-picker presenter.
 */
public class CreateSupportFragment extends BaseFragment implements CreateSupportView, FilePickerView {
	@BindView(R.id.create_requisition_recycler_view)
	public RecyclerView mRecyclerView;

	/**
	 * The next three fields are filled by DaggerCreateSupportComponent in onCreateView and are
	 * null before that.
	 */
	public CreateSupportAdapter adapter;
	public CreateSupportPresenter requisitionPresenter;
	public FilePickerPresenter attachmentPresenter;

	/**
	 * The next two fields are set only through newInstance and must be in place before
	 * onCreateView, which builds CreateSupportModule from them; entry is also read directly in
	 * sendSupport.
	 */
	private DeliverChannel channel;
	private FeedEntry entry;
	private BroadcastReceiver receiver;
	private Unbinder unbinder;

	/**
	 * Reads the text typed in the first list row; returns null when that row is not laid out or is
	 * not a CreateSupportAdapter.ViewHolder, and that null goes straight to sendMessage.
	 */
	private String getDescriptionText() {
		final RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForAdapterPosition(0);

		if (viewHolder instanceof CreateSupportAdapter.ViewHolder) {
			return ((CreateSupportAdapter.ViewHolder) (viewHolder)).mDescription.getText().toString();
		}

		return null;
	}

	public static CreateSupportFragment newInstance(
		final DeliverChannel channel,
		final FeedEntry entry
	) {
		final CreateSupportFragment fragment = new CreateSupportFragment();
		fragment.setEntry(entry);
		fragment.setChannel(channel);
		return fragment;
	}

	/**
	 * Listens for the service's local broadcast and hands the status and any exception to the
	 * presenter; the action string must match the one SendRequisitionIntentService sends.
	 */
	private void registerSendReceiver() {
		final IntentFilter filter = new IntentFilter("SendRequisitionIntentService.BROADCAST_ACTION");

		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(final Context context, final Intent intent) {
				if (intent != null) {
					// A missing status comes through as -1, and a missing exception extra gives
					// null.
					final Integer status = intent.getIntExtra("SendRequisitionIntentService.STATUS_REQUEST", -1);
					final Exception e = (Exception) intent.getSerializableExtra("EXTRA_EXCEPTION");
					requisitionPresenter.onUploadResult(status, e);
				}
			}
		};

		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, filter);
	}

	/**
	 * Called from onResume and also from the permission and activity result callbacks, so the
	 * presenters have this view again even after onPause stopped them.
	 */
	private void bindPresenters() {
		attachmentPresenter.setAllowUpload(false);
		requisitionPresenter.attachView(this);
		attachmentPresenter.attachView(this);
	}

	/**
	 * The receiver field is not cleared here; onResume always creates and registers a fresh one.
	 */
	private void unregisterSendReceiver() {
		if (receiver != null) {
			LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.send_message_menu, menu);
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		menu.findItem(R.id.action_config_message).setVisible(false);
		// The image and file items are offered only while the request presenter allows another
		// file.
		menu.findItem(R.id.action_add_image).setVisible(requisitionPresenter.canAddFile());
		menu.findItem(R.id.action_add_file).setVisible(requisitionPresenter.canAddFile());
	}

	@Override
	public boolean showsMenu() {
		return true;
	}

	@Override
	public View onCreateView(
		final LayoutInflater inflater,
		final ViewGroup container,
		final Bundle savedInstanceState
	) {
		super.onCreateView(inflater, container, savedInstanceState);

		final View rootView = inflater.inflate(
			R.layout.create_requisition_fragment,
			container,
			false
		);

		// Binding must come before setupRecyclerView, which uses mRecyclerView.
		unbinder = ButterKnife.bind(this, rootView);

		// Injection must come before setupRecyclerView, because the adapter it installs is an
		// injected field.
		DaggerCreateSupportComponent.builder()
			.networkModule(new PresenterModule(getActivity()))
			.appModule(getAppComponent())
			.fragmentModule(new CreateSupportModule(getUser(), channel, entry))
			.build()
			.injectCreateSupportFragment(this);

		setupRecyclerView();
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unbinder.unbind();
	}

	@Override
	public void setLoading(boolean isVisible) {
		showProgress(isVisible);
	}

	@Override
	public void showSuccess() {
		if (getActivity() != null) {
			showMessage(
				getActivity()
					.getString(R.string.post_message_success)
			);

			getActivity().setResult(-20);
			getActivity().finish();
		}
	}

	@Override
	public void showInvalidChannel(String channelName) {
		final String message;
		boolean channelNameIsEmpty = StringUtils.isEmpty(channelName);

		// An empty or missing channel name is replaced by a fallback string, so the same error
		// template is always filled with some name.
		if (channelNameIsEmpty) {
			channelName = getString(R.string.error_no_clients_support_client);
			message = getString(R.string.error_no_clients_support_channel_feed, channelName);
		} else {
			message = getString(R.string.error_no_clients_support_channel_feed, channelName);
		}

		// Closing the alert leaves the screen through onBackPressed when still attached.
		messageHelper.showAlert(message, v -> {
			if (getActivity() != null) {
				getActivity().onBackPressed();
			}
		}, null);
	}

	@Override
	public void showError(final Exception exception) {
		messageHelper.showError(exception);
	}

	@Override
	public void onMenuItemSelected(final MenuItem item) {
		super.onMenuItemSelected(item);

		// Send passes the current description, which may be null; each attach action first goes
		// through PermissionHelper, which ends in one of the on…PermissionGranted methods or a
		// denial message.
		switch (item.getItemId()) {
			case R.id.action_send_message:
				requisitionPresenter.sendMessage(getDescriptionText());
				break;
			case R.id.action_add_image_from_camera:
				PermissionHelper.requestCameraPermission(this);
				break;
			case R.id.action_add_image_from_gallery:
				PermissionHelper.requestGalleryPermission(this);
				break;
			case R.id.action_add_file:
				PermissionHelper.requestFilePermission(this);
				break;
			default:
				break;
		}
	}

	@Override
	public void onRequestPermissionsResult(
		final int requestCode,
		final String[] permissions,
		final int[] grantResults
	) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Presenters are re-attached before the result is handled, since granting may launch a
		// picker right away.
		bindPresenters();
		PermissionHelper.handlePermissionResult(this, requestCode, grantResults);
	}

	@Override
	public void onResume() {
		super.onResume();
		bindPresenters();
		registerSendReceiver();
	}

	@Override
	public void onPause() {
		super.onPause();
		requisitionPresenter.stop();
		attachmentPresenter.stop();
		unregisterSendReceiver();
	}

	@Override
	public void onActivityResult(
		final int requestCode,
		final int resultCode,
		final Intent data
	) {
		super.onActivityResult(requestCode, resultCode, data);

		// Nothing is forwarded when isInvalidState reports true.
		if (isInvalidState()) {
			return;
		}

		bindPresenters();
		attachmentPresenter.onActivityResult(getContext(),
			requestCode,
			resultCode,
			data
		);
	}

	@Override
	public void sendSupport(
		final DeliverChannel channel,
		final FeedEntry entry,
		final String description,
		final Attachment anAttachment
	) {
		// Attachment and channel are wrapped with Parceler so they can travel as intent extras;
		// the outcome comes back through the broadcast receiver.
		final Intent intent = new Intent(getActivity(), SendRequisitionIntentService.class);

		intent.putExtra("EXTRA_DESCRIPTION", description);
		intent.putExtra(
			"EXTRA_ATTACHMENT",
			Parcels.wrap(Attachment.class, anAttachment)
		);

		intent.putExtra(
			"EXTRA_DELIVER_CHANNEL",
			Parcels.wrap(DeliverChannel.class, channel)
		);

		intent.putExtra(
			"EXTRA_USER",
			Parcels.wrap(getUser())
		);

		// When replying to a feed entry, the feed id is added and EXTRA_DESCRIPTION is overwritten
		// with a quoted header followed by the typed text.
		if (entry != null) {
			intent.putExtra(
				"EXTRA_FEED_ID",
				entry.getId()
			);

			// With title "Trip" and text "Hi" the result is "RE: Trip", a space, a line separator,
			// a space, a line separator, a space and "Hi"; an empty title falls back to the entry
			// description.
			String strLinha = "RE: %s %s %s %s";

			String titleOrBody =
				TextUtils.isEmpty(this.entry.getTitle()) ? this.entry.getDescription()
					: this.entry.getTitle();

			intent.putExtra(
				"EXTRA_DESCRIPTION",
				String.format(strLinha, StringUtils.sanitize(titleOrBody), System.lineSeparator(),
					System.lineSeparator(), description)
			);

			final FeedInteractions interactions = entry.getInteractions();

			// The attendant id is sent only when the entry has interactions.
			if (interactions != null) {
				intent.putExtra(
					"EXTRA_ATTENDANT_ID",
					interactions.getIdAttendantSupportChannel()
				);
			}

		}

		// The service is started only while the fragment is attached to an activity.
		if (getActivity() != null) {
			getActivity().startService(intent);
		}
	}

	public void setChannel(final DeliverChannel aChannel) {
		channel = aChannel;
	}

	public void setEntry(final FeedEntry anEntry) {
		entry = anEntry;
	}

	public void onCameraPermissionGranted() {
		attachmentPresenter.launchCamera(getContext());
	}

	public void onGalleryPermissionGranted() {
		attachmentPresenter.launchGallery();
	}

	public void onFilePermissionGranted() {
		attachmentPresenter.launchFilePicker();
	}

	public void showStoragePermissionDenied() {
		showMessage(R.string.send_fragment_permission_write_external_storage_denied);
	}

	public void showPermissionDenied() {
		showMessage(
			R
				.string
				.send_fragment_permission_write_external_storage_denied
		);
	}

	@SuppressLint("NoCorrespondingNeedsPermission")
	public void showPermissionRationale(final PermissionRequest cancellable) {
		messageHelper
			.showConfirmation(
				R.string.send_fragment_permission_write_external_storage,
				v -> cancellable.proceed(),
				v -> cancellable.cancel()
			);
	}

	@Override
	public void showSelectedUri(Uri uri, int requestCode) {
		final FragmentActivity activity = getActivity();
		// Hands the chosen image to CropImageActivity with the same request code.
		CropImageActivity.start(activity, uri, requestCode);
	}

	@Override
	public void showError2(Exception exception) {
		messageHelper.showError(exception);
	}

	@Override
	public void showEmptyMessageError() {
		if (getActivity() != null) {
			showMessage(getActivity().getString(R.string.error_empty_message));
		}
	}

	public void setupRecyclerView() {
		mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		mRecyclerView.setAdapter(adapter);
	}

	@Override
	public void startActivityForResult2(Intent intent, int requestCode) {
		// When no activity can handle the intent, nothing is started and no message is shown.
		boolean ableActivityForResult = StringUtils.isIntentAvailable(intent, getActivity());
		if (ableActivityForResult) {
			startActivityForResult(intent, requestCode);
		}
	}

	@Override
	public void refreshAttachment() {
		// Redraws every row so the attachment list matches the presenter's state.
		adapter.notifyDataSetChanged();
	}

	@Override
	public void showFile(FileData fileData) {
		// A file picked through the file-picker presenter becomes an attachment of the request
		// here.
		requisitionPresenter.addFile(fileData);
	}
}
