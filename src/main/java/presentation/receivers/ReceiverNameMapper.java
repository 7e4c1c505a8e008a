/*
 * Wraps the selected receivers in a ReceiverList and serializes it with TeamJson.serialize.
 * getReceiverNames therefore emits serialized text rather than a joined list of names.
 */
package presentation.receivers;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.postMessage.Receiver;

import java.util.List;

import app.json.TeamJson;

import receivers.ReceiverList;

import kotlin.jvm.functions.Function1;

final class ReceiverNameMapper extends kotlin.jvm.internal.Lambda<String> implements Function1<List<Receiver>, String> {
    public static final ReceiverNameMapper INSTANCE = new ReceiverNameMapper();

    ReceiverNameMapper() {
        super(1);
    }

    @Override
    public final String invoke(List<Receiver> list) {
        ReceiverList receiverList = new ReceiverList(list);
        return TeamJson.serialize(receiverList);
    }
}
