package receivers2;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.Team;
import java.util.List;
import io.reactivex.Flowable;
import org.reactivestreams.Publisher;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Stateless, so one shared instance is reused. It maps a whole team list to one Publisher of its teams.
 */
final class TeamFlatMapper extends Lambda<Publisher<? extends Team>> implements Function1<List<Team>, Publisher<? extends Team>> {
    public static final TeamFlatMapper instance = new TeamFlatMapper();

    TeamFlatMapper() {
        super(1);
    }

    @Override
    public final Publisher<? extends Team> invoke(List<Team> teams) {
        Intrinsics.checkNotNullParameter(teams, "teams");

        return Flowable.fromIterable(teams);
    }
}
