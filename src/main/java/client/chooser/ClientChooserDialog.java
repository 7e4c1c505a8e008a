/*
 * Shows a list of Client entries as a choice dialog. newInstance stores the identifier, the title
 * string resource and the button string resources in the fragment arguments, and setClients hands
 * over the list. onCreateDialog wraps that list in a ClientsAdapter and builds the dialog through
 * the inherited createBuilder; tapping a row reports the identifier and the tapped position to the
 * inherited listener.
 */
package client.chooser;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.Client;
import app.dialog2.OptionsDialog;

import java.util.List;

public class ClientChooserDialog extends OptionsDialog {
    private ClientsAdapter adapter;
    private List<Client> clients;

    public static ClientChooserDialog newInstance(final int identifier, final int unusedRes, final int titleRes, final int positiveRes, final int negativeRes) {

        final ClientChooserDialog clientsChooserDialog = new ClientChooserDialog();

        final Bundle args = new Bundle();

        // Values go into the fragment arguments rather than fields, so Android can restore them
        // when it re-creates the dialog.
        args.putInt("IDENTIFIER", identifier);
        args.putInt("TITLE_RES", titleRes);
        args.putInt("POSITIVE_BTN_MESSAGE_RES", positiveRes);
        args.putInt("NEGATIVE_BUTTON_MESSAGE_RES", negativeRes);

        clientsChooserDialog.setArguments(args);

        return clientsChooserDialog;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        readArguments();
        // setClients must run before the dialog is created, because the adapter gets the list
        // here; a null list shows as an empty dialog, since ClientsAdapter swaps null for an empty
        // list.
        adapter = new ClientsAdapter(getActivity(), clients);

        return super
                .createBuilder(adapter, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the tapped row's position in the adapter; if no listener is
                        // set, the tap is ignored.
                        if (listener != null)
                            listener.onPageScrolled(identifier, which);
                    }
                }).create();
    }


    public void setClients(List<Client> clients) {
        this.clients = clients;
    }
}
