/*
 * Static setters that write a presenter, a list adapter and a modal adapter directly into the
 * matching fields of an edit fragment. Each call sets one field and does nothing else. A caller
 * must run all three before the fragment uses those fields.
 */
package dranerex;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.gpsTracker.editDraneRex.EditDraneRexAdapter;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.gpsTracker.editDraneRex.EditDraneRexFragment;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.gpsTracker.editDraneRex.GpsModalAdapter;

public final class EditGpsInjector {
    public static void injectPresenter(EditDraneRexFragment fragment,
                                       EditGpsPresenter presenter) {
        // Overwrites any presenter already set. A null argument is stored as it is.
        fragment.presenter = presenter;
    }

    public static void injectAdapter(EditDraneRexFragment fragment,
                                     EditDraneRexAdapter adapter) {
        fragment.adapter = adapter;
    }

    public static void injectModalAdapter(EditDraneRexFragment fragment,
                                          GpsModalAdapter adapter) {
        fragment.modalAdapter = adapter;
    }

}
