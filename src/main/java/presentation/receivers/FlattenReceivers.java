package presentation.receivers;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.postMessage.Receiver;

import java.util.List;

import we.l_2;

/**
 * Used by filter() on the full receiver list, ahead of name matching.
 */
final class FlattenReceivers extends xe.h_2 implements l_2<List<Receiver>, kd.k_2<? extends Receiver>> {
    public static final FlattenReceivers INSTANCE = new FlattenReceivers();

    FlattenReceivers() {
        super(1);
    }

    @Override
    public final kd.k_2<? extends Receiver> d(List<Receiver> receivers) {
        return kd.h_2.q(receivers);
    }
}
