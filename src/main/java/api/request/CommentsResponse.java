/*
 * Response model reading a list of comments from comentarios and a timestamp string from
 * timestamp; both getters return null when their key was absent.
 */
package api.request;

import models.ApiResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import model.comment.CommentEntity;

import java.util.List;

public class CommentsResponse extends ApiResponse {

    @Expose @SerializedName("comentarios") private List<CommentEntity> comments;
    @Expose @SerializedName("timestamp") private String timestamp;

    public List<CommentEntity> getComments() {
        return comments;
    }

    public String getTimestamp() {
        return timestamp;
    }

}
