package api.client;

/**
 * Common base of the service contracts: release() stops the work a service still has running
 * (its subscriptions and queued requests) when its screen or presenter goes away.
 */
public interface BaseApi {
    void release();
}
