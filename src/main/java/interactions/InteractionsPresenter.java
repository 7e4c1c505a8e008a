package interactions;

import app.mvp.BaseView;

/**
 * Sends the interactions (likes, marks, filings) stored on the device to the server.
 */
public interface InteractionsPresenter extends BaseView<InteractionsView> {

    void loadInteractions();
}
