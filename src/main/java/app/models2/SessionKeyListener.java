package app.models2;

/**
 * Implemented by stored models. The stores call setUserSessionKey with the user's internal key
 * just before they save an item, so a model can keep the key and rebuild any key derived from it.
 */
public interface SessionKeyListener {

    void setUserSessionKey(String userSessionKey);
}
