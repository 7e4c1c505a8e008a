package app.messaging;

/**
 * Base of the content provider contracts; the contracts hold only static constants.
 */
public class BaseContract {
}
