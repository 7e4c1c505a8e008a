/*
 * Describes an entrance with its location, virtual fence radius, service times, permission flags,
 * and linked clients, unit and notification lists. Gson fills the @SerializedName fields from
 * JSON. Entrance$$Parcelable carries the object through a Parcel by reading and writing the public
 * fields directly, and it needs the no-argument constructor. The SelectableItem methods expose id,
 * name, unit name and the isSelected flag. The list getters create empty lists on demand, so
 * callers can add to them without a null check.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker;

import android.location.Location;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.parceler.Parcel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.models2.SelectableItem;

@Parcel
public class Entrance implements SelectableItem
{
    /**
     * Nullable so an absent JSON id stays null; getId_SelItem unboxes it and therefore needs it
     * set.
     */
    @Expose
    @SerializedName ("id")
    public Integer id;
    @Expose
    @SerializedName ("nome")
    public String name;
    @Expose
    @SerializedName ("clientes")
    public List<EntranceClient> clients;
    @Expose
    @SerializedName ("tipo")
    public String type;
    @Expose
    @SerializedName ("endereco")
    public String address;
    /**
     * Integer rather than int, so a missing radius is kept as null and the parcel writes it with a
     * presence marker.
     */
    @Expose
    @SerializedName ("raioCercaVirtual")
    public Integer virtualRadiusFence;
    @Expose
    @SerializedName ("latitude")
    public Double latitude;
    @Expose
    @SerializedName ("longitude")
    public Double longitude;
    @Expose
    @SerializedName ("horarioInicioAtendimento")
    public Date initialTime;
    @Expose
    @SerializedName ("horarioFimAtendimento")
    public Date finalTime;
    @Expose
    @SerializedName ("horarioAbertura")
    public Date openingTime;
    @Expose
    @SerializedName ("usuarioPodeGerenciar")
    public Boolean canUserManageEntrance;
    @Expose
    @SerializedName ("usuarioPodeVer")
    public Boolean canUserSeeEntrance;
    @Expose
    @SerializedName ("usuarioPodeAvisar")
    public Boolean canUserNotifyEntrance;
    @Expose
    @SerializedName ("unidade")
    public EntranceUnit entranceUnit;
    @Expose
    @SerializedName ("avisos")
    public List<GpsNotification> draneRex;
    @Expose
    @SerializedName ("usaJaAviseiInternamente")
    public boolean useInternalCall;
    /**
     * Has no JSON name. It is carried in the parcel and changed through setSelected_SelItem or by
     * direct assignment.
     */
    public boolean isSelected;

    @Expose
    @SerializedName ("multiplosModaisSaida")
    public boolean multipleModals;

    @Expose
    @SerializedName ("notificacoes")
    public List<EntranceNotification> entranceNotifications;

    /**
     * Assigns every argument directly, so lists, dates and entranceUnit are shared with the
     * caller. draneRex, entranceNotifications, useInternalCall and isSelected are not set
     * here and keep their defaults.
     */
    public Entrance(Integer id, String name, List<EntranceClient> clients, String type,
                    String address, Integer virtualRadiusFence, Double latitude, Double longitude,
                    Date initialTime, Date finalTime, Date openingTime, Boolean canUserManageEntrance,
                    Boolean canUserSeeEntrance, Boolean canUserNotifyEntrance, EntranceUnit entranceUnit,
                    Boolean multipleModals)
    {
        this.id = id;
        this.name = name;
        this.clients = clients;
        this.type = type;
        this.address = address;
        this.virtualRadiusFence = virtualRadiusFence;
        this.latitude = latitude;
        this.longitude = longitude;
        this.initialTime = initialTime;
        this.finalTime = finalTime;
        this.openingTime = openingTime;
        this.canUserManageEntrance = canUserManageEntrance;
        this.canUserSeeEntrance = canUserSeeEntrance;
        this.canUserNotifyEntrance = canUserNotifyEntrance;
        this.entranceUnit = entranceUnit;
        // The field is a primitive boolean, so a null multipleModals argument fails with a
        // NullPointerException on unboxing.
        this.multipleModals = multipleModals;
    }

    /**
     * Every field starts as null, 0 or false; Parceler's read relies on this constructor before
     * assigning fields.
     */
    public Entrance()
    {

    }

    public Entrance copy()
    {
        // Passes null for clients, so the copy starts with no clients, and getClients later gives
        // it a new empty list. Dates and entranceUnit are the same objects as in this instance.
        // draneRex, notifications, useInternalCall and selection state are not carried over.
        return new Entrance(id, name, null, type, address, virtualRadiusFence, latitude, longitude,
                            initialTime, finalTime, openingTime, canUserManageEntrance, canUserSeeEntrance,
                            canUserNotifyEntrance, entranceUnit, multipleModals);
    }

    public String getAddress()
    {
        return address;
    }

    public void setAddress(String address)
    {
        this.address = address;
    }

    public Boolean getCanUserManageEntrance()
    {
        return canUserManageEntrance;
    }

    public void setCanUserManageEntrance(Boolean canUserManageEntrance)
    {
        this.canUserManageEntrance = canUserManageEntrance;
    }

    public Boolean getCanUserNotifyEntrance()
    {
        return canUserNotifyEntrance;
    }

    public void setCanUserNotifyEntrance(Boolean canUserNotifyEntrance)
    {
        this.canUserNotifyEntrance = canUserNotifyEntrance;
    }

    public Boolean getCanUserSeeEntrance()
    {
        return canUserSeeEntrance;
    }

    public void setCanUserSeeEntrance(Boolean canUserSeeEntrance)
    {
        this.canUserSeeEntrance = canUserSeeEntrance;
    }

    public List<EntranceClient> getClients()
    {
        // Lazily creates and stores an empty list, so the returned list belongs to this instance
        // and additions persist.
        if (clients == null)
        {
            clients = new ArrayList<>();
        }
        return clients;
    }

    public void setClients(List<EntranceClient> clients)
    {
        this.clients = clients;
    }

    @Override
    public String getDescription_SelItem()
    {
        // Falls back to an empty string when there is no unit, so this description is never null.
        if (getEntranceUnit() != null)
        {
            return getEntranceUnit().getName();
        }
        else
        {
            return "";
        }
    }

    public List<EntranceNotification> getEntranceNotification()
    {
        // Uses the same lazy creation as getClients. getEntranceNotifications below returns the
        // raw field and can still return null.
        if (entranceNotifications == null)
        {
            entranceNotifications = new ArrayList<>();
        }
        return entranceNotifications;
    }

    public List<EntranceNotification> getEntranceNotifications()
    {
        // Returns the field as is, possibly null, unlike getEntranceNotification.
        return entranceNotifications;
    }

    public void setEntranceNotification(List<EntranceNotification> entranceNotifications)
    {
        this.entranceNotifications = entranceNotifications;
    }

    public void setEntranceNotifications(List<EntranceNotification> entranceNotifications)
    {
        this.entranceNotifications = entranceNotifications;
    }

    public EntranceUnit getEntranceUnit()
    {
        return entranceUnit;
    }

    public void setEntranceUnit(EntranceUnit entranceUnit)
    {
        this.entranceUnit = entranceUnit;
    }

    public Date getFinalTime()
    {
        return finalTime;
    }

    public void setFinalTime(Date finalTime)
    {
        this.finalTime = finalTime;
    }

    public List<GpsNotification> getDraneRex()
    {
        // Lazily replaces a null list with an empty one stored on the instance.
        if (draneRex == null)
        {
            draneRex = new ArrayList<>();
        }
        return draneRex;
    }

    public void setDraneRex(List<GpsNotification> draneRex)
    {
        this.draneRex = draneRex;
    }

    public Integer getId()
    {
        return id;
    }

    public void setId(Integer id)
    {
        this.id = id;
    }

    @Override
    public String getId_SelItem()
    {
        // Integer.toString takes an int, so a null id fails on unboxing; the id must be set before
        // this is called.
        return Integer.toString(getId());
    }

    @Override
    public String getImageUrl_SelItem()
    {
        return "";
    }

    public Date getInitialTime()
    {
        return initialTime;
    }

    public void setInitialTime(Date initialTime)
    {
        this.initialTime = initialTime;
    }

    public Double getLatitude()
    {
        return latitude;
    }

    public void setLatitude(Double latitude)
    {
        this.latitude = latitude;
    }

    public Location getLocation()
    {
        // The address string becomes the Location provider name. The coordinates are unboxed, so
        // both latitude and longitude must be non-null.
        Location location = new Location(getAddress());
        location.setLatitude(getLatitude());
        location.setLongitude(getLongitude());
        return location;
    }

    public Double getLongitude()
    {
        return longitude;
    }

    public void setLongitude(Double longitude)
    {
        this.longitude = longitude;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public Date getOpeningTime()
    {
        return openingTime;
    }

    public void setOpeningTime(Date openingTime)
    {
        this.openingTime = openingTime;
    }

    @Override
    public String getTitle_SelItem()
    {
        return getName();
    }

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public Integer getVirtualRadiusFence()
    {
        return virtualRadiusFence;
    }

    public void setVirtualRadiusFence(Integer virtualRadiusFence)
    {
        this.virtualRadiusFence = virtualRadiusFence;
    }

    @Override
    public boolean isSelected_SelItem()
    {
        return isSelected;
    }

    public boolean isUseInternalCall()
    {
        return useInternalCall;
    }

    @Override
    public void setSelected_SelItem(boolean selected)
    {
        isSelected = selected;
    }

    public void setUseInternalCall(boolean useInternalCall)
    {
        this.useInternalCall = useInternalCall;
    }
}
