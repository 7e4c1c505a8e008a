package message.model;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.feed.FeedEntry;

import models.ApiResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class FeedResponse extends ApiResponse {

   /**
    * When parsing, the list is accepted under either "feed" or "mensagens". It is written as
    * "feed".
    */
   @Expose
   @SerializedName(value="feed", alternate="mensagens")
   private List<FeedEntry> feedEntries;

   public FeedResponse() {
   }

   public FeedResponse(String requestId, List<FeedEntry> feedEntryList) {
      super(requestId, null);
      this.feedEntries = feedEntryList;
   }

   /**
    * We want to avoid null pointer exceptions on the {@link FeedEntry} collection
    * @return the loaded {@link FeedEntry} list
    */
   public List<FeedEntry> getFeedEntries() {
      // A missing list is replaced by an empty one and stored, so later additions persist and
      // callers never get null.
      if(feedEntries == null){
         feedEntries = new ArrayList<>();
      }
      return feedEntries;
   }
}
