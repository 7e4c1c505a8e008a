/*
 * Declares agenda access for a user. The count and the paged load are synchronous, and the load
 * throws on JSON or app errors. fetchAgenda takes an EventFilter and reports through a Callback,
 * and saveAgenda stores a loaded AgendaResponse. The nested AgendaApi posts the EventFilter itself
 * as the request body.
 */
package api.client;

import android.content.Context;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;

import org.json.JSONException;

import app.model.AgendaResponse;
import app.error.AppException;
import news.filter.EventFilter;
import callbacks.Callback;
import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AgendaService extends BaseApi {
    Integer getAgendaCount(Context context, User user);

    AgendaResponse loadAgenda(Context context, User user, int itemCount, int page)
            throws JSONException, AppException;

    void fetchAgenda(EventFilter filters, Callback<AgendaResponse> callback);

    void saveAgenda(Context context, User user, AgendaResponse response,
                    int offset, int limit) throws Exception;

    interface AgendaApi {
        @POST("/api/Agenda/RecuperarAgenda")
        Single<AgendaResponse> fetchAgenda(@Body EventFilter request);
    }
}
