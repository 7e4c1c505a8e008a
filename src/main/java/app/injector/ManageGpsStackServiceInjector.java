/*
 * Wires four dependencies into a ManageGpsStackIntentService: each static method assigns its
 * argument straight to one service field, with no checks, so null is stored as given. The methods
 * are independent of each other, and a field whose method is never called keeps whatever value the
 * service already held.
 */
package app.injector;

import android.content.Context;

import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.intents.gpsTracker.ManageGpsStackIntentService;

import api.client.EntranceService;
import app.request.AppComponents;
import notification.filter.EntranceNotificationFilter;

public final class ManageGpsStackServiceInjector {

		public static void setEventListener(ManageGpsStackIntentService service, AppComponents sessionManager) {
				service.sessionManager = sessionManager;
		}

		public static void setContext(ManageGpsStackIntentService service, Context context) {
				service.context = context;
		}

		public static void setRepository(ManageGpsStackIntentService service, EntranceService gpsManager) {
				service.gpsManager = gpsManager;
		}

		public static void setNotificationHelper(ManageGpsStackIntentService service, EntranceNotificationFilter stackService) {
				service.stackService = stackService;
		}
}
