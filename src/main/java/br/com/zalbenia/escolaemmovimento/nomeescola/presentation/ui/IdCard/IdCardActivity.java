/*
 * Hosts the card screen. start packs the client list, card info, translations and selected index
 * into an Intent. onCreate passes those extras unchanged as the arguments of an IdCardFragment
 * placed in the layout's container.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.IdCard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.Client;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.resources.IdCardInfo;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.resources.Translations;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.activity.BaseActivityFragment;
import br.com.zalbenia.escolaemmovimento.pentagono.R;

import java.util.List;

import org.parceler.Parcels;

public class IdCardActivity extends BaseActivityFragment {
    private IdCardFragment fragment;

    /**
     * The four extra keys must match those IdCardFragment reads back; Parcels.wrap turns each
     * model into a Parcelable so it fits in the Intent.
     */
    public static void start(Context context, List<Client> clients, IdCardInfo info, Translations translations, int clientSelectedPosition) {
        Intent intent = new Intent(context, IdCardActivity.class);
        intent.putExtra("CLIENTS_EXTRA", Parcels.wrap(clients));
        intent.putExtra("CARD_INFO_EXTRA", Parcels.wrap(info));
        intent.putExtra("TRANSLATIONS_INFO_EXTRA", Parcels.wrap(translations));
        intent.putExtra("CLIENT_SELECTED_POSITION_EXTRA", clientSelectedPosition);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Back closes this activity directly with finish(); IdCardFragment.requestBack also ends
        // up here.
        finish();
    }

    // region Override
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.id_card_activity);


        // region instance fragment
        fragment = IdCardFragment.newInstance(getIntent().getExtras());
        // setContentView must run first, because the container id given to addFragment belongs to
        // that layout.
        addFragment(fragment, R.id.main_activity_fragment_container, IdCardFragment.class.getSimpleName());
        //endregion
    }


}
