/*
 * Holds the receiver list for a message screen and handles selection, filtering and removal, while
 * subclasses supply loadReceivers. Subclasses pass loaded data to setReceivers. After that,
 * receivers holds the full list and filteredReceivers holds the list that the view's positions
 * index into. filter and getReceiverNames do their work on an RxJava io scheduler and deliver
 * results on the Android main thread.
 */
package presentation.receivers;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.postMessage.Receiver;

import java.util.List;

import io.reactivex.Single;

import app.presenters.ControllerHolder;

public abstract class BaseReceiverListPresenter extends ControllerHolder implements ReceiverListPresenter {
    /**
     * The full list. filter and getReceiverNames read from this list, not from the filtered one.
     */
    private List<Receiver> receivers;
    /**
     * The list currently shown, which positions refer to. It is the same object as receivers until
     * a filter result replaces it.
     */
    private List<Receiver> filteredReceivers;

    private ReceiverListView view;
    private boolean allSelected;

    protected final ReceiverListView getView() {
        return view;
    }

    protected final List<Receiver> getReceivers() {
        return receivers;
    }

    protected final void setReceivers(List<? extends Receiver> receivers) {
        // Both fields get the same list, so any earlier filter is dropped and every receiver is
        // shown again.
        this.filteredReceivers = this.receivers = kotlin.jvm.internal.TypeIntrinsics.asMutableList(receivers);

        if (view != null) {
            view.onReceiversChanged();
        }
    }

    protected final void notifyError(Exception error) {
        if (error != null && view != null) {
            view.showError(error);
        }
    }

    protected final void setFilteredReceivers(List<Receiver> newFilteredReceivers) {
        this.filteredReceivers = newFilteredReceivers;
    }

    @Override
    public void attachView(ReceiverListView view) {
        this.view = view;
    }

    @Override
    public void toggleSelectAll() {
        if (filteredReceivers == null) {
            return;
        }

        // Flipping the flag means one call selects every visible receiver and the next call clears
        // them. Receivers hidden by the filter keep their state.
        allSelected = !allSelected;

        for (Receiver recipient : filteredReceivers) {
            recipient.selected = allSelected;
        }
    }

    @Override
    public int getCount() {
        return filteredReceivers != null ? filteredReceivers.size() : 0;
    }

    @Override
    public void removeAt(int position) {
        getController().clear();

        final Receiver receiver = get(position);
        if (receivers != null) {
            kotlin.jvm.internal.TypeIntrinsics.asMutableCollection(receivers).remove(receiver);
        }
        if (filteredReceivers != null) {
            kotlin.jvm.internal.TypeIntrinsics.asMutableCollection(filteredReceivers).remove(receiver);
        }

        if (view != null) {
            view.refresh();
        }
    }

    @Override
    public Receiver get(int position) {
        // Returns null rather than reading past the end, for example position 5 on a 5-item list.
        return filteredReceivers != null && position < filteredReceivers.size() ?
                filteredReceivers.get(position) : null;
    }

    @Override
    public void toggleSelection(int position) {
        // Any single change ends the all-selected state, so the next toggleSelectAll selects
        // everything again instead of clearing.
        allSelected = false;

        final Receiver receiver = get(position);
        if (receiver != null) {
            receiver.changeSelection();
        }
    }

    @Override
    public Single<String> getReceiverNames() {
        if (receivers == null) {
            return null;
        }

        // Selection is read from the full list, so selected receivers hidden by a filter are still
        // included. For example, with A and C selected out of A, B, C, the list [A, C] is
        // serialized.
        return io.reactivex.Flowable.just(receivers)
                .<Receiver>flatMap(FlattenReceiversForNames.INSTANCE::invoke)
                .filter(IsSelectedMapper.INSTANCE::invoke)
                .toList()
                .map(ReceiverNameMapper.INSTANCE::invoke)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    @Override
    public void filter(CharSequence filter) {
        if (receivers == null) {
            return;
        }

        // Names are matched case-insensitively against the full list. A null filter makes
        // NameMatchFilter throw, and that error reaches onError and then onLoadFailed.
        getController().addAll(io.reactivex.Flowable.just(receivers)
                .flatMap(FlattenReceivers.INSTANCE::invoke)
                .filter(new NameMatchFilter(filter)::invoke)
                .toList()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new io.reactivex.observers.DisposableSingleObserver<List<? extends Receiver>>() {
                    @Override
                    public void onError(Throwable e) {
                        if (getView() != null) getView().onLoadFailed();
                    }

                    @Override
                    public void onSuccess(List<? extends Receiver> receivers) {
                        BaseReceiverListPresenter.this.setFilteredReceivers(kotlin.jvm.internal.TypeIntrinsics.asMutableList(receivers));

                        if (getView() != null) getView().refresh();
                    }
                })
        );
    }
}
