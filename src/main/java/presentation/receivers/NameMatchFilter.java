/*
 * Predicate holding the filter text. It keeps a receiver when its name contains that text. filter
 * creates a new instance for each call.
 */
package presentation.receivers;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.postMessage.Receiver;

import kotlin.jvm.functions.Function1;

final class NameMatchFilter extends kotlin.jvm.internal.Lambda<Boolean> implements Function1<Receiver, Boolean> {
    final CharSequence sequence;

    NameMatchFilter(CharSequence sequence) {
        super(1);
        this.sequence = sequence;
    }

    @Override
    public final Boolean invoke(Receiver receiver) {
        String name = receiver.name;
        // The filter text is required to be non-null here
        kotlin.jvm.internal.Intrinsics.checkNotNull(sequence);
        // Passing true ignores case, so "ana" matches "Mariana" and "ANA". Empty text matches
        // every name.
        return kotlin.text.StringsKt.contains(name, sequence, true);
    }
}
