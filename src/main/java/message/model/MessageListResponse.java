/*
 * Wraps an API response whose "conteudo" array Gson maps to Message objects; getMessages returns
 * null when that key is absent.
 */
package message.model;

import models.ApiResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MessageListResponse extends ApiResponse {

   @Expose
   @SerializedName("conteudo")
   private List<Message> messages;

   public List<Message> getMessages() {
      return messages;
   }
}
