/*
 * Shows a list dialog whose rows are the strings of an array resource and reports each choice to a
 * PageListener. newInstance stores the identifier, resource ids and logo URL in the argument
 * Bundle. onCreateDialog reads them back through readArguments, builds the adapter, passes it to
 * createBuilder and then loads the logo into the created dialog. Subclasses reuse createBuilder,
 * loadLogo and readArguments. The listener comes either from setCallback or from the host activity
 * in onAttach.
 */
package app.dialog2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.dialog.DialogListAdapter;
import br.com.zalbenia.escolaemmovimento.pentagono.R;
import callbacks.PageListener;
import images.ImageUtils;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * OptionsDialog
 * Dialog that shows a list of options
 */

public class OptionsDialog extends androidx.fragment.app.DialogFragment {

    protected String logoUrl;
    /**
     * Passed back in every callback so that one listener can tell several dialogs apart.
     */
    protected int identifier;
    protected int arrayRes;
    /**
     * Receives row clicks as onPageScrolled(identifier, position) and the negative button as
     * onPageSelected(identifier); every call site checks it for null first.
     */
    protected PageListener listener;
    protected int titleRes;
    protected int positiveMessageRes;
    protected int negativeMessageRes;

    public OptionsDialog() {}

    /**
     * Creates an OptionsDialog with the given arguments.
     */
    public static OptionsDialog newInstance(String logoUrl, final int identifier, final int arrayRes,
                                            final int titleRes, final int positiveMessageRes,
                                            final int negativeMessageRes) {
        final OptionsDialog dialog = new OptionsDialog();

        final Bundle bundle = new Bundle();

        bundle.putInt("IDENTIFIER", identifier);
        bundle.putInt("ARRAY_RES", arrayRes);
        bundle.putInt("TITLE_RES", titleRes);
        bundle.putString("IMAGE_LOGO_URL", logoUrl);
        bundle.putInt("POSITIVE_BTN_MESSAGE_RES", positiveMessageRes);
        bundle.putInt("NEGATIVE_BUTTON_MESSAGE_RES", negativeMessageRes);

        dialog.setArguments(bundle);

        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Starts empty so that, without an attached activity, the dialog still builds, just with
        // no rows.
        String array[] = {};
        List<String> spinnerList = new ArrayList<>();

        readArguments();

        if (getActivity() != null) {
            array = this.getActivity().getResources().getStringArray(arrayRes);
            spinnerList = new ArrayList<>(Arrays.asList(array));
        }

        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (OptionsDialog.this.listener != null) {
                    // which is the index of the tapped row in the array resource, starting at 0.
                    OptionsDialog.this.listener.onPageScrolled(identifier, which);
                }
            }
        };

        final androidx.appcompat.app.AlertDialog builder = createBuilder(new DialogListAdapter(getActivity(), spinnerList), listener).create();

        loadLogo(builder, logoUrl, getActivity());

        return builder;
    }

    public androidx.appcompat.app.AlertDialog.Builder createBuilder(final ArrayAdapter adapter, final DialogInterface.OnClickListener listener) {
        // The title and negative button text are resource ids filled by readArguments, so
        // readArguments must run before this.
        final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getActivity(), R.style.CustomThemeDialog);

        // The launcher icon shows until loadLogo replaces it, and the setCancelable(true) set here
        // can still be overridden by callers on the created dialog.
        builder.setTitle(titleRes)
                .setIcon(R.drawable.ic_launcher)
                .setCancelable(true)
                .setAdapter(adapter, listener)
                .setNegativeButton(negativeMessageRes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (OptionsDialog.this.listener != null) {
                            OptionsDialog.this.listener.onPageSelected(identifier);
                        }
                    }
                });

        return builder;
    }

    protected void loadLogo(final androidx.appcompat.app.AlertDialog builder, String logoUrl, final Context context) {
        // Only a weak reference is held, so the pending image load does not keep a dismissed
        // dialog in memory; if the dialog has been collected by the time the image arrives, the
        // icon is left alone.
        final WeakReference<androidx.appcompat.app.AlertDialog> dialogRef = new WeakReference<>(builder);

        ImageUtils.loadImage(context, logoUrl, new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> glideAnimation) {
                final androidx.appcompat.app.AlertDialog builder = dialogRef.get();
                if (builder != null) {
                    builder.setIcon(resource);
                }
            }
        });
    }

    public void readArguments() {
        if (this.getArguments() != null) {
            // Missing keys give 0 or null; without any arguments at all, the fields keep their
            // previous values.
            identifier = this.getArguments().getInt("IDENTIFIER", 0);
            arrayRes = this.getArguments().getInt("ARRAY_RES", 0);
            titleRes = this.getArguments().getInt("TITLE_RES", 0);
            logoUrl = this.getArguments().getString("IMAGE_LOGO_URL", null);
            positiveMessageRes = this.getArguments().getInt("POSITIVE_BTN_MESSAGE_RES", 0);
            negativeMessageRes = this.getArguments().getInt("NEGATIVE_BUTTON_MESSAGE_RES", 0);
        }
    }

    public void setCallback(final PageListener callback) {
        // A callback set before the dialog attaches is replaced in onAttach when the host activity
        // itself implements PageListener.
        this.listener = callback;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        if (activity instanceof PageListener)
            listener = (PageListener) activity;
    }
}
