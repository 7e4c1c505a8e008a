package app.mvp;

import io.reactivex.disposables.CompositeDisposable;

public class BasePresenter {

    private CompositeDisposable disposables;

    // Creates a fresh container when none exists yet or the previous one was disposed
    public CompositeDisposable getDisposables() {
        if (disposables == null || disposables.isDisposed())
            disposables = new CompositeDisposable();
        return disposables;
    }

    /**
     * Goes through getDisposables, so on a fresh presenter this acts on a new, empty container.
     */
    public void stop() {
        getDisposables().clear();
    }
}
