/*
 * Collects a message's title, body, receivers and attachments in a single-list form. The work goes
 * to two injected presenters: presenter builds, checks and sends the request, and translator runs
 * the gallery, camera and file pickers. Both are attached in onResume, stopped in onPause, and
 * attached again before permission and activity results. The title and body live in the list's
 * first row, so they are read into fields before the view or the screen goes away and put back as
 * a change payload once the list is laid out. Request codes route each onActivityResult to
 * receivers, scheduling, answer settings or the pickers.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.sendMessages.addMessages;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dao.PostMessageParser;
import app.di.PresenterModule;
import app.filepicker.FilePickerPresenter;
import app.filepicker.FilePickerView;

import base.BaseFragment;

import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.intents.SendMessageIntentService;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.models.postMessage.NewsToPostRequest;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.postMessage.Receiver;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.resources.Translations;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.presenters.searchFiles.FileData;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.images.cropImage.CropImageActivity;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.sendMessages.dialogs.scheduleMessage.ScheduleMessageFragment;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.sendMessages.dialogs.typeAnswer.ConfigTypeAnswerFragment;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.sendMessages.receivers.addReceivers.receiverType.BelneBexFragment;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.sendMessages.receivers.addReceivers.studentClasses.ChooseClassesFragment;
import br.com.zalbenia.escolaemmovimento.pentagono.R;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

import permissions.dispatcher.PermissionRequest;

import postmessage.PostMessagePresenter;
import postmessage.PostMessageView;

import receivers.ReceiverList;

import util.StringUtils;

/**
 * Writes a message (title, body, receivers, attachments) and posts it. Sending asks first when it
 * goes out (ScheduleMessageFragment); the post runs in SendMessageIntentService, whose outcome
 * comes back as a local broadcast. Receivers are added through BelneBexFragment and the choosers
 * after it, in this fragment's place; they and the dialogs answer through onActivityResult.
 */
public class PostMessageFragment extends BaseFragment implements PostMessageView, FilePickerView {

    /**
     * Target-fragment codes for the receiver choosers and the two dialogs; any other code reaching
     * onActivityResult goes to translator.
     */
    private static final int REQUEST_RECEIVERS = 901;
    private static final int REQUEST_SCHEDULE = 902;
    private static final int REQUEST_ANSWER_SETTINGS = 903;

    private static final String EXTRA_NEWS_TO_POST = "EXTRA_NEWS_TO_POST";

    /**
     * Written by PostMessageFieldSetters.
     */
    public PostMessagePresenter presenter;

    /**
     * Runs the gallery, camera, file picker and crop flows, and reports back through the
     * FilePickerView methods at the end of the class.
     */
    public FilePickerPresenter translator;

    private RecyclerView recyclerView;
    private PostMessagesAdapter adapter;
    private BroadcastReceiver receiver;

    /**
     * The form as last read or shown, put back when the view is made again (the fields live in the
     * list's first row, whose views the list does not keep).
     */
    private String title = "";
    private String body = "";
    /**
     * Filled by showReceiverNames, never read from the form row.
     */
    private String receiverNames = "";

    /**
     * Back stack size when the receiver choosers were opened; a choice pops back to this screen.
     */
    private int backStackBeforePicker = -1;

    public static PostMessageFragment newInstance() {
        return new PostMessageFragment();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Injected on attach, so presenter and translator exist before onViewCreated builds the
        // adapter and onResume binds them.
        PostMessageComponent.builder()
                .module(new PresenterModule(context))
                .appComponent(getAppComponent())
                .build()
                .injectView(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.post_message_fragment, container, false);
        recyclerView = view.findViewById(R.id.post_message_recycler_view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter gets the presenter so the form row can reach it.
        adapter = new PostMessagesAdapter(presenter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // After the first layout, so the form row exists to take the payload.
        recyclerView.post(this::restoreForm);
    }

    @Override
    public void onDestroyView() {
        // Read while the holders still exist; after the view is gone, restoreForm can only use
        // these fields.
        readForm();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPause stops both presenters and drops the receiver, so each resume attaches and
        // registers them again.
        bindPresenters();
        registerSendReceiver();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Read before the presenters stop, so a later send or restore uses what was typed.
        readForm();
        presenter.stop();
        translator.stop();
        unregisterSendReceiver();
    }

    /**
     * Called again before permission and activity results, which reach the presenters at once.
     */
    private void bindPresenters() {
        translator.setAllowUpload(false);
        presenter.attachView(this);
        translator.attachView(this);
    }

    private void registerSendReceiver() {
        // A new receiver on each resume; a missing status reads as -1 and a missing exception as
        // null, and both go to the presenter unchanged.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null) {
                    int status = intent.getIntExtra("SendMessageIntentService.STATUS_REQUEST", -1);
                    Exception error = (Exception) intent.getSerializableExtra("EXTRA_EXCEPTION");
                    presenter.onRequestResult(status, error);
                }
            }
        };
        // Registered only between onResume and onPause, so the service's result is received only
        // while this screen is resumed.
        LocalBroadcastManager.getInstance(requireContext())
                .registerReceiver(receiver, new IntentFilter("SendMessageIntentService.BROADCAST_ACTION"));
    }

    private void unregisterSendReceiver() {
        // Nulling the receiver makes a second call do nothing.
        if (receiver != null && getContext() != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
            receiver = null;
        }
    }

    /**
     * Keeps the title and body the form row shows, when it is on screen.
     */
    private void readForm() {
        if (recyclerView == null) {
            return;
        }
        // Row 0 is the form; if it is off screen or not laid out, no holder matches and the fields
        // keep their last values.
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(0);
        if (holder instanceof PostMessagesAdapter.ViewHolder) {
            title = ((PostMessagesAdapter.ViewHolder) holder).mTitleMessage.getText().toString();
            body = ((PostMessagesAdapter.ViewHolder) holder).mMessageBody.getText().toString();
        }
    }

    private void restoreForm() {
        if (adapter == null || getView() == null) {
            return;
        }
        // One payload for row 0 carries the receivers, title and body together, so the form is
        // refilled in a single change.
        Bundle fields = new Bundle();
        fields.putBoolean("EXTRA_SHOULD_CHANGE_RECIPIENTS", true);
        fields.putString("EXTRA_CHANGE_RECIPIENTS", receiverNames);
        fields.putString("EXTRA_MESSAGE_TITLE", title);
        fields.putString("EXTRA_MESSAGE_BODY", body);
        adapter.notifyItemChanged(0, fields);
    }

    // ---- options menu ----

    @Override
    public boolean showsMenu() {
        return true;
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.send_message_menu, menu);
    }

    @Override
    public void onMenuItemSelected(MenuItem item) {
        super.onMenuItemSelected(item);

        // The camera item goes through requestVideoPermission, and pickVideo launches the camera.
        switch (item.getItemId()) {
            case R.id.action_config_message:
                presenter.previewRequest();
                break;
            case R.id.action_add_image_from_gallery:
                PostMessagePermissions.requestImagePermission(this);
                break;
            case R.id.action_add_image_from_camera:
                PostMessagePermissions.requestVideoPermission(this);
                break;
            case R.id.action_add_file:
                PostMessagePermissions.requestFilePermission(this);
                break;
            case R.id.action_send_message:
                presenter.submitRequest();
                break;
            default:
                break;
        }
    }

    // ---- permissions (PostMessagePermissions) ----

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The presenters are bound before the permission outcome is handed on, because it may come
        // while the fragment is paused.
        bindPresenters();
        PostMessagePermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * An image from the gallery.
     */
    void pickImage() {
        translator.launchGallery();
    }

    /**
     * A photo taken with the camera.
     */
    void pickVideo() {
        translator.launchCamera(getContext());
    }

    void pickFile() {
        translator.launchFilePicker();
    }

    void onStorageNeverAskAgain() {
        showMessage(R.string.post_message_permission_storage_never_ask);
    }

    void onStorageDenied() {
        showMessage(R.string.post_message_permission_storage_denied);
    }

    @SuppressLint("NoCorrespondingNeedsPermission")
    void showStorageRationale(final PermissionRequest request) {
        // The positive button continues the system request and the negative button cancels it.
        messageHelper.showConfirmation(R.string.post_message_permission_storage_rationale,
                v -> request.proceed(),
                v -> request.cancel());
    }

    // ---- results of the pickers, the choosers and the dialogs ----

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the three codes declared above are handled here; every other code belongs to
        // translator's picker and crop flows.
        switch (requestCode) {
            case REQUEST_RECEIVERS:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    onReceiversChosen(data.getStringExtra(ChooseClassesFragment.EXTRA_RECEIVERS));
                }
                break;
            case REQUEST_SCHEDULE:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // The form is read first so the newest title and body go out, and the schedule
                    // is applied before send so the request carries it.
                    NewsToPostRequest schedule = Parcels.unwrap(data.getParcelableExtra(EXTRA_NEWS_TO_POST));
                    readForm();
                    presenter.applyScheduling(schedule);
                    presenter.send(title, body);
                }
                break;
            case REQUEST_ANSWER_SETTINGS:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // The answer settings are only stored; nothing is sent until the schedule
                    // answer arrives.
                    NewsToPostRequest settings = Parcels.unwrap(data.getParcelableExtra(EXTRA_NEWS_TO_POST));
                    presenter.applyAnswerSettings(settings);
                }
                break;
            default:
                // Results dropped while the fragment is not attached to a running activity.
                if (isInvalidState()) {
                    return;
                }
                bindPresenters();
                // Handled only when isInvalidState is false, after translator has been attached
                // again.
                translator.onActivityResult(getContext(), requestCode, resultCode, data);
                break;
        }
    }

    /**
     * The choosers' receivers are added to the message's, then the choosers are closed.
     */
    private void onReceiversChosen(String receiversJson) {
        // Passed with false here; openRecipients passes true with the list of receivers still
        // checked.
        ReceiverList chosen = PostMessageParser.parsePostMessage(receiversJson);
        presenter.addReceivers(chosen, false);

        FragmentManager fragmentManager = getParentFragmentManager();
        // If the back stack held 2 entries when the chooser opened, the choosers sit from index 2
        // up; popping entry 2 inclusively leaves 2 entries. If the count is not above the mark,
        // nothing is popped.
        if (backStackBeforePicker >= 0 && fragmentManager.getBackStackEntryCount() > backStackBeforePicker) {
            fragmentManager.popBackStack(fragmentManager.getBackStackEntryAt(backStackBeforePicker).getId(),
                    FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        // Reset so a later result does not pop again.
        backStackBeforePicker = -1;
    }

    // ---- PostMessageView ----

    @Override
    public void showReceiverNames(String names) {
        // Kept so restoreForm can show the names again after the view is recreated; only the
        // recipient part of the payload is sent here.
        receiverNames = names;
        if (adapter != null && getView() != null) {
            Bundle fields = new Bundle();
            fields.putBoolean("EXTRA_SHOULD_CHANGE_RECIPIENTS", true);
            fields.putString("EXTRA_CHANGE_RECIPIENTS", names);
            adapter.notifyItemChanged(0, fields);
        }
    }

    /**
     * Opens the choice of receiver type, in this fragment's place.
     */
    @Override
    public void showTranslationsView(Translations translations) {
        if (isInvalidState()) {
            return;
        }
        BelneBexFragment chooser = BelneBexFragment.newInstance(translations);
        chooser.setTargetFragment(this, REQUEST_RECEIVERS);
        // Recorded before the chooser is pushed, so the count marks where the choosers begin.
        backStackBeforePicker = getParentFragmentManager().getBackStackEntryCount();
        navigator.openFragment(chooser, getNavigationTarget());
    }

    @Override
    public void notifyAttachmentsChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showValidationError() {
        showMessage(R.string.post_message_validation_error);
    }

    /**
     * The message's receivers, all checked: unchecking removes them; more can be added.
     */
    @Override
    public void openRecipients(String receivers, final Translations translations) {
        if (isInvalidState()) {
            return;
        }
        // An unparseable list goes straight to adding receivers.
        final List<Receiver> current = PostMessageParser.parseReceivers(receivers);
        if (current == null) {
            showTranslationsView(translations);
            return;
        }

        String[] names = new String[current.size()];
        // Each box starts checked; the dialog's listener writes every toggle into this array.
        final boolean[] kept = new boolean[current.size()];
        for (int i = 0; i < current.size(); i++) {
            names[i] = current.get(i).getName();
            kept[i] = true;
        }

        new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.post_message_receivers_title)
                .setMultiChoiceItems(names, kept, (dialog, which, isChecked) -> kept[which] = isChecked)
                .setPositiveButton(R.string.dialog_message_confirm, (dialog, which) -> {
                    List<Receiver> remaining = new ArrayList<>();
                    // Rebuilds the list in its old order from the checked entries; with none
                    // checked, an empty list is passed.
                    for (int i = 0; i < current.size(); i++) {
                        if (kept[i]) {
                            remaining.add(current.get(i));
                        }
                    }
                    presenter.addReceivers(new ReceiverList(remaining), true);
                })
                .setNeutralButton(R.string.post_message_add_receivers, (dialog, which) -> showTranslationsView(translations))
                .setNegativeButton(R.string.message_option_cancel, null)
                .show();
    }

    @Override
    public void showError(Exception e) {
        messageHelper.showError(e);
    }

    /**
     * Asks when the message goes out; the answer sends it (onActivityResult).
     */
    @Override
    public void openSchedule(NewsToPostRequest request) {
        if (isInvalidState()) {
            return;
        }
        ScheduleMessageFragment dialog = ScheduleMessageFragment.newInstance(request);
        // The target fragment routes the dialog's answer to onActivityResult under
        // REQUEST_SCHEDULE.
        dialog.setTargetFragment(this, REQUEST_SCHEDULE);
        dialog.show(getParentFragmentManager(), "SCHEDULE_MESSAGE");
    }

    @Override
    public void setLoading(boolean loading) {
        showProgress(loading);
    }

    @Override
    public void showForm() {
        if (recyclerView != null) {
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The message went out: the form is emptied.
     */
    @Override
    public void showEmpty() {
        // Cleared so a later restoreForm does not refill the old message.
        title = "";
        body = "";
        receiverNames = "";
        if (adapter != null) {
            // The flag is set before the full redraw that rebinds the form row.
            adapter.setClearPending(true);
            adapter.notifyDataSetChanged();
        }
        showMessage(R.string.post_message_sent);
    }

    /**
     * The answer settings of the message.
     */
    @Override
    public void showPreview(NewsToPostRequest request) {
        if (isInvalidState()) {
            return;
        }
        ConfigTypeAnswerFragment dialog = ConfigTypeAnswerFragment.newInstance(request);
        // Its answer only updates the request through applyAnswerSettings.
        dialog.setTargetFragment(this, REQUEST_ANSWER_SETTINGS);
        dialog.show(getParentFragmentManager(), "CONFIG_TYPE_ANSWER");
    }

    /**
     * Posts the message through SendMessageIntentService.
     */
    @Override
    public void showConfirm(NewsToPostRequest request) {
        if (getActivity() == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), SendMessageIntentService.class);
        // The request travels wrapped with Parcels; the outcome returns as the broadcast
        // registered in onResume.
        intent.putExtra(EXTRA_NEWS_TO_POST, Parcels.wrap(request));
        getActivity().startService(intent);
    }

    // ---- FilePickerView ----

    @Override
    public void startActivityForResult2(Intent intent, int requestCode) {
        // The activity starts only when StringUtils.isIntentAvailable accepts the intent;
        // otherwise nothing happens.
        if (StringUtils.isIntentAvailable(intent, getActivity())) {
            startActivityForResult(intent, requestCode);
        }
    }

    /**
     * A picked or taken image is shown upright and scaled first; its result comes back here under
     * the same request code.
     */
    @Override
    public void showSelectedUri(Uri uri, int requestCode) {
        if (getActivity() == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), CropImageActivity.class);
        intent.setData(uri);
        // The crop screen's result reaches the default branch of onActivityResult, which hands it
        // to translator.
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void showFile(FileData fileData) {
        // Called by translator with the finished file; the presenter takes it as an attachment.
        presenter.addFileAttachment(fileData);
    }
}
