package models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body base: every request carries the user's token.
 */
public class BaseModel {

    /**
     * Public because the generated Parcelable of NewsToPostRequest writes it directly.
     */
    @Expose    @SerializedName("token")    public String token;

    public BaseModel(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
