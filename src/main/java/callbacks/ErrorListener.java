package callbacks;

/**
 * Classe de Interface que define a mensagem de erro
 */
public interface ErrorListener {

    /**
     * Only callback here; there is no matching success method.
     */
    void onFailure(Exception e);
}
