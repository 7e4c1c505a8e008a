package app.presenters;

import io.reactivex.disposables.CompositeDisposable;

public class ControllerHolder {
    private CompositeDisposable controller;

    /**
     * stop goes through getController, so if no live controller exists it creates a new one just
     * to stop it.
     */
    public void stop() {
        getController().clear();
    }

    // A new instance replaces a missing or finished one
    public CompositeDisposable getController() {
        if (controller == null || controller.isDisposed())
            controller = new CompositeDisposable();
        return controller;
    }
}
