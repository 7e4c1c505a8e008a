/*
 * Declares user profile operations on top of BaseApi: reading and clearing a User, and updating
 * its avatar, settings, notifications and password. Each update reports a String result to a
 * Volley listener or a failure to an ErrorListener.
 */
package api.client;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;
import callbacks.ErrorListener;

public interface UserProfileView extends BaseApi {

	User getUser();

	void updateUserAvatar(User user, String successMessage, com.android.volley.Response.Listener<String> onSuccess, ErrorListener onError);

	void updateUserSettings(User user, com.android.volley.Response.Listener<String> onSuccess, ErrorListener onError);

	void updateUserNotifications(User user, com.android.volley.Response.Listener<String> onSuccess, ErrorListener onError);

	void clearUser();
	void changeUserPassword(String errorMessage, String successMessage, com.android.volley.Response.Listener<String> onSuccess, ErrorListener onError);
}
