/*
 * Binds Client objects to the rows of the chooser list, each row showing a formatted name and an
 * avatar image. getCount, getItem and getItemId all read through getClients, which turns a null
 * list into an empty one. getView reuses row views through a ViewHolder kept in each view's tag.
 */
package client.chooser;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.Client;
import br.com.zalbenia.escolaemmovimento.pentagono.R;

import java.util.ArrayList;
import java.util.List;

import util.StringUtils;

public class ClientsAdapter extends ArrayAdapter<Client> {
    private List<Client> clients;
    private int layoutResId;

    public ClientsAdapter(Context context, List<Client> clients) {
        super(context, R.layout.clients_chooser_dialog_adapter, clients);
        this.clients = clients;
        this.layoutResId = R.layout.clients_chooser_dialog_adapter;
    }


    @Override
    public int getCount() {
        return getClients().size();
    }

    /**
     * Creates the list on first use when the constructor got null, so the adapter shows zero rows
     * instead of throwing NullPointerException.
     */
    private List<Client> getClients() {
        if (clients == null)
            clients = new ArrayList<>();
        return clients;
    }

    @Override
    public long getItemId(int position) {
        // The id is the client's hashCode; a position past the end gives 0, for example position 3
        // on a three-element list.
        return getClients().size() > position ? getClients().get(position).hashCode() : 0;
    }

    @Override
    public Client getItem(int position) {
        // A position past the end yields a new empty Client instead of throwing
        // IndexOutOfBoundsException.
        return getClients().size() > position ? getClients().get(position) : new Client();
    }


    @Override
    public View getView(int position, View view, ViewGroup parent) {

        final Client client = getItem(position);

        // Only a null element stored in the list reaches this branch, and the row is then returned
        // unbound.
        if (client == null)
            return view;

        final ViewHolder viewHolder;

        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
            viewHolder = new ViewHolder(view);
        } else {
            // A recycled row carries the ViewHolder that the ViewHolder constructor stored in its
            // tag.
            viewHolder = (ViewHolder) view.getTag();
        }

        viewHolder.nameView.setText(StringUtils.formatName(client.getName()));

        // A positive custom avatar resource takes precedence over the gender icon.
        if (client.getCustomAvatar() > 0) {
            viewHolder.avatarView.setImageResource(client.getCustomAvatar());
        } else {
            // adding image
            if (TextUtils.isEmpty(client.getGender())) {
                // Clearing the image matters because a recycled row may still show the previous
                // client's avatar.
                viewHolder.avatarView.setImageDrawable(null);
                return view;
            }

            // Only exactly "F" selects the female icon; any other non-empty value, such as "M" or
            // "f", gets the male icon.
            final int imageRes = client.getGender().equals("F") ? R.drawable.ic_filter_fem_48dp : R.drawable.ic_filter_male_48dp;

            viewHolder.avatarView.setImageResource(imageRes);
        }
        return view;
    }

    public class ViewHolder {
        private ImageView avatarView;
        private TextView nameView;

        public ViewHolder(View view) {
            this.nameView = view.findViewById(R.id.clients_adapter_name_txv);
            this.avatarView = view.findViewById(R.id.clients_adapter_avatar_img);
            // Stores itself in the tag so that getView can fetch it when the row is recycled.
            view.setTag(this);
        }
    }
}
