/*
 * Response model whose Gson field "turmas" holds the teams. getTeams replaces a missing list with
 * an empty one and stores it, so it never returns null.
 */
package requests;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.Team;

import models.ApiResponse;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TeamsResponse extends ApiResponse {
    @Expose
    @SerializedName("turmas")
    private List<Team> teams;

    public List<Team> getTeams() {
        if (this.teams == null) {
            this.teams = new ArrayList();
        }

        return this.teams;
    }
}
