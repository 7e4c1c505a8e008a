/*
 * Carries message search criteria (free text, tags, type names, a type code and a date period)
 * both as Gson-serialized JSON and as an Android Parcelable. A Parcel is read back by position, so
 * writeToParcel and the Parcel constructor must handle fields in the same order. Android rebuilds
 * instances through CREATOR, which calls the Parcel constructor.
 */
package message.model;

import android.os.Parcel;
import android.os.Parcelable;

import models.BaseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MessageSearch extends BaseModel implements Parcelable {

   @Expose
   @SerializedName("texto")
   private String text;

   @Expose
   @SerializedName("tags")
   private List<String> tags;

   @Expose
   @SerializedName("tipos")
   private List<String> types;

   /**
    * There is no setter for type, so it is filled only by Gson or by the Parcel constructor.
    */
   @Expose
   @SerializedName("tipo")
   private int type;

   @Expose
   @SerializedName("periodoDe")
   private String periodStart;

   @Expose
   @SerializedName("periodoAte")
   private String periodEnd;

   /**
    * The Parcel constructor chains here, so parceled copies make the same super(null) call before
    * their fields are read.
    */
   public MessageSearch() {
      super(null);
   }

   @Override public int describeContents() {
      return 0;
   }

   /**
    * The order is text, tags, types, type, periodStart, periodEnd; adding a field means inserting
    * it at the same position in the Parcel constructor.
    */
   @Override public void writeToParcel(Parcel dest, int i) {
      dest.writeString(text);
      dest.writeStringList(tags);
      dest.writeStringList(types);
      dest.writeInt(type);
      dest.writeString(periodStart);
      dest.writeString(periodEnd);
   }

   protected MessageSearch(Parcel in) {
     this();
      text = in.readString();
      // createStringArrayList returns null when writeStringList was given a null list, so null
      // tags or types survive the round trip unchanged.
      tags = in.createStringArrayList();
      types = in.createStringArrayList();
      type = in.readInt();
      periodStart = in.readString();
      periodEnd = in.readString();
   }

    public String getPeriodEnd() {
        return periodEnd;
    }

    public String getPeriodStart() {
        return periodStart;
    }

    public List<String> getTags() {
        return tags;
    }

    public String getText() {
        return text;
    }

    public List<String> getTypes() {
        return types;
    }

    public void setPeriodEnd(String periodEnd) {
        this.periodEnd = periodEnd;
    }

    public void setPeriodStart(String periodStart) {
        this.periodStart = periodStart;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTypes(List<String> types) {
        this.types = types;
    }

    /**
     * newArray only allocates the typed array; Android fills it through createFromParcel.
     */
    public static final Creator<MessageSearch> CREATOR = new Creator<MessageSearch>() {
      @Override public MessageSearch createFromParcel(Parcel in) {
         return new MessageSearch(in);
      }

      @Override public MessageSearch[] newArray(int size) {
         return new MessageSearch[size];
      }
   };
}
