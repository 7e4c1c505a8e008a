/*
 * Holds a user's profile as Gson-mapped fields and passes it between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must handle the same eight fields in the
 * same order: the two ids first as nullable values, then six strings. Reordering either side would
 * shift every later field. CREATOR is the entry point Android uses to rebuild instances, and it
 * delegates to that constructor.
 */
package app.tracking;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class UserProfile implements Parcelable {

    /**
     * Android looks up this static field named CREATOR by reflection when it unmarshals a parcel,
     * so the name must stay.
     */
    public static final UserProfile.ProfileCreator CREATOR = new UserProfile.ProfileCreator((DefaultConstructorMarker) null);
    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("idUsuario")
    private Integer userId;
    @Expose
    @SerializedName("nomeCompleto")
    private String fullName;
    @Expose
    @SerializedName("login")
    private String login;
    @Expose
    @SerializedName("telefoneCelular")
    private String cellPhone;
    @Expose
    @SerializedName("email")
    private String email;
    @Expose
    @SerializedName("numeroDocumento")
    private String documentNumber;
    @Expose
    @SerializedName("urlFoto")
    private String photoUrl;

    public UserProfile() {
    }

    public final String getDocumentNumber() {
        return this.documentNumber;
    }

    public final String getFullName() {
        return this.fullName;
    }

    public final Integer getId() {
        return this.id;
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public final String getPhotoUrl() {
        return this.photoUrl;
    }

    public final String getEmail() {
        return this.email;
    }

    public final String getCellPhone() {
        return this.cellPhone;
    }

    /**
     * writeValue is used for the Integer ids so that a null id survives the round trip, which
     * writeInt could not carry.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeValue(this.id);
        parcel.writeValue(this.userId);
        parcel.writeString(this.fullName);
        parcel.writeString(this.login);
        parcel.writeString(this.cellPhone);
        parcel.writeString(this.email);
        parcel.writeString(this.documentNumber);
        parcel.writeString(this.photoUrl);
    }

    public static final class ProfileCreator implements Creator<UserProfile> {
        public UserProfile createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new UserProfile(parcel);
        }

        public UserProfile[] newArray(int size) {
            return new UserProfile[size];
        }

        private ProfileCreator() {
        }

        public ProfileCreator(DefaultConstructorMarker marker) {
            this();
        }
    }

    public UserProfile(Parcel parcel) {
        this();
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // readValue returns what writeValue stored, so a null id comes back as null. The
        // instanceof check turns anything that is not an Integer into null instead of throwing.
        Object value = parcel.readValue(Integer.TYPE.getClassLoader());
        this.id = value instanceof Integer ? (Integer) value : null;
        Object loader = parcel.readValue(Integer.TYPE.getClassLoader());
        this.userId = loader instanceof Integer ? (Integer) loader : null;
        this.fullName = parcel.readString();
        this.login = parcel.readString();
        this.cellPhone = parcel.readString();
        this.email = parcel.readString();
        this.documentNumber = parcel.readString();
        this.photoUrl = parcel.readString();
    }

}
