package base;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.activity.BaseActivityFragment;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.splash.SplashScreenActivity;
import br.com.zalbenia.escolaemmovimento.pentagono.R;

import util.DialogUtils;

/**
 * A fragment's dialogs, error messages and logout. Everything is skipped while the fragment is not
 * attached to a running activity.
 */
public class MessageHelper {

    private static final String DIALOG_TAG = "DIALOG_MESSAGE";

    private final BaseFragment fragment;

    public MessageHelper(BaseFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * A message with an OK button; onClose runs when it is pressed.
     */
    public void showAlert(String message, View.OnClickListener onClose, String title) {
        if (fragment.isInvalidState()) {
            return;
        }
        DialogUtils.createDialog(fragment.getActivity(), title, message, 0, R.string.dialog_message_confirm,
                onClose).show();
    }

    /**
     * Shown by the host activity's error dialog.
     */
    public void showError(Exception exception) {
        if (!fragment.isInvalidState() && fragment.getActivity() instanceof BaseActivityFragment) {
            ((BaseActivityFragment) fragment.getActivity()).handleError(exception);
        }
    }

    public void showConfirmation(int messageResId, View.OnClickListener onYes, View.OnClickListener onNo) {
        if (fragment.isInvalidState()) {
            return;
        }
        DialogUtils.createConfirmDialog(fragment.getActivity(), null, null, messageResId,
                R.string.dialog_message_yes, R.string.dialog_message_no, onNo, onYes).show();
    }

    /**
     * Shows the dialog under the tag DIALOG_MESSAGE, the one dismissDialog is given.
     */
    public void showDialog(DialogFragment dialog) {
        if (!fragment.isInvalidState()) {
            dialog.show(fragment.getChildFragmentManager(), DIALOG_TAG);
        }
    }

    public void dismissDialog(String tag) {
        if (!fragment.isAdded()) {
            return;
        }
        fragment.getChildFragmentManager().executePendingTransactions();
        Fragment dialog = fragment.getChildFragmentManager().findFragmentByTag(tag);
        if (dialog instanceof DialogFragment) {
            ((DialogFragment) dialog).dismissAllowingStateLoss();
        }
    }

    /**
     * Logs the current user off (the server is told and the local data removed), then restarts
     * from the splash screen, which opens the next stored user or the login.
     */
    public void logout() {
        if (fragment.isInvalidState()) {
            return;
        }
        final Activity activity = fragment.getActivity();
        fragment.getAppComponent().getUserApi().updateUserSettings(fragment.getUser(),
                response -> SplashScreenActivity.start(activity),
                this::showError);
    }
}
