/*
 * Gson response holding one document folder, preset to a new Folder before any JSON is applied.
 */
package models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import app.realm.Folder;

public class DocumentResponse extends ApiResponse {

    @Expose    @SerializedName("documento")    private Folder documento;

    {
        documento = new Folder();
    }

    public Folder getDocument() {
        return documento;
    }

}
