/*
 * Predicate that returns a receiver's selected flag. getReceiverNames uses it so only receivers
 * the user selected are collected and serialized.
 */
package presentation.receivers;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.postMessage.Receiver;

import kotlin.jvm.functions.Function1;

final class IsSelectedMapper extends kotlin.jvm.internal.Lambda<Boolean> implements Function1<Receiver, Boolean> {
    public static final IsSelectedMapper INSTANCE = new IsSelectedMapper();

    IsSelectedMapper() {
        super(1);
    }

    @Override
    public final Boolean invoke(Receiver receiver) {
        Boolean selected = receiver.selected;

        return selected;
    }
}
