package util;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * Builds the app's simple dialogs. A message given as text is shown instead of the message
 * resource; the View listeners receive the button that was pressed, and the dialog closes after
 * them.
 */
public final class DialogUtils {

    private DialogUtils() {
    }

    /**
     * A message with one button.
     */
    public static AlertDialog createDialog(Activity activity, String title, String message, int messageResId,
                                           int buttonResId, View.OnClickListener onClick) {
        return new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message != null ? message : activity.getString(messageResId))
                .setPositiveButton(buttonResId, toDialogListener(onClick))
                .create();
    }

    /**
     * A question with a yes and a no button.
     */
    public static AlertDialog createConfirmDialog(Activity activity, String title, String message, int messageResId,
                                                  int yesResId, int noResId, View.OnClickListener onNo,
                                                  View.OnClickListener onYes) {
        return new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message != null ? message : activity.getString(messageResId))
                .setPositiveButton(yesResId, toDialogListener(onYes))
                .setNegativeButton(noResId, toDialogListener(onNo))
                .create();
    }

    private static DialogInterface.OnClickListener toDialogListener(final View.OnClickListener listener) {
        if (listener == null) {
            return null;
        }
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onClick(((AlertDialog) dialog).getButton(which));
            }
        };
    }
}
