package app.mvp;

public class BasePresenter {

    private nd.a_2 disposables;

    // Creates a fresh container when none exists yet or the previous one was disposed
    public nd.a_2 getDisposables() {
        if (disposables == null || disposables.b())
            disposables = new nd.a_2();
        return disposables;
    }

    /**
     * Goes through getDisposables, so on a fresh presenter this acts on a new, empty container.
     */
    public void stop() {
        getDisposables().f();
    }
}
