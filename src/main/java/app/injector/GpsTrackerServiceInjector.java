/*
 * Wires dependencies into a GpsTrackerIntentService by assigning each argument straight to one of
 * its fields; no checks are made, so a null argument is stored as null.
 */
package app.injector;

import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.intents.gpsTracker.GpsTrackerIntentService;

import api.client.EntranceService;
import app.request.AppComponents;

public final class GpsTrackerServiceInjector {

		public static void setEventListener(GpsTrackerIntentService service, AppComponents sessionManager) {
				service.sessionManager = sessionManager;
		}

		public static void setRepository(GpsTrackerIntentService service, EntranceService gpsManager) {
				service.gpsManager = gpsManager;
		}
}
