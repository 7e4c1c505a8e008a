/*
 * Applies a dialog theme in onCreate unless it was turned off first, and keeps the host activity
 * as a MainView listener when the host implements that interface. Subclasses reach the host
 * through the protected listener and close themselves through dismissIfAllowed.
 */
package dialogs;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import br.com.zalbenia.escolaemmovimento.pentagono.R;

import callbacks.MainView;

/**
 * Both flags start true and dismissable has no setter, so dismissIfAllowed calls dismiss unless a
 * subclass overrides isDismissable.
 */
public class BaseDialogFragment extends DialogFragment
{
	private Boolean dismissable = true;
	protected MainView listener;
	private Boolean useDialogTheme = true;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// The style is chosen only here, so setUseDialogTheme has an effect only when called
		// before onCreate.
		if(useDialogTheme)
			setStyle(0, R.style.AppBaseThemeDialog);
	}

	public void dismissIfAllowed()
	{
		if(isDismissable())
			dismiss();
	}

	public Boolean isDismissable()
	{
		return dismissable;
	}

	public void setUseDialogTheme(Boolean useDialogTheme)
	{
		this.useDialogTheme = useDialogTheme;
	}

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);

		// The listener stays null for hosts that do not implement MainView.
		if(activity instanceof MainView)
			listener = (MainView) activity;
	}
}
