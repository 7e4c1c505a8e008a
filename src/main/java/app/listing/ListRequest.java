/*
 * Holds the fields of one chat list or send request for a conversation. Callers set the user,
 * conversation, page size and message text.
 */
package app.listing;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;

/**
 * Query for a page of chat messages, or a message to send, in one conversation.
 */
public class ListRequest {

    private User user;
    private Integer conversationId;
    /**
     * The fields are boxed, so any field left unset reads as null rather than 0 or false.
     */
    private Boolean includePending;
    private Integer quantity;
    private String pagingType;
    private String timestamp;
    private String message;

    public void setUser(User user) {
        this.user = user;
    }

    public void setConversationId(Integer conversationId) {
        this.conversationId = conversationId;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public User getUser() {
        return user;
    }

    public Integer getConversationId() {
        return conversationId;
    }

    /**
     * Nothing in this class assigns includePending, pagingType or timestamp, so these getters
     * return null for any request built here.
     */
    public Boolean getIncludePending() {
        return includePending;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public String getPagingType() {
        return pagingType;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getMessage() {
        return message;
    }
}
