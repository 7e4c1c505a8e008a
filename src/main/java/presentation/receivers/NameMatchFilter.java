package presentation.receivers;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.postMessage.Receiver;

import we.l_2;

/**
 * Holds the text of one filter() call and tests each receiver's name against it.
 */
final class NameMatchFilter extends xe.h_2 implements l_2<Receiver, Boolean> {
    final CharSequence sequence;

    NameMatchFilter(CharSequence sequence) {
        super(1);
        this.sequence = sequence;
    }

    @Override
    public final Boolean d(Receiver receiver) {
        String name = receiver.name;
        // The filter text is required to be non-null here
        xe.g_2.c(sequence);
        return df.c_2.k(name, sequence, true);
    }
}
