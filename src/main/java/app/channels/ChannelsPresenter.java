/*
 * Fetches delivery channels for the current user and decides, when one is chosen, whether to
 * expand its sub-channels or open support creation. It keeps the last fetched list and the
 * expanded parent, so showChannelsLoaded can restore the screen without another request. Every
 * view call is guarded by the attached view, which attachView sets and stop clears.
 */
package app.channels;

import api.client.SolicitationService;
import api.request.ChannelIdRequest;
import api.request.ChannelsResponse;

import callbacks.Callback;
import app.mvp.BasePresenter;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.attendance.channel.DeliverChannel;

import java.util.List;

import io.reactivex.disposables.Disposable;

public class ChannelsPresenter extends BasePresenter implements ChannelsView {

    private ChannelsViewCallbacks view;
    private User user;

    /**
     * Parent whose sub-channels are currently shown; null means the top-level list is shown, which
     * is what hasNoChannels reports.
     */
    private DeliverChannel selectedChannel = null;
    /**
     * Last list received from fetchChannels, redisplayed by showChannelsLoaded.
     */
    private List<DeliverChannel> channels;
    private SolicitationService service;

    public ChannelsPresenter(User user, SolicitationService service) {
        this.user = user;
        this.service = service;
    }

    @Override
    public boolean hasNoChannels() {
        return this.selectedChannel == null;
    }

    @Override
    public void loadChannels(Integer channelId) {

        if(this.view == null)
            return;

        ChannelIdRequest channelRequest = null;

        // A null, zero or negative id builds a token-only request; a positive id, for example 12,
        // is added to the request with the token.
        if(channelId == null || channelId <= 0){
            channelRequest = new ChannelIdRequest(this.user.getToken());
        }else{
            channelRequest = new ChannelIdRequest(this.user.getToken(), channelId);
        }

        Disposable disposable = this.service.fetchChannels(channelRequest, new Callback<ChannelsResponse>() {
            @Override
            public void onSuccess(ChannelsResponse response) {
                // The list is cached even if the view detached in the meantime, so a later
                // showChannelsLoaded can still show it.
                channels = response.getChannels();
                if (view != null) view.showChannelsList(channels);
            }

            @Override
            public void onError(Exception ex) {
                if (view != null) view.showError(ex);
            }
        });

        this.getDisposables().add(disposable);
    }

    @Override
    public void selectChannel(DeliverChannel deliverChannel) {

        if(this.view == null)
            return;

        // Example: a channel with 3 sub-channels becomes the selected parent and its children are
        // listed; with 1 sub-channel that child is opened; with none the channel itself is opened.
        if (deliverChannel.getChannels() != null && deliverChannel.getChannels().size() > 1) {
            this.selectedChannel = deliverChannel;
            this.view.showChannels(deliverChannel.getChannels());
        } else {
            // a single sub-channel is opened directly
            if (deliverChannel.getChannels() != null && !deliverChannel.getChannels().isEmpty())
                deliverChannel = deliverChannel.getChannels().get(0);

            // Two or more clients on the resolved channel ask the view for a client-selection step
            // before the form.
            boolean contextSelect = deliverChannel.getClients() != null && deliverChannel.getClients().size() > 1;

            this.view.openCreateSupport(deliverChannel, contextSelect);
        }
    }

    @Override
    public void attachView(ChannelsViewCallbacks view) {
        this.view = view;
    }

    @Override
    public void showChannelsLoaded() {
        if (this.view != null)
            this.view.showChannelsList(this.channels);

        // Cleared after the redisplay, so hasNoChannels returns true and back may leave the
        // screen.
        this.selectedChannel = null;
    }

    @Override
    public void stop() {
        super.stop();
        // From here until attachView, the fetch callbacks and selectChannel do nothing visible.
        this.view = null;
    }
}
