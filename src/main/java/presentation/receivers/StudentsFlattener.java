package presentation.receivers;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.Student;

import java.util.List;

import we.l_2;

/**
 * Used by onStudentsLoaded() on the fetched student list, before each student is converted.
 */
final class StudentsFlattener extends xe.h_2 implements l_2<List<Student>, kd.k_2<? extends Student>> {
    public static final StudentsFlattener INSTANCE = new StudentsFlattener();

    StudentsFlattener() {
        super(1);
    }

    @Override
    public final kd.k_2<? extends Student> d(List<Student> students) {
        return kd.h_2.q(students);
    }
}
