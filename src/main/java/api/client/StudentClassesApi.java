/*
 * Declares a Retrofit POST that sends a ClassroomInfo as the request body and emits one
 * StudentListData. fetchStudentClasses hands that result to a callback and returns a Disposable.
 */
package api.client;

import callbacks.Callback;
import app.classes.model.ClassroomInfo;
import app.classes.model.StudentListData;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface StudentClassesApi extends BaseApi {

	interface StudentClassesService {
		@POST("/api/Turma/BuscaAlunosMinhasTurmas")
		io.reactivex.Single<StudentListData> requestStudentClasses(@Body ClassroomInfo classroomInfo);
	}

	io.reactivex.disposables.Disposable fetchStudentClasses(ClassroomInfo classroomInfo, Callback<StudentListData> callback);
}
