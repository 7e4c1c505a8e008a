/*
 * Carries the start and end dates, event type ids and timestamp of an event query, serialized by
 * Gson under the names given in SerializedName. eventTypes has no Expose annotation, so Gson skips
 * it whenever it is set to require that annotation.
 */
package news.filter;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.event.EventType;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import models.BaseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EventFilter extends BaseModel {
  @Expose
  @SerializedName("dataInicio")
  private Date startDate;

  @Expose
  @SerializedName("dataFim")
  private Date endDate;

  @Expose
  @SerializedName("idsTipoEvento")
  private List<String> eventTypeIds;

  private List<EventType> eventTypes;

  @Expose
  @SerializedName("timestamp")
  private Timestamp timestamp;

  public EventFilter(String id) {
    super(id);
  }

  /**
   * Reduces each EventType to its id, in list order. A null list stores null rather than an empty
   * list, so by default Gson leaves idsTipoEvento out of the JSON.
   */
  public void setEventTypeIds(List<EventType> eventTypes) {
    if (eventTypes != null) {
      List<String> listTypes = new ArrayList<>();
      for (EventType eventType : eventTypes) {
        listTypes.add(eventType.getId());
      }
      this.eventTypeIds = listTypes;
    } else {
      this.eventTypeIds = null;
    }
  }

  public void setEndDate(Date endDate) {
    this.endDate = endDate;
  }

  public void setStartDate(Date startDate) {
    this.startDate = startDate;
  }

  public void setTimestamp(Timestamp timestamp) {
    this.timestamp = timestamp;
  }

  /**
   * Keeps the full EventType objects and the derived id list in step; setting ids alone would
   * leave eventTypes stale.
   */
  public void setEventTypes(List<EventType> eventTypes) {
    this.eventTypes = eventTypes;
    setEventTypeIds(eventTypes);
  }
}
