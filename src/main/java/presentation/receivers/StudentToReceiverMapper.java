package presentation.receivers;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.Student;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.postMessage.Receiver;

import we.l_2;

/**
 * Converts one Student with Receiver.studentToRecipient; onStudentsLoaded() applies it to every
 * fetched student.
 */
final class StudentToReceiverMapper extends xe.h_2 implements l_2<Student, Receiver> {
    public static final StudentToReceiverMapper INSTANCE = new StudentToReceiverMapper();

    StudentToReceiverMapper() {
        super(1);
    }

    @Override
    public final Receiver d(Student student) {
        return Receiver.studentToRecipient(student);
    }
}
