package app.request;

/**
 * Per-call timeouts of the Retrofit calls, in seconds, used when a call sets none through the
 * HEADER_*_TIMEOUT headers (HeaderInterceptor). The same 30 seconds RequestManager gives Volley
 * requests.
 */
public final class Timeouts {
    public static final Integer CONNECT_TIMEOUT = 30;
    public static final Integer READ_TIMEOUT = 30;
    public static final Integer WRITE_TIMEOUT = 30;

    private Timeouts() {
    }
}
