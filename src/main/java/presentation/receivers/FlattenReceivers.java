/*
 * Singleton function that turns a receiver list into a Flowable emitting each receiver in list
 * order. filter uses it so each receiver can be tested against the name filter and collected
 * again.
 */
package presentation.receivers;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.postMessage.Receiver;

import java.util.List;

import kotlin.jvm.functions.Function1;

final class FlattenReceivers extends kotlin.jvm.internal.Lambda<org.reactivestreams.Publisher<? extends Receiver>> implements Function1<List<Receiver>, org.reactivestreams.Publisher<? extends Receiver>> {
    public static final FlattenReceivers INSTANCE = new FlattenReceivers();

    FlattenReceivers() {
        super(1);
    }

    @Override
    public final org.reactivestreams.Publisher<? extends Receiver> invoke(List<Receiver> receivers) {
        return io.reactivex.Flowable.fromIterable(receivers);
    }
}
