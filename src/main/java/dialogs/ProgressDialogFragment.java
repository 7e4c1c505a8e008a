/*
 * Shows a spinner-style ProgressDialog whose message and cancel flag travel in the fragment
 * arguments. newInstance stores both, onCreate reads them back with defaults, and onCreateDialog
 * builds the dialog from the values read. When the dialog is cancelled, onCancel passes the event
 * to an optional listener.
 */
package dialogs;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import br.com.zalbenia.escolaemmovimento.pentagono.R;

public class ProgressDialogFragment extends BaseDialogFragment
{
	private Boolean cancelable;
	private String message;
	private DialogInterface.OnCancelListener cancelListener;

	/**
	 * Stores body and cancel flag under "body" and "allow_cancel", the keys onCreate reads back. A null
	 * cancelable throws when unboxed.
	 */
	public static ProgressDialogFragment newInstance(String body, Boolean cancelable)
	{
		ProgressDialogFragment fragment = new ProgressDialogFragment();

		Bundle args = new Bundle();
		args.putBoolean("allow_cancel", cancelable);
		args.putString("body", body);

		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Without arguments the dialog shows an empty message and cannot be cancelled.
		message = "";
		cancelable = false;
		if(getArguments() != null)
		{
			message = getArguments().getString("body", "");
			cancelable = getArguments().getBoolean("allow_cancel", false);
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		ProgressDialog dialog = new ProgressDialog(getActivity(), R.style.CustomThemeDialog);

		dialog.setMessage(message);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
			WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// Window features must be requested before the dialog's content is set, which happens
		// later when it is shown.
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		// One flag drives back-key cancel, outside-touch cancel and setCancelable alike.
		dialog.setCancelable(cancelable);
		dialog.setCanceledOnTouchOutside(cancelable);

		// DialogFragment reapplies its own cancelable setting to the dialog it manages, so it is
		// set to the same flag; otherwise it would override the two calls above.
		setCancelable(cancelable);

		return dialog;
	}

	public void setCancelListener(DialogInterface.OnCancelListener cancelListener)
	{
		this.cancelListener = cancelListener;
	}

	@Override
	public void onCancel(DialogInterface dialog)
	{
		super.onCancel(dialog);
		// The listener is optional and runs after the base handling; set it before the user can
		// cancel.
		if(cancelListener != null)
			cancelListener.onCancel(dialog);
	}
}
