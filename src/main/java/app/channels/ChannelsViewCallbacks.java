/*
 * Callbacks the channels presenter uses to drive its screen: full or nested channel lists, errors,
 * and opening support creation.
 */
package app.channels;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.attendance.channel.DeliverChannel;

import java.util.List;

public interface ChannelsViewCallbacks {
    void openCreateSupport(DeliverChannel channel, boolean isClientSelect);
    void showError(Exception e);
    void showChannels(List<DeliverChannel> list);
    void showChannelsList(List<DeliverChannel> list);
}
