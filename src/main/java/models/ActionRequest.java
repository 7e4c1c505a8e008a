/*
 * Gson request body with timestamp, id and action fields, written under the keys shown. Only the
 * action can be read back through a getter.
 */
package models;

import java.util.Locale;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import util.StringUtils;

public class ActionRequest extends BaseModel {
    @Expose	@SerializedName("timestamp")			private String		timestamp;
    @Expose	@SerializedName("id")					private Integer		id;
    @Expose	@SerializedName("acao")				private String		acao;

    public ActionRequest() {
        super(null);
    }

    public String getAction() {
        return acao;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    // Timestamps without a fractional part get milliseconds appended
    public void setTimestamp(String timestamp) {
        // Null or empty values are stored unchanged, and any value that already contains a dot is
        // kept as it is. For example, 12:00:00 becomes 12:00:00.000, while 12:00:00.5 stays
        // 12:00:00.5.
        this.timestamp = StringUtils.isNotEmpty(timestamp) && !timestamp.contains(".") ? String.format(Locale.getDefault(), "%s.000", timestamp) : timestamp;
    }

    public void setAction(String action) {
        this.acao = action;
    }
}
