/*
 * Models one client (id, name, gender, photo url and team) as a Realm object that is mapped from
 * JSON and can be parcelled, and presents it as a SelectableItem. The realm accessors read and
 * write the public fields directly. The SelectableItem methods reuse the getters: the title comes
 * from the name and the description is built from the team. The selected flag is a plain field
 * outside the realm accessors, and the parcel carries it through isSelected_SelItem and
 * setSelected_SelItem.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.attendance.support;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.Team;

import app.models2.SelectableItem;
import app.models2.SessionKeyListener;

import io.realm.RealmObject;
import io.realm.ReqClientRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.Locale;

import org.parceler.Parcel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import util.StringUtils;

@Parcel
public class ReqClient extends RealmObject implements SessionKeyListener, SelectableItem, ReqClientRealmProxyInterface {

    @Expose
    @SerializedName("id")
    public String id;

    @Expose
    @SerializedName("nome")
    public String name;

    @Expose
    @SerializedName("sexo")
    public String gender;

    @Expose
    @SerializedName("openUrlFoto")
    public String imageUrl;

    @Expose
    @SerializedName("turma")
    public Team team;

    public boolean selected;

    public ReqClient() {
        // mandatory default constructor; a managed proxy attaches its Realm context here
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public String getName() {
        // The stored name passes through StringUtils.nullToEmpty before it is returned, and
        // getTitle_SelItem and the parcel both use this result.
        return StringUtils.nullToEmpty(realmGet$name());
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public String getGender() {
        return realmGet$gender();
    }

    public void setGender(String gender) {
        realmSet$gender(gender);
    }

    public String getImageUrl() {
        return realmGet$imageUrl();
    }

    public void setImageUrl(String imageUrl) {
        realmSet$imageUrl(imageUrl);
    }

    public Team getTeam() {
        return realmGet$team();
    }

    public void setTeam(Team team) {
        realmSet$team(team);
    }

    /**
     * The session key is discarded and getUserSessionKey always returns null.
     */
    @Override
    public void setUserSessionKey(String userSessionKey) {
    }

    public String getUserSessionKey() {
        return null;
    }

    @Override
    public String getId_SelItem() {
        return getId();
    }

    @Override
    public String getTitle_SelItem() {
        return getName();
    }

    @Override
    public String getDescription_SelItem() {
        // No team gives "". If StringUtils.isNotEmpty accepts the grade, the result is "name -
        // grade", formatted with the default locale; for example, team "A" with grade "5" gives "A
        // - 5". Otherwise it is the team name alone.
        return realmGet$team() != null
                ? StringUtils.isNotEmpty(getTeam().getGrade())
                ? String.format(Locale.getDefault(), "%s - %s",
                getTeam().getName(), getTeam().getGrade())
                : getTeam().getName()
                : "";
    }

    @Override
    public String getImageUrl_SelItem() {
        return getImageUrl();
    }

    @Override
    public boolean isSelected_SelItem() {
        // Reads the plain field directly, unlike the realm-backed getters.
        return selected;
    }

    @Override
    public void setSelected_SelItem(boolean selected) {
        this.selected = selected;
    }

    /**
     * Each realm accessor below reads or writes its public field directly.
     */
    @Override
    public String realmGet$id() {
        return this.id;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public String realmGet$name() {
        return this.name;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public String realmGet$gender() {
        return this.gender;
    }

    @Override
    public void realmSet$gender(String gender) {
        this.gender = gender;
    }

    @Override
    public String realmGet$imageUrl() {
        return this.imageUrl;
    }

    @Override
    public void realmSet$imageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public Team realmGet$team() {
        return this.team;
    }

    @Override
    public void realmSet$team(Team team) {
        this.team = team;
    }
}
