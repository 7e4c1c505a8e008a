/*
 * Singleton function that turns the full receiver list into a Flowable of single receivers, in
 * list order. getReceiverNames uses it so each receiver can pass the selected check before toList
 * gathers the survivors.
 */
package presentation.receivers;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.postMessage.Receiver;

import java.util.List;

import kotlin.jvm.functions.Function1;

final class FlattenReceiversForNames extends kotlin.jvm.internal.Lambda<org.reactivestreams.Publisher<? extends Receiver>> implements Function1<List<Receiver>, org.reactivestreams.Publisher<? extends Receiver>> {
    public static final FlattenReceiversForNames INSTANCE = new FlattenReceiversForNames();

    FlattenReceiversForNames() {
        super(1);
    }

    @Override
    public final org.reactivestreams.Publisher<? extends Receiver> invoke(List<Receiver> receivers) {
        return io.reactivex.Flowable.fromIterable(receivers);
    }
}
