/*
 * Gson response body that carries the student list under the JSON key alunos, on top of whatever
 * ApiResponse maps itself.
 */
package app.classes.model;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.Student;

import java.util.List;

import models.ApiResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response holding the list of students.
 */
public class StudentListData extends ApiResponse {

    @SerializedName("alunos")
    @Expose
    private List<Student> students;

    /**
     * Gson leaves this null when the response has no alunos key.
     */
    public List<Student> getStudents() {
        return students;
    }
}
