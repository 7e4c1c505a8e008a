/*
 * Fetches folder counts, documents and folder details through a Retrofit FolderApi with RxJava,
 * doing the network work on the io scheduler and delivering results on the Android main thread.
 * Each subscription is added to getSubscriptions. fetchFolderCounts is incremental: it sends the
 * last sync date from preferences, SyncObserver stores the returned documents, and saveSyncStatus
 * records the new timestamp only when the session status is "0".
 */
package app.repository;

import android.text.TextUtils;

import api.client.FolderService;
import app.auth.AuthSession;
import app.auth.SessionData;
import app.chat.repository.DocumentRepository;
import app.request.AppComponents;
import app.sync.ReplyStore;
import util.DateUtils;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;
import callbacks.Callback;
import callbacks.DataCallback;
import models.ActionRequest;
import models.DetailsResponse;
import models.DocumentResponse;
import models.TokenHolder;
import prefs.PrefKeys;
import retrofit2.Retrofit;

import java.util.Calendar;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.disposables.Disposable;

public class SyncRepository
    extends BaseRepository
    implements FolderService {

    public AppComponents storage;
    /**
     * Written by SyncObserver; each SyncRepository creates its own DocumentRepository here.
     */
    public ReplyStore syncStore;
    private final Retrofit retrofit;

    public SyncRepository(AppComponents storage, Retrofit retrofit) {
        this.retrofit = retrofit;
        this.storage = storage;
        this.syncStore = new DocumentRepository();
    }

    @Override
    public void fetchFolderCounts (User user, SessionData data, final Callback<AuthSession> callback) {
        // The timestamp is set on the caller's SessionData object, which still holds it after this
        // call.
        data.setTimestamp(getLastSyncDate(user));

        // retrofit.create builds a new FolderApi proxy on each call.
        Disposable observable = retrofit.create(FolderService.FolderApi.class)
                .fetchFolderCounts(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .toObservable()
                .subscribeWith(new SyncObserver(this, callback, user));

        // The Disposable is kept in getSubscriptions; without it nothing here holds a handle to
        // stop the call.
        getSubscriptions().add(observable);

    }

    /**
     * With no stored date, falls back to today with hour, minute, second and millisecond set
     * to 0: at 14:35:12.345 it gives "… 00:00:00.000".
     */
    public String getLastSyncDate(User user){
        String userPrefsName = storage.getUserPrefsName(PrefKeys.DOCS_DATA_PREFS_NAME, user);
        String date = storage.getString(userPrefsName, PrefKeys.DOCS_BADGE_TIMESTAMP_KEY);

        if (TextUtils.isEmpty(date)) {
            Calendar calendar = Calendar.getInstance();
            try {
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);

                date = DateUtils.format(calendar.getTime(), "yyyy-MM-dd HH:mm:ss.SSS");
            } catch (Exception e) {

            }
        }
        return date;
    }

    public void saveSyncStatus(User user, AuthSession session){
        // Only a status of exactly "0" advances the stored timestamp; any other status keeps the
        // old one, so the next fetchFolderCounts asks from the same point.
        if(session.getStatus().equals("0")) {
            String userPrefsName = storage.getUserPrefsName(PrefKeys.DOCS_DATA_PREFS_NAME, user);
            storage.putString(userPrefsName, PrefKeys.DOCS_BADGE_TIMESTAMP_KEY, session.getTimestamp());
        }
    }

    @Override
    public void fetchDocument(TokenHolder data, final Callback<DocumentResponse> callback) {

        Disposable observable = retrofit.create(FolderService.FolderApi.class)
                .fetchDocument(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .toObservable()
               .subscribeWith(new DisposableObserver<DocumentResponse>() {
                   @Override
                   public void onError(Throwable e) {
                       callback.onError(new Exception(e));
                   }

                   @Override
                   public void onComplete() {

                   }

                   @Override
                   public void onNext(DocumentResponse data) {
                        dispatchResult(data, callback);
                   }
               });

        getSubscriptions().add(observable);

    }

    @Override
    public void fetchFolder(final ActionRequest request,final DataCallback<DetailsResponse, ActionRequest> callback) {

        Disposable observable = retrofit.create(FolderService.FolderApi.class)
                .fetchFolder(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .toObservable()
                .subscribeWith(new DisposableObserver<DetailsResponse>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(DetailsResponse data) {
                        dispatchResultWithArgs(data, request, callback);
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onError(new Exception(e));
                    }
                });

        getSubscriptions().add(observable);

    }


}
