package callbacks;

/**
 * Interface de Callback de Dados
 * @param <T> Tipo dos dados
 * @param <Q> Tipo do anexo
 */
public interface DataCallback<T, Q> {
    /**
     * Delivers the data and its attachment together in one call.
     */
    void onSuccess(T data, Q attachment);
    void onError(Exception error);
}
