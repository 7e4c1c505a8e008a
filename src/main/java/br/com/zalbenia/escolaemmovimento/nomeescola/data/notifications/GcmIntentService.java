/*
 * Receives Firebase push messages and shows a local notification built from their mensagemCapa and
 * mensagem fields. It does so only when the payload passes isValidMessage and a user is logged in;
 * the session and user keys handed to the notification come from that user's session.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.data.notifications;

import app.request.AppComponents;

import android.text.TextUtils;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;

import com.google.firebase.messaging.FirebaseMessagingService;

import java.util.Map;

import com.google.firebase.messaging.RemoteMessage;

import util.AppUtils;

public class GcmIntentService extends FirebaseMessagingService {

    /**
     * A payload is valid only if tipoMensagem, mensagem and mensagemCapa are all present and
     * non-empty. Null or empty data fails at once, and tipoMensagem is checked here but is not
     * used in the notification.
     */
    private Boolean isValidMessage(Map data) {

        if (data == null || data.isEmpty())
            return false;

        String tipoMensagem = data.get("tipoMensagem") != null ? data.get("tipoMensagem").toString() : null;
        String message = data.get("mensagem") != null ? data.get("mensagem").toString() : null;
        String messageCapa = data.get("mensagemCapa") != null ? data.get("mensagemCapa").toString() : null;

        if (TextUtils.isEmpty(tipoMensagem) || TextUtils.isEmpty(message) || TextUtils.isEmpty(messageCapa)) {
            return false;
        }

        return true;
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        Map data = message.getData();

        AppComponents sessionManager = AppComponents.getInstance(getApplicationContext());
        User user = sessionManager.getUser();

        // Messages that arrive while no user is stored are dropped without a notification.
        if (isValidMessage(data) && user != null) {
            String messageCapa = data.get("mensagemCapa") != null ? data.get("mensagemCapa").toString() : null;
            String mensagem = data.get("mensagem") != null ? data.get("mensagem").toString() : null;
            AppUtils.showNotification(getApplicationContext(), messageCapa, mensagem, sessionManager.getSessionKey(user), sessionManager.getUserKey(user));
        }
    }
}
