/*
 * Requests the student list of a classroom through a Retrofit service and reports it to a Callback
 * on the Android main thread, with the network call on the IO scheduler. The inherited
 * dispatchResult sorts out errors reported in the response. The returned Disposable is not added
 * to getSubscriptions(), so release() does not cancel it and the caller has to dispose it.
 */
package app.repository;

import api.client.StudentClassesApi;
import app.classes.model.ClassroomInfo;
import app.classes.model.StudentListData;
import callbacks.Callback;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.disposables.Disposable;
import retrofit2.Retrofit;

public class ActivityRepository extends BaseRepository implements StudentClassesApi {
    private final Retrofit serviceFactory;

    public ActivityRepository(Retrofit serviceFactory2) {
        this.serviceFactory = serviceFactory2;
    }

    @Override
    public Disposable fetchStudentClasses(ClassroomInfo classId, final Callback<StudentListData> callback) {
        return this.serviceFactory.create(StudentClassesApi.StudentClassesService.class).requestStudentClasses(classId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).toObservable().subscribeWith(new DisposableObserver<StudentListData>() {
            @Override
            public void onError(Throwable ex) {
                // Transport and parsing failures never reach dispatchResult; they are wrapped in a
                // plain Exception with no status or message resource.
                callback.onError(new Exception(ex));
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onNext(StudentListData studentListData) {
                dispatchResult(studentListData, callback);
            }
        });
    }
}
