/*
 * Holds the body of a student message request, serialized by Gson from its @Expose fields. The
 * four-argument constructor hands studentId to BaseModel and not to the studentId field, which
 * stays null until setStudentId is called. dateTime is set only through setDateTime.
 */
package message.model;

import models.BaseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StudentMessageRequest extends BaseModel {

   @Expose
   @SerializedName("idAluno")
   private String studentId;

   @Expose
   @SerializedName("dataHora")
   private String dateTime;

   @Expose
   @SerializedName("filtrosIdsTiposAtividades")
   private List<String> filterTypeIds = null;

   /**
    * type is a boxed Integer, so a request built with the no-argument constructor can carry no
    * type at all; the four-argument constructor autoboxes its int, so type is never null there.
    */
   @Expose
   @SerializedName("tipo")
   private Integer type;

   @Expose
   @SerializedName("versaoApp")
   private String appVersion;

   /**
    * messageId may be null when it is passed to the constructor.
    */
   @Expose
   @SerializedName("idMensagem")
   private Integer messageId;


   public StudentMessageRequest() {
      super(null);
   }

   public StudentMessageRequest(String studentId, int type, String appVersion, Integer messageId) {
      super(studentId);
      this.type = type;
      this.appVersion = appVersion;
      this.messageId = messageId;
   }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public Integer getType() {
        return type;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
