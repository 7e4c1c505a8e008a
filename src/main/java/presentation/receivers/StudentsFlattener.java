/*
 * Singleton function that turns the fetched student list into a Flowable of single students. This
 * lets onStudentsLoaded map each one to a Receiver and gather the results with toList.
 */
package presentation.receivers;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.Student;

import java.util.List;

import kotlin.jvm.functions.Function1;

final class StudentsFlattener extends kotlin.jvm.internal.Lambda<org.reactivestreams.Publisher<? extends Student>> implements Function1<List<Student>, org.reactivestreams.Publisher<? extends Student>> {
    public static final StudentsFlattener INSTANCE = new StudentsFlattener();

    StudentsFlattener() {
        super(1);
    }

    @Override
    public final org.reactivestreams.Publisher<? extends Student> invoke(List<Student> students) {
        return io.reactivex.Flowable.fromIterable(students);
    }
}
