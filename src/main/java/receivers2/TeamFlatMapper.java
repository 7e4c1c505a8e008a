package receivers2;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.Team;
import java.util.List;
import kd.h_2;
import kd.k_2;
import we.Function1;
import xe.Intrinsics;
import xe.Lambda;

/**
 * Stateless, so one shared instance is reused. It maps a whole team list to one k_2 of its teams.
 */
final class TeamFlatMapper extends Lambda implements Function1<List<Team>, k_2<? extends Team>> {
    public static final TeamFlatMapper instance = new TeamFlatMapper();

    TeamFlatMapper() {
        super(1);
    }

    @Override
    public final k_2<? extends Team> invoke(List<Team> teams) {
        Intrinsics.f(teams, "teams");

        return h_2.q(teams);
    }
}
