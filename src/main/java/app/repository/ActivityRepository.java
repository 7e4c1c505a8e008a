package app.repository;

import api.client.StudentClassesApi;
import app.classes.model.ClassroomInfo;
import app.classes.model.StudentListData;
import callbacks.Callback;

public class ActivityRepository extends BaseRepository implements StudentClassesApi {
    private final zf.n_2 serviceFactory;

    public ActivityRepository(zf.n_2 serviceFactory2) {
        this.serviceFactory = serviceFactory2;
    }

    /**
     * The handle is returned instead of being added to getSubscriptions, so release never reaches
     * it and the caller must keep it.
     */
    @Override
    public nd.b_2 fetchStudentClasses(ClassroomInfo classId, final Callback<StudentListData> callback) {
        return this.serviceFactory.d(StudentClassesApi.StudentClassesService.class).requestStudentClasses(classId).E(ce.a_2.c()).w(md.a_2.c()).y().c(new ae.a_2<StudentListData>() {
            @Override
            public void a(Throwable ex) {
                callback.onError(new Exception(ex));
            }

            @Override
            public void d() {
            }

            @Override
            public void c(StudentListData studentListData) {
                dispatchResult(studentListData, callback);
            }
        });
    }
}
