package presentation.receivers;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.postMessage.Receiver;

import java.util.List;

import we.l_2;

/**
 * Same body as FlattenReceivers; getReceiverNames() uses it on the full list before picking the
 * selected receivers.
 */
final class FlattenReceiversForNames extends xe.h_2 implements l_2<List<Receiver>, kd.k_2<? extends Receiver>> {
    public static final FlattenReceiversForNames INSTANCE = new FlattenReceiversForNames();

    FlattenReceiversForNames() {
        super(1);
    }

    @Override
    public final kd.k_2<? extends Receiver> d(List<Receiver> receivers) {
        return kd.h_2.q(receivers);
    }
}
