/*
 * Operations the channels fragment invokes on its presenter, which attaches a
 * ChannelsViewCallbacks as its view.
 */
package app.channels;

import app.mvp.BaseView;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.attendance.channel.DeliverChannel;

public interface ChannelsView extends BaseView<ChannelsViewCallbacks> {
    void loadChannels(Integer channelId);
    boolean hasNoChannels();
    void selectChannel(DeliverChannel channel);
    void showChannelsLoaded();

}
