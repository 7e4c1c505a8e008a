/*
 * Request body sending the token through BaseModel and a single integer id under the key id.
 */
package api.request;

import models.BaseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.Integer;

public class IdRequest extends BaseModel {

    @Expose @SerializedName("id") private Integer id;

    public IdRequest(String token, Integer id) {
        super(token);
        this.id = id;
    }

}
