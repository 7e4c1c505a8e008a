/*
 * Holds the signed-in user and builds a ChannelsPresenter from it and the solicitation service
 * that the component supplies.
 */
package app.channels;

import api.client.SolicitationService;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;

public class ChannelsModule {

    private User user;

    public ChannelsModule(User user) {
        this.user = user;
    }

    public ChannelsView providePresenter(SolicitationService service) {
        return new ChannelsPresenter(this.user,service);
    }

}
