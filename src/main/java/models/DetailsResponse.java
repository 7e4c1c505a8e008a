/*
 * Gson response carrying a timestamp, one details folder and a list of document folders.
 */
package models;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import app.realm.Folder;

public class DetailsResponse extends ApiResponse {

  @Expose    @SerializedName("timestamp")    private String timestamp;
  @Expose    @SerializedName("detalhes")    private Folder detalhes;
  @Expose    @SerializedName("documentos")    private List<Folder> documentos;

  {
    // Starts as an empty list, but deserialisation can still leave this field null.
    documentos = new ArrayList<>();
  }

  /**
   * Replaces a null list with a new empty one and keeps it, so callers never receive null.
   */
  public List<Folder> getDocuments() {
    if (documentos == null) {
      documentos = new ArrayList<>();
    }
    return documentos;
  }

  public Folder getDetails() {
    return detalhes;
  }

  public String getTimestamp() {
    return timestamp;
  }

}
