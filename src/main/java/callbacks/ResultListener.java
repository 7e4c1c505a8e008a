package callbacks;

/**
 * Interface de retorno de resultado
 *
 * @param <T> Tipo de Base que será utilizada
 * @param <C> Context
 */
public interface ResultListener<T, C> {

    /**
     * Método que retorna o resultado
     *
     * @param result Resultado
     * @param context Contexto
     */
    void onResult(T result, C context);
}
