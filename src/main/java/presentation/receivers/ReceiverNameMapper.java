package presentation.receivers;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.postMessage.Receiver;

import java.util.List;

import json.TeamJson;

import receivers.ReceiverList;

import we.l_2;

/**
 * Wraps the collected receivers in a ReceiverList and serializes it with TeamJson into the value
 * getReceiverNames() yields.
 */
final class ReceiverNameMapper extends xe.h_2 implements l_2<List<Receiver>, String> {
    public static final ReceiverNameMapper INSTANCE = new ReceiverNameMapper();

    ReceiverNameMapper() {
        super(1);
    }

    @Override
    public final String d(List<Receiver> list) {
        ReceiverList receiverList = new ReceiverList(list);
        return TeamJson.serialize(receiverList);
    }
}
