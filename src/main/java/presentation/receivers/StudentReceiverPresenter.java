/*
 * Loads a team's students through StudentClassesApi and hands them to the base presenter as
 * Receivers. loadReceivers starts the fetch with the user's token and teamId. Its callback calls
 * onStudentsLoaded, which converts each student off the main thread and calls setReceivers back on
 * the main thread.
 */
package presentation.receivers;

import api.client.StudentClassesApi;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.postMessage.Receiver;

import callbacks.Callback;

import app.classes.model.ClassroomInfo;
import app.classes.model.StudentListData;

import java.util.ArrayList;
import java.util.List;

public final class StudentReceiverPresenter extends BaseReceiverListPresenter {
    private final StudentClassesApi service;
    private final User user;

    private final String teamId;

    public StudentReceiverPresenter(StudentClassesApi mService, User user, String mIdTeam) {
        this.service = mService;
        this.user = user;
        this.teamId = mIdTeam;
    }

    public final void onStudentsLoaded(StudentListData studentData) {
        // Missing data or a null student list still sets an empty list, so the view gets
        // onReceiversChanged and a count of 0.
        if (studentData != null && studentData.getStudents() != null) {
            getController().addAll(io.reactivex.Flowable.just(studentData.getStudents())
                    .flatMap(StudentsFlattener.INSTANCE::invoke)
                    .map(StudentToReceiverMapper.INSTANCE::invoke)
                    .toList()
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribeWith(new io.reactivex.observers.DisposableSingleObserver<List<? extends Receiver>>() {
                        @Override
                        public void onSuccess(List<? extends Receiver> receivers) {
                            setReceivers(receivers);
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (getView() != null) getView().onLoadFailed();
                        }
                    })
            );
        } else {
            setReceivers(new ArrayList<Receiver>());
        }
    }

    @Override
    public void loadReceivers() {
        // Without a user there is no token to send, so nothing is fetched.
        if (user == null) {
            return;
        }

        int recipientCount = 0;
        List<Receiver> recipients = getReceivers();
        if (recipients != null) {
            recipientCount = recipients.size();
        }
        // Fetches only while the list is missing or empty. With 12 receivers loaded this returns;
        // with 0 it fetches again.
        if (recipientCount > 0) {
            return;
        }

        getController().add(
                service.fetchStudentClasses(
                        new ClassroomInfo(user.getToken(), teamId),
                        new Callback<StudentListData>() {
                            @Override
                            public void onSuccess(StudentListData value) {
                                onStudentsLoaded(value);
                            }

                            @Override
                            public void onError(Exception error) {
                                // Fetch failures go to showError, while conversion failures in
                                // onStudentsLoaded go to onLoadFailed.
                                notifyError(error);
                            }
                        })
        );
    }
}
