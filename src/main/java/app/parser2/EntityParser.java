/*
 * Turns JSON text into app model objects by handing each string, with a target class, to the
 * shared JsonMapper instance. The three list methods guard against null or empty text and return
 * an empty list. The single-object methods pass their input on unchecked. The two JSONObject
 * methods first turn the object back into a string with toString.
 */
package app.parser2;

import app.request.JsonMapper;

import android.text.TextUtils;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.Client;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.Entrance;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.EntranceClient;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.GpsNotification;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.GpsUserPermission;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

import app.gps.model.ClosedNoticesResponse;
import app.gps.model.NotificationListResponse;
import app.gps.model.SyncResponse;

public class EntityParser {

		/**
		 * Null or empty input yields a new, growable ArrayList. Any other input yields the
		 * fixed-size view from Arrays.asList, which throws on add or remove. The same split holds
		 * for parseEntrances and parseDraneRex.
		 */
		public static List<Client> parseClients(String clientsString){

				if(TextUtils.isEmpty(clientsString)){
						return new ArrayList<>();
				} else {
						return Arrays.asList(JsonMapper.getInstance().fromJson(clientsString, Client[].class));
				}
		}

		/**
		 * Unlike the list parsers, this has no emptiness check: null or empty text goes straight
		 * to JsonMapper, and the result depends on how JsonMapper handles it.
		 */
		public static EntranceClient parseEntranceClient(String entranceClientString){
				return JsonMapper.getInstance().fromJson(entranceClientString, EntranceClient.class);
		}

		public static List<Entrance> parseEntrances(String entrancesJson){
				if(TextUtils.isEmpty(entrancesJson)){
						return new ArrayList<>();
				} else {
						return Arrays.asList(JsonMapper.getInstance().fromJson(entrancesJson, Entrance[].class));
				}
		}

		public static List<GpsNotification> parseDraneRex(String notificationsJson){
				if(TextUtils.isEmpty(notificationsJson)){
						return new ArrayList<>();
				} else {
						return Arrays.asList(JsonMapper.getInstance().fromJson(notificationsJson, GpsNotification[].class));
				}
		}

		public static GpsUserPermission parseGpsUserPermission(String permissionJson){
				return JsonMapper.getInstance().fromJson(permissionJson, GpsUserPermission.class);
		}

		public static NotificationListResponse parseSessionInfo(String sessionInfoJson){
				return JsonMapper.getInstance().fromJson(sessionInfoJson, NotificationListResponse.class);
		}

		/**
		 * jsonObject must not be null, because toString is called on it before parsing and a null
		 * argument throws NullPointerException. The object is serialized to text and then parsed
		 * again as SyncResponse.
		 */
		public static SyncResponse parseHomeData(JSONObject jsonObject){
				return JsonMapper.getInstance().fromJson(jsonObject.toString(), SyncResponse.class);
		}

		/**
		 * Same round trip as parseHomeData, into ClosedNoticesResponse; a null jsonObject throws
		 * here too.
		 */
		public static ClosedNoticesResponse parseUserData(JSONObject jsonObject){
				return JsonMapper.getInstance().fromJson(jsonObject.toString(), ClosedNoticesResponse.class);
		}
}
