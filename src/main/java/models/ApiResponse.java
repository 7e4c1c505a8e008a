package models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Common part of every server response: a status, "0" on success, and the server's message.
 */
public class ApiResponse {

    @Expose    @SerializedName("status")    private String status;
    @Expose    @SerializedName("mensagemRetorno")    private String message;

    public ApiResponse() {
    }

    public ApiResponse(String status, String message) {
        this.status = status;
        this.message = message;
    }

    /**
     * Only a status of exactly "0" is success.
     */
    public boolean hasErrors() {
        return !"0".equals(status);
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
