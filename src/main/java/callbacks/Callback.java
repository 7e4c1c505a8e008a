package callbacks;

/**
 * Classe de Interface que facilita o CallBack
 *
 * @param <T> Tipo de Base que será utilizada
 */
public interface Callback<T> {

    /**
     * Método de retorno caso obtenha sucesso
     * @param response retorno
     */
    void onSuccess(T response);

    /**
     * Failure path; receives the exception in place of a response.
     */
    void onError(Exception error);
}
