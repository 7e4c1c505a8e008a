/*
 * Marker interface that gives the receiver list view model its presenter type.
 */
package app.postmessage.receivers;

import presentation.receivers.ReceiverListPresenter;

public interface ReceiverListContract extends ReceiverListPresenter {}
