/*
 * Shows a non-cancelable list dialog whose rows come from a JSON string of answers passed in the
 * arguments, with an optional header row for open answers above them. newInstance packs everything
 * into the argument Bundle. onCreateDialog first calls readArguments, which lets OptionsDialog
 * read the shared keys and then parses the answers. It then builds the adapter and the AlertDialog
 * through the inherited createBuilder and loadLogo. Row taps go to the inherited PageListener with
 * the identifier and a position corrected for the header.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import adapter.AnswersAdapter;
import app.error.AppException;
import app.model.ServerResponse;
import app.parser.StandardAnswerParser;
import br.com.zalbenia.escolaemmovimento.pentagono.R;
import images.ImageUtils;
import util.StringUtils;

/**
 * CommonAnswersDialog
 * Dialog that shows a list of common answers options
 */

public class CommonAnswersDialog extends OptionsDialog {

    /**
     * Read from ALLOW_OPEN_ANSWERS; when true, a header row is added to the list and click
     * positions are shifted back by one.
     */
    private boolean allowOpenAnswers;
    /**
     * Stays null when the arguments hold no answers string or when parsing throws, since both
     * exceptions are only printed.
     */
    private List<ServerResponse> answers;
    private AnswersAdapter adapter;

    public CommonAnswersDialog() {}

    /**
     * Creates a CommonAnswersDialog with the given arguments.
     */
    public static CommonAnswersDialog newInstance(final String logoUrl, final int identifier,
                                            final int titleRes, final int positiveMessageRes,
                                            final int negativeMessageRes,
                                            final boolean allowOpenAnswers,
                                            final String commonAnswers) {
        final CommonAnswersDialog dialog = new CommonAnswersDialog();

        final Bundle bundle = new Bundle();

        // These key names must match the ones OptionsDialog.readArguments reads, or those fields
        // fall back to 0 and null.
        bundle.putInt("IDENTIFIER", identifier);
        bundle.putInt("TITLE_RES", titleRes);
        bundle.putInt("POSITIVE_BTN_MESSAGE_RES", positiveMessageRes);
        bundle.putInt("NEGATIVE_BUTTON_MESSAGE_RES", negativeMessageRes);

        bundle.putBoolean("ALLOW_OPEN_ANSWERS", allowOpenAnswers);
        bundle.putString("COMMON_ANSWERS", commonAnswers);
        bundle.putString("IMAGE_LOGO_URL", logoUrl);

        dialog.setArguments(bundle);

        return dialog;
    }


    private void setNextIndicator(View view) {
        final ImageView imgNextIndicator = view.findViewById(R.id.dialog_item_next_indicator);
        final Drawable plusIcon = ImageUtils.getTintedDrawable(R.drawable.ic_add_event, StringUtils.getPrimaryColor(getActivity()), getActivity());
        imgNextIndicator.setImageDrawable(plusIcon);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        readArguments();

        adapter = new AnswersAdapter(getActivity(), answers);

        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (CommonAnswersDialog.this.listener != null) {
                    // the header row for open answers shifts the positions by one
                    final int position = allowOpenAnswers ? which - 1 : which;
                    // For example, with open answers on, a tap on the header gives which 0 and
                    // position -1, and a tap on the first answer gives which 1 and position 0.
                    CommonAnswersDialog.this.listener.onPageScrolled(identifier, position);
                }
            }
        };

        final androidx.appcompat.app.AlertDialog builder = createBuilder(adapter, listener).create();

        // The list view is taken from the already created dialog, and the check skips the header
        // when the dialog exposes no list view.
        if (builder.getListView() != null && allowOpenAnswers) {
            final LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.common_answers_header, null, false);
            setNextIndicator(view);
            builder.getListView().addHeaderView(view);
        }

        // Both the dialog and the fragment are made non-cancelable, because DialogFragment applies
        // its own cancelable flag to the dialog it shows, which would override the
        // setCancelable(true) from createBuilder.
        builder.setCancelable(false);
        builder.setCanceledOnTouchOutside(false);
        setCancelable(false);

        loadLogo(builder, logoUrl, getActivity());

        return builder;
    }

    @Override
    public void readArguments() {
        // super.readArguments fills the identifier, title, button texts and logo URL first, so
        // they are set before the answers are added.
        super.readArguments();

        if (this.getArguments() != null) {
            final String commonAnswersStr = this.getArguments().getString("COMMON_ANSWERS", null);

            allowOpenAnswers = this.getArguments().getBoolean("ALLOW_OPEN_ANSWERS", false);

            // An empty or missing string skips parsing and leaves answers as it was.
            if (!TextUtils.isEmpty(commonAnswersStr)) {
                try {
                    final JSONObject jsonObject = new JSONObject(commonAnswersStr);
                    answers = StandardAnswerParser.parseAnswers(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (AppException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
