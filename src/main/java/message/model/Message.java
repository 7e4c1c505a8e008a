/*
 * Holds one message as Gson reads it from JSON, each field bound to the key named in its
 * @SerializedName. There are only getters and no setters, so values come from deserialization
 * alone. A key missing from the JSON leaves its field at the Java default: 0 for ints, false for
 * booleans and null for strings.
 */
package message.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Message {

   @Expose
   @SerializedName("idMensagem")
   private int messageId;

   @Expose
   @SerializedName("tipo")
   private int type;

   @Expose
   @SerializedName("sumario")
   private String summary;

   @Expose
   @SerializedName("corpoMensagem")
   private String body;

   @Expose
   @SerializedName("remetente")
   private String sender;

   @Expose
   @SerializedName("data")
   private String date;

   @Expose
   @SerializedName("possuiAnexo")
   private boolean hasAttachment;

   @Expose
   @SerializedName("urlImagem")
   private String imageUrl;

   /**
    * Gson fills this flag only from the key "maracada", spelled exactly as written; if that key is
    * absent, flagged stays false.
    */
   @Expose
   @SerializedName("maracada")
   private boolean flagged;

   @Expose
   @SerializedName("arquivada")
   private boolean archived;

    public String getBody() {
        return body;
    }

    public String getDate() {
        return date;
    }

    public int getMessageId() {
        return messageId;
    }

    public String getSender() {
        return sender;
    }

    public String getSummary() {
        return summary;
    }

    public int getType() {
        return type;
    }

    public String getImageUrl() {
      return imageUrl;
   }

   public boolean isArchived() {
      return archived;
   }

   public boolean isFlagged() {
      return flagged;
   }

   public boolean hasAttachment() {
      return hasAttachment;
   }
}
