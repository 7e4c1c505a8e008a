/*
 * Holds one student as Gson parses it: all six fields are private and have getters only, with no
 * setters or constructor, so a Student gets its values solely from the @Expose keys, and any key
 * missing from the JSON leaves its getter returning null.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A student of a class, as listed under "alunos". The keys are the ones ClientJson writes back.
 */
public class Student {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("nome")
    private String name;

    @Expose
    @SerializedName("idTurma")
    private String idClass;

    @Expose
    @SerializedName("sexo")
    private String gender;

    /**
     * The photo key is "urlPublica", unlike Client, whose photo key is "openUrlFoto".
     */
    @Expose
    @SerializedName("urlPublica")
    private String imageUrl;

    @Expose
    @SerializedName("registroAcademico")
    private String academicRegister;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIdClass() {
        return idClass;
    }

    public String getGender() {
        return gender;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getAcademicRegister() {
        return academicRegister;
    }
}
