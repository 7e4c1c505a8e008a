package presentation.receivers;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.postMessage.Receiver;

import we.l_2;

/**
 * For getReceiverNames(), a receiver counts only while its selected flag is set.
 */
final class IsSelectedMapper extends xe.h_2 implements l_2<Receiver, Boolean> {
    public static final IsSelectedMapper INSTANCE = new IsSelectedMapper();

    IsSelectedMapper() {
        super(1);
    }

    @Override
    public final Boolean d(Receiver receiver) {
        Boolean selected = receiver.selected;

        return selected;
    }
}
