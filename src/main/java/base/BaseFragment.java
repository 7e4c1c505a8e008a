package base;

import android.content.DialogInterface;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.inject2.AppComponent;

import br.com.zalbenia.escolaemmovimento.nomeescola.common.DefaultApplication;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;

import dialogs.ProgressDialogFragment;

/**
 * Base of the app's fragments.
 */
public class BaseFragment extends Fragment implements DialogInterface.OnCancelListener {

    /**
     * Opens and swaps screens inside the host activity.
     */
    protected final Navigator navigator = new Navigator(this);

    /**
     * Dialogs, errors and logout for this fragment.
     */
    protected final MessageHelper messageHelper = new MessageHelper(this);

    /**
     * Opens and downloads files for this fragment.
     */
    protected final UiHelper uiHelper = new UiHelper(this);

    /**
     * Needs the fragment to be attached to its activity.
     */
    public AppComponent getAppComponent() {
        return ((DefaultApplication) requireActivity().getApplication()).getAppComponent();
    }

    /**
     * The user of the stored session, or null when nobody is logged in.
     */
    public User getUser() {
        return getAppComponent().getSession().getUser();
    }

    /**
     * True when the fragment is shown inside another fragment rather than directly by its host
     * activity; the screens it opens then go in its own place (navigator) instead of a new
     * activity.
     */
    public boolean isEmbedded() {
        return getParentFragment() != null;
    }

    /**
     * The container this fragment is shown in, where the screens it opens go too.
     */
    public int getNavigationTarget() {
        return getId();
    }

    /**
     * Asked by the host on back: false keeps the screen and calls navigateBack instead.
     */
    public boolean canLeaveOnBack() {
        return true;
    }

    /**
     * Leaves this screen: pops the last fragment transaction, or finishes the host when there is
     * none.
     */
    public void navigateBack() {
        if (getParentFragmentManager().getBackStackEntryCount() > 0) {
            getParentFragmentManager().popBackStack();
        } else if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Whether the fragment has an options menu. The host activity then hands it the menu
     * (onCreateOptionsMenu, onPrepareOptionsMenu) and the items picked (onMenuItemSelected).
     */
    public boolean showsMenu() {
        return false;
    }

    public void onMenuItemSelected(MenuItem item) {
    }

    /**
     * Shows or hides the progress dialog (tagged DIALOG_MESSAGE).
     */
    public void showProgress(boolean visible) {
        if (visible) {
            messageHelper.showDialog(ProgressDialogFragment.newInstance("", false));
        } else {
            messageHelper.dismissDialog("DIALOG_MESSAGE");
        }
    }

    /**
     * Shows the progress dialog with the message, cancelable or not, or hides it. Cancelling it
     * calls onCancel.
     */
    public void showProgressMessage(boolean visible, Boolean cancelable, String message) {
        if (visible) {
            ProgressDialogFragment dialog = ProgressDialogFragment.newInstance(message, cancelable);
            dialog.setCancelListener(this);
            messageHelper.showDialog(dialog);
        } else {
            messageHelper.dismissDialog("DIALOG_MESSAGE");
        }
    }

    /**
     * As showProgressMessage, with the message as a string resource (unused when hiding).
     */
    public void showProgressDialog(boolean visible, boolean cancelable, int messageResId) {
        showProgressMessage(visible, cancelable, visible ? getString(messageResId) : "");
    }

    /**
     * The progress dialog was cancelled by the user.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
    }

    public void showMessage(int messageResId) {
        if (getActivity() != null) {
            showMessage(getActivity().getString(messageResId));
        }
    }

    public void showMessage(String message) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * True when the fragment is no longer attached to a running activity, so views and results
     * must not be touched.
     */
    public boolean isInvalidState() {
        return !isAdded() || getActivity() == null || getActivity().isFinishing() || isRemoving();
    }
}
