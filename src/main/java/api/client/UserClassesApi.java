/*
 * Declares a Retrofit POST that sends a MessageTypeRequest as the request body and emits one
 * TeamsResponse. fetchUserClasses passes it to a callback and returns a Disposable.
 */
package api.client;

import callbacks.Callback;
import requests.MessageTypeRequest;
import requests.TeamsResponse;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface UserClassesApi extends BaseApi {

	interface UserClassesService {
		@POST("/api/Turma/RecuperarTurmasPorUsuario")
		io.reactivex.Single<TeamsResponse> requestUserClasses(@Body MessageTypeRequest requestBody);
	}

	io.reactivex.disposables.Disposable fetchUserClasses(MessageTypeRequest messageTypeRequest, Callback<TeamsResponse> callback);
}
