/*
 * Models one GPS tracking record between a client and an entrance, read from JSON with Portuguese
 * keys and written to Android parcels. Several getters fill in defaults and store them: distance
 * becomes 0, status an empty string, released false and modal TRACKER_TYPE_BY_CAR. As a result,
 * callers, copy and the parcel writer never see null for these four values. shouldNotify and
 * showAsFinished combine these values with Entrance settings to decide whether to alert and
 * whether to display the record as finished.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker;

import android.text.TextUtils;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.Client;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.parceler.Parcel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import util.StringUtils;

@Parcel
public class GpsNotification {

    /**
     * Modal values; TRACKER_TYPE_BY_CAR is the default that getModal applies.
     */
    public static final String TRACKER_TYPE_BY_CAR = "CARRO";
    public static final String TRACKER_TYPE_WALKING = "A_PE";
    /**
     * Status strings; CANCEL is the one that showAsFinished compares against getStatus.
     */
    public static final String FINISHED = "FINALIZADO";
    public static final String CANCEL = "CANCELADO";
    public static final String IN_PROGRESS = "EM_ANDAMENTO";

    @Expose
    @SerializedName("id")
    private Integer id;

    @Expose
    @SerializedName("idCliente")
    private Integer idClient;

    @Expose
    @SerializedName("idPortaria")
    private Integer idEntrance;

    @Expose
    @SerializedName("distancia")
    private Integer distance;

    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("dataCriacao")
    private String criationDate;

    @Expose
    @SerializedName("horaAproximadaChegada")
    private String aproximateArrivalTime;

    @Expose
    @SerializedName("proprioUsuario")
    private Boolean isOwnUser;

    /**
     * These flags carry no JSON mapping. hasSentNotification and useInternalCall are parceled,
     * while notify and changingStatus live only in memory and in copy.
     */
    private boolean hasSentNotification;
    private boolean notify;
    private boolean useInternalCall;

    @Expose
    @SerializedName("usuariosAutorizados")
    private List<Client> authorizedUsers;

    @Expose
    @SerializedName("cliente")
    private EntranceClient client;

    @Expose
    @SerializedName("usuario")
    private EntranceClient user;

    private boolean changingStatus;

    @Expose
    @SerializedName("modal")
    private String modal;

    @Expose
    @SerializedName("liberado")
    private Boolean released;

    @Expose
    @SerializedName("entrance")
    public Entrance entrance;

    public Integer getId(){ return id;}

    public void setId(Integer trackerId){ id = trackerId;}

    public Integer getIdClient(){ return idClient;}

    public void setIdClient(Integer personId){ idClient = personId;}

    public Integer getIdEntrance(){ return idEntrance;}

    public void setIdEntrance(Integer entranceId){ idEntrance = entranceId;}

    /**
     * Stores 0 in place of null, so the distance check in shouldNotifyDistance never unboxes null.
     */
    public Integer getDistance(){
        if(distance == null)
            distance = 0;
        return distance;
    }

    public void setDistance(Integer totalDistance){ distance = totalDistance;}

    /**
     * Never returns null: a null or empty status is replaced by an empty string and stored, which
     * lets showAsFinished call contentEquals on it directly.
     */
    public String getStatus(){
        if(TextUtils.isEmpty(status))
            status = "";
        return status;
    }

    public void setStatus(String trackerStatus){ status = trackerStatus;}

    public String getCriationDate(){ return criationDate;}

    public void setCriationDate(String date){ this.criationDate = date;}

    public String getAproximateArrivalTime(){ return aproximateArrivalTime;}

    public void setAproximateArrivalTime(String hour){ aproximateArrivalTime = hour;}

    public Boolean getHasSentNotification(){ return hasSentNotification;}

    public void setHasSentNotification(Boolean hasNotificaiton){ hasSentNotification = hasNotificaiton;}

    /**
     * Requires both the notify flag set by setNotify and the distance rule; notify is false on a
     * new instance or one restored from a parcel.
     */
    public boolean shouldNotify(Entrance entrance){
        return notify && shouldNotifyDistance(entrance);

    }

    /**
     * True only when an entrance is given, the current time is after its opening time, and the
     * distance is within its virtual fence radius. For example, distance 150 with radius 200
     * passes once the opening time has gone by, and a null distance counts as 0.
     */
    public boolean shouldNotifyDistance(Entrance entrance){
        return entrance!= null && Calendar.getInstance(Locale.getDefault()).getTime().after(entrance.getOpeningTime())
                && getDistance() <= entrance.getVirtualRadiusFence();
    }

    public void setNotify(boolean shouldNotify) { notify = shouldNotify; }

    public Boolean getOwnUser(){ return isOwnUser;}

    public void setOwnUser(Boolean ownUser){ isOwnUser = ownUser;}

    public List<Client> getAuthorizedUsers(){ return authorizedUsers;}

    public void setAuthorizedUsers(List<Client> users){ authorizedUsers = users;}

    public void setClient(EntranceClient trackerClient){ client = trackerClient; }

    public EntranceClient getClient(){ return client;}

    public void setUser(EntranceClient trackerUser){ user = trackerUser;}

    public EntranceClient getUser(){ return user;}

    public void setChangingStatus(Boolean finishing){ changingStatus = finishing;}

    public Boolean isFinishing(){ return changingStatus;}

    public void setEntrance(Entrance trackerEntrance){ entrance = trackerEntrance;}

    public Entrance getEntrance(){ return entrance;}

    public boolean isUseInternalCall() {
        return useInternalCall;
    }

    public void setUseInternalCall(boolean canUseInternalCall) {
        this.useInternalCall = canUseInternalCall;
    }

    /**
     * Builds a shallow copy: the client, user, authorized-user list and entrance are the same
     * objects, so a change made through one copy shows in the other. Reading modal and released
     * through their getters also stores their defaults on this source instance.
     */
    public GpsNotification copy(){
        GpsNotification newGPS = new GpsNotification();
        newGPS.setId(id);
        newGPS.setIdClient(idClient);
        newGPS.setIdEntrance(idEntrance);
        newGPS.setDistance(distance);
        newGPS.setStatus(status);
        newGPS.setCriationDate(criationDate);
        newGPS.setAproximateArrivalTime(aproximateArrivalTime);
        newGPS.setOwnUser(isOwnUser);
        newGPS.setClient(client);
        newGPS.setUser(user);
        newGPS.setAuthorizedUsers(authorizedUsers);
        newGPS.setChangingStatus(changingStatus);
        newGPS.setEntrance(entrance);
        newGPS.setHasSentNotification(hasSentNotification);
        newGPS.setUseInternalCall(useInternalCall);
        newGPS.setNotify(notify);
        newGPS.setModal(getModal());
        newGPS.setReleased(getReleased());


        return  newGPS;
    }

    /**
     * The record shows as finished only for a user who can see but not manage the entrance, when
     * released is true and status is not CANCEL. A null released counts as false through
     * getReleased.
     */
    public boolean showAsFinished(Entrance entrance) {
        return entrance != null && entrance.getCanUserManageEntrance() == false && entrance.getCanUserSeeEntrance()
                && getReleased() != null && getReleased() == true && !getStatus().contentEquals(CANCEL);
    }

    public void setReleased(Boolean release) {
        released = release;
    }

    /**
     * Null becomes false and is stored, so the returned Boolean is never null.
     */
    public Boolean getReleased() {
        if(released == null) {
            released = false;
        }
        return released;
    }

    public String getModal() {
        // When modal is null or empty, the default is stored, so later reads and the parcel write
        // see TRACKER_TYPE_BY_CAR.
        if(StringUtils.isEmpty(modal)) {
            modal = TRACKER_TYPE_BY_CAR;
        }
        return modal;
    }

    public void setModal(String modal) {
        this.modal = modal;
    }
}
