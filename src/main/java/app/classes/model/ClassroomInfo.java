/*
 * Gson model that pairs an inherited id with a classroom id, read from and written under the JSON
 * key idTurma.
 */
package app.classes.model;

import models.BaseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ClassroomInfo extends BaseModel {

    @SerializedName("idTurma")
    @Expose
    private String classId;

    public ClassroomInfo(String id, String classId) {
        super(id);
        this.classId = classId;
    }

}
