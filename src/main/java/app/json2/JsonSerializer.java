/*
 * Turns GPS-tracking models into JSON. Each method hands its argument and class to the shared
 * JsonMapper instance and returns the text; the two request overloads parse that text into an
 * org.json JSONObject. Lists are first copied into arrays of exactly their size and serialized
 * with the array class. Generic element types are erased at runtime, so a List's Class could not
 * carry them.
 */
package app.json2;

import app.request.JsonMapper;

import app.json.RequestJson;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.Client;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.Entrance;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.EntranceClient;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.GpsNotification;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.GpsUserPermission;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.gps.model.ProximityRequest;
import app.gps.model.GpsStatusRequest;

public class JsonSerializer extends RequestJson {


    public static String gpsPermissionToJson(GpsUserPermission gpsUserPermission) {
        return (JsonMapper.getInstance().toJson(gpsUserPermission, GpsUserPermission.class));
    }

    /**
     * entrances must be non-null, since entrances.size() is called without a guard. An empty list
     * becomes a zero-length Entrance array.
     */
    public static String entrancesToJson(List<Entrance> entrances) {
        return (JsonMapper.getInstance().toJson(entrances.toArray(new Entrance[entrances.size()]), Entrance[].class));
    }

    public static String entranceClientToJson(EntranceClient entranceClient) {
        return (JsonMapper.getInstance().toJson(entranceClient, EntranceClient.class));
    }

    /**
     * Serializes to text first, then parses it; a JSONException propagates if that text is not a
     * JSON object.
     */
    public static JSONObject toJsonObject(ProximityRequest proximityRequest) throws JSONException {
        String rawJson = JsonMapper.getInstance().toJson(proximityRequest, ProximityRequest.class);
        return new JSONObject(rawJson);
    }

    /**
     * A null list returns null without calling the mapper; an empty list is still serialized as a
     * zero-length GpsNotification array.
     */
    public static String draneRexToJson(List<GpsNotification> notifications) {
        if(notifications != null)
            return (JsonMapper.getInstance().toJson(notifications.toArray(new GpsNotification[notifications.size()]), GpsNotification[].class));
        else
            return null;
    }

    /**
     * Same null handling as draneRexToJson: null in, null out; otherwise the list is copied into a
     * Client array.
     */
    public static String clientsToJson(List<Client> clients) {
        if(clients != null)
            return (JsonMapper.getInstance().toJson(clients.toArray(new Client[clients.size()]), Client[].class));
        else
            return null;
    }

    /**
     * Follows the same text-then-parse path as the ProximityRequest overload; the compiler picks
     * between them by the argument's static type.
     */
    public static JSONObject toJsonObject(GpsStatusRequest statusRequest) throws JSONException {
        String rawJson = JsonMapper.getInstance().toJson(statusRequest, GpsStatusRequest.class);
        return new JSONObject(rawJson);
    }
}
