/*
 * Request body naming one action string to apply to a list of notice ids; both fields are final,
 * set only in the constructor, with null passed to BaseModel.
 */
package app.gps.model;

import models.BaseModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NoticeActionRequest extends BaseModel {

    @Expose
    @SerializedName("idsAvisos")
    private final List<Integer> noticeIds;

    @Expose
    @SerializedName("acao")
    private final String action;

    public NoticeActionRequest(List<Integer> ids, String action) {
        super(null);
        this.noticeIds = ids;
        this.action = action;
    }
}
