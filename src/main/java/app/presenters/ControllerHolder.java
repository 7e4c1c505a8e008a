package app.presenters;

import nd.a_2;

public class ControllerHolder {
    private a_2 controller;

    /**
     * stop goes through getController, so if no live controller exists it creates a new one just
     * to stop it.
     */
    public void stop() {
        getController().f();
    }

    // A new instance replaces a missing or finished one
    public a_2 getController() {
        if (controller == null || controller.b())
            controller = new a_2();
        return controller;
    }
}
