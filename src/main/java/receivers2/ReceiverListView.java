/*
 * Declares no members of its own; it only extends presentation.receivers.ReceiverListPresenter.
 */
package receivers2;

import presentation.receivers.ReceiverListPresenter;

public interface ReceiverListView extends ReceiverListPresenter {
}
