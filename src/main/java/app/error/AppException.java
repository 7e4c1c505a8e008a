/*
 * Checked exception that carries an error code and either a literal message or a string resource
 * id. resolveMessage prefers the literal text and falls back to the resource; it returns null when
 * no Context is given.
 */
package app.error;

import android.content.Context;

import util.StringUtils;

public class AppException extends Exception {

    private final String errorCode;
    private final Integer messageResId;

    public AppException(String errorCode, String errorMessage, Integer messageResId) {
        super(errorMessage);
        this.errorCode = errorCode;
        this.messageResId = messageResId;
    }

    @SuppressWarnings("unused")
    public String getErrorCode() {
        return errorCode;
    }

    public String resolveMessage(Context context){

        if(context == null){
            return null;
        }

        // The resource is used only when StringUtils.isEmpty reports the message as empty and an
        // id exists. For example, MaxFileSizeException passes "" and gets its resource string; a
        // non-empty message always wins.
        if(StringUtils.isEmpty(getMessage()) && getMessageResId() != null){
            return context.getResources().getString(getMessageResId());
        }

        return getMessage();
    }

    public Integer getMessageResId() {
        return messageResId;
    }
}
