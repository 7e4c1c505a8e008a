/*
 * Singleton function that converts one Student into a Receiver through
 * Receiver.studentToRecipient. onStudentsLoaded uses it in its map step, so the receivers keep the
 * order of the fetched students.
 */
package presentation.receivers;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.Student;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.postMessage.Receiver;

import kotlin.jvm.functions.Function1;

final class StudentToReceiverMapper extends kotlin.jvm.internal.Lambda<Receiver> implements Function1<Student, Receiver> {
    public static final StudentToReceiverMapper INSTANCE = new StudentToReceiverMapper();

    StudentToReceiverMapper() {
        super(1);
    }

    @Override
    public final Receiver invoke(Student student) {
        return Receiver.studentToRecipient(student);
    }
}
