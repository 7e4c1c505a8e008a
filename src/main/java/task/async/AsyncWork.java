/*
 * Splits a job into doWork, whose return value AsyncWorkTask later passes to onResult.
 */
package task.async;

public interface AsyncWork<T> {

    T doWork();

    void onResult(T result);

}
