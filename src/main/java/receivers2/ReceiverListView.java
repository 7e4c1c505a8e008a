package receivers2;

import presentation.receivers.BaseReceiverListContract;

/**
 * Adds nothing to the base contract; it only gives this package its own view type.
 */
public interface ReceiverListView extends BaseReceiverListContract {
}
