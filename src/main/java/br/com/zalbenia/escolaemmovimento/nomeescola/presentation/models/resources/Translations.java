/*
 * Holds thirteen label strings, mostly singular and plural pairs for unit, segment, cycle, grade,
 * class and student, plus one academic record label. Gson loads them from JSON, and
 * Translations$$Parcelable passes them between screens. The class has no logic beyond plain
 * getters and setters and sets no defaults, so any label missing from the JSON stays null.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.resources;

import org.parceler.Parcel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Translations$$Parcelable builds instances with new Translations(), so the class must keep a
 * no-argument constructor; declaring a constructor with parameters would remove the implicit one.
 */
@Parcel
public class Translations {

    @Expose
    @SerializedName(value = "unidadePlural")
    private String schoolUnitsFieldName;

    @Expose
    @SerializedName(value = "segmentoPlural")
    private String segmentsFieldName;

    @Expose
    @SerializedName(value = "serieSingular")
    private String gradeFieldName;

    @Expose
    @SerializedName(value = "cicloSingular")
    private String cycleFieldName;

    @Expose
    @SerializedName(value = "cicloPlural")
    private String cyclesFieldName;

    @Expose
    @SerializedName(value = "seriePlural")
    private String gradesFieldName;

    @Expose
    @SerializedName(value = "alunoPlural")
    private String studentsFieldName;

    /**
     * Unlike the other labels, this one has only a singular key and no plural counterpart.
     */
    @Expose
    @SerializedName(value = "registroAcademicoSingular")
    private String academicRecordFieldName;

    @Expose
    @SerializedName(value = "turmaSingular")
    private String classFieldName;

    @Expose
    @SerializedName(value = "turmaPlural")
    private String classesFieldName;

    @Expose
    @SerializedName(value = "unidadeSingular")
    private String schoolUnitFieldName;

    @Expose
    @SerializedName(value = "segmentoSingular")
    private String segmentFieldName;

    @Expose
    @SerializedName(value = "alunoSingular")
    private String studentFieldName;


    /**
     * Translations$$Parcelable.write reads every label through these getters, so changing what one
     * returns changes what is parceled.
     */
    public String getAcademicRecordFieldName() {
        return academicRecordFieldName;
    }

    public String getClassFieldName() {
        return classFieldName;
    }

    public String getClassesFieldName() {
        return classesFieldName;
    }

    public String getCycleFieldName() {
        return cycleFieldName;
    }

    public String getCyclesFieldName() {
        return cyclesFieldName;
    }

    public String getGradeFieldName() {
        return gradeFieldName;
    }

    public String getGradesFieldName() {
        return gradesFieldName;
    }

    public String getSchoolUnitFieldName() {
        return schoolUnitFieldName;
    }

    public String getSchoolUnitsFieldName() {
        return schoolUnitsFieldName;
    }

    public String getSegmentFieldName() {
        return segmentFieldName;
    }

    public String getSegmentsFieldName() {
        return segmentsFieldName;
    }

    public String getStudentFieldName() {
        return studentFieldName;
    }

    public String getStudentsFieldName() {
        return studentsFieldName;
    }

    /**
     * Translations$$Parcelable.read restores each label through these setters; they store the
     * value as given, including null.
     */
    public void setAcademicRecordFieldName(String academicRecordFieldName) {
        this.academicRecordFieldName = academicRecordFieldName;
    }

    public void setClassFieldName(String classFieldName) {
        this.classFieldName = classFieldName;
    }

    public void setClassesFieldName(String classesFieldName) {
        this.classesFieldName = classesFieldName;
    }

    public void setCycleFieldName(String cycleFieldName) {
        this.cycleFieldName = cycleFieldName;
    }

    public void setCyclesFieldName(String cyclesFieldName) {
        this.cyclesFieldName = cyclesFieldName;
    }

    public void setGradeFieldName(String gradeFieldName) {
        this.gradeFieldName = gradeFieldName;
    }

    public void setGradesFieldName(String gradesFieldName) {
        this.gradesFieldName = gradesFieldName;
    }

    public void setSchoolUnitFieldName(String schoolUnitFieldName) {
        this.schoolUnitFieldName = schoolUnitFieldName;
    }

    public void setSchoolUnitsFieldName(String schoolUnitsFieldName) {
        this.schoolUnitsFieldName = schoolUnitsFieldName;
    }

    public void setSegmentFieldName(String segmentFieldName) {
        this.segmentFieldName = segmentFieldName;
    }

    public void setSegmentsFieldName(String segmentsFieldName) {
        this.segmentsFieldName = segmentsFieldName;
    }

    public void setStudentFieldName(String studentFieldName) {
        this.studentFieldName = studentFieldName;
    }

    public void setStudentsFieldName(String studentsFieldName) {
        this.studentsFieldName = studentsFieldName;
    }
}
