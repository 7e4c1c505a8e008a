/*
 * Function object that turns one Team into a Receiver through Receiver.teamToRecipient and rejects
 * a null team. It holds no state, so the single static instance is shared, and
 * ReceiverListPresenter applies it to each emitted team.
 */
package receivers2;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.Team;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.postMessage.Receiver;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ReceiverMapper extends Lambda<Receiver> implements Function1<Team, Receiver> {
    public static final ReceiverMapper instance = new ReceiverMapper();

    ReceiverMapper() {
        super(1);
    }

    @Override
    public final Receiver invoke(Team team) {
        Intrinsics.checkNotNullParameter(team, "team");

        return Receiver.teamToRecipient(team);
    }
}
