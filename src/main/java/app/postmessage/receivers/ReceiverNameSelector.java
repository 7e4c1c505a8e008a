/*
 * Singleton key extractor that returns a receiver's name, used as the second sort key after type.
 * The 1 passed to Lambda is its arity.
 */
package app.postmessage.receivers;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.postMessage.Receiver;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ReceiverNameSelector extends Lambda<Comparable<?>> implements Function1<Receiver, Comparable<?>> {
    public static final ReceiverNameSelector INSTANCE = new ReceiverNameSelector();

    ReceiverNameSelector() {
        super(1);
    }

    @Override
    public final Comparable<?> invoke(Receiver it) {
        return it.name;
    }
}
