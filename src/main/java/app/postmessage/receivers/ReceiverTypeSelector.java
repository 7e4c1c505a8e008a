/*
 * Singleton key extractor that returns a receiver's recipient type, the first sort key. Kotlin's
 * compareBy places a null type before any non-null one.
 */
package app.postmessage.receivers;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.postMessage.Receiver;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ReceiverTypeSelector extends Lambda<Comparable<?>> implements Function1<Receiver, Comparable<?>> {
    public static final ReceiverTypeSelector INSTANCE = new ReceiverTypeSelector();

    ReceiverTypeSelector() {
        super(1);
    }

    @Override
    public final Comparable<?> invoke(Receiver it) {
        return it.typeRecipient;
    }
}
