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
	 * Stores body and cancel flag under "body" and "allow_cancel", the keys A4 reads back. A null
	 * cancelable throws when unboxed.
	 */
	public static ProgressDialogFragment newInstance(String body, Boolean cancelable)
	{
		ProgressDialogFragment fragment = new ProgressDialogFragment();

		Bundle args = new Bundle();
		args.putBoolean("allow_cancel", cancelable);
		args.putString("body", body);

		fragment.G5(args);

		return fragment;
	}

	@Override
	public void A4(Bundle savedInstanceState)
	{
		super.A4(savedInstanceState);

		// These defaults apply when there are no arguments: an empty message and not cancelable.
		message = "";
		cancelable = false;
		if(F3() != null)
		{
			message = F3().getString("body", "");
			cancelable = F3().getBoolean("allow_cancel", false);
		}
	}

	@Override
	public Dialog c6(Bundle savedInstanceState)
	{
		ProgressDialog dialog = new ProgressDialog(A3(), R.style.CustomThemeDialog);

		dialog.setMessage(message);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
			WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// FEATURE_NO_TITLE has to be requested before the dialog's content is set, which has not
		// happened yet here.
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		// One flag drives back-key cancel, outside-touch cancel and e6 alike.
		dialog.setCancelable(cancelable);
		dialog.setCanceledOnTouchOutside(cancelable);

		e6(cancelable);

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
		// cancelListener is optional and runs after the base handling.
		if(cancelListener != null)
			cancelListener.onCancel(dialog);
	}
}
