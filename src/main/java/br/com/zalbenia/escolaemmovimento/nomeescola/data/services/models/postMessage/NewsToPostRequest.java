/*
 * Models a message to post, as Gson sends it: each field carries @Expose and a Portuguese JSON key
 * via @SerializedName. @Parcel lets NewsToPostRequest$$Parcelable carry it through a Parcel. A new
 * instance starts with message type COMUNICADO, empty attachment and receiver lists, and no
 * schedule, link or day counts. TYPE_NO_ANSWERS is the default for typeAnswer, and the default for
 * typeRecipients equals TYPE_RECEIVER_BOTH.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.data.services.models.postMessage;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.postMessage.Attachment;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.postMessage.Receiver;

import models.BaseModel;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Parcel
public class NewsToPostRequest extends BaseModel {
    public static final String TYPE_ANSWER_YES_NO = "PERGUNTAS_SIM_NAO";
    public static final String TYPE_NO_ANSWERS = "SEM_RESPOSTA";
    public static final String TYPE_AWARE = "ESTOU_CIENTE";
    public static final String TYPE_RECEIVER_PARENT = "RESPONSAVEIS";
    public static final String TYPE_RECEIVER_STUDENT = "ALUNOS";
    public static final String TYPE_RECEIVER_BOTH = "AMBOS";

    @Expose
    @SerializedName("sumario")
    public String title = null;

    @Expose
    @SerializedName("corpo")
    public String body = null;

    @Expose
    @SerializedName("destinatarios")
    public List<Receiver> receivers = new ArrayList<>();

    @Expose
    @SerializedName("tipoMensagem")
    public String typeMessage = "COMUNICADO";

    @Expose
    @SerializedName("tipoResposta")
    public String typeAnswer = TYPE_NO_ANSWERS;

    @Expose
    @SerializedName("diasEsperandoResposta")
    public Integer daysWaitingAnswer = null;

    @Expose
    @SerializedName("segmentoTipoDestinatario")
    public String typeRecipients = "AMBOS";

    @Expose
    @SerializedName("Anexos")
    public List<Attachment> attachments = new ArrayList<>();

    @Expose
    @SerializedName("agendamento")
    public String schedulingDate;

    @Expose
    @SerializedName("link")
    public String link;

    @Expose
    @SerializedName("diasEsperandoEnvio")
    public Integer daysUntilSend;

    /**
     * Passes an empty string to the String constructor, which forwards it to BaseModel.
     */
    public NewsToPostRequest() {
        this("");
    }

    /**
     * The argument goes straight to BaseModel's constructor. The parcel wrapper calls this
     * constructor with the token string it reads first.
     */
    public NewsToPostRequest(String URI) {
        super(URI);
    }

    /**
     * Replaces a null list with a new empty one and stores it, so callers can add to the result
     * and the field stays non-null from then on.
     */
    public List<Attachment> getAttachments() {
        if (attachments == null)
            attachments = new ArrayList<>();

        return attachments;
    }

    public String getBody() {
        return body;
    }

    public Integer getDaysUntilSend() {
        return daysUntilSend;
    }

    public Integer getDaysWaitingAnswer() {
        return daysWaitingAnswer;
    }

    public String getLink() {
        return link;
    }

    public List<Receiver> getReceivers() {
        return receivers;
    }

    public String getSchedulingDate() {
        return schedulingDate;
    }

    public String getTitle() {
        return title;
    }

    public String getTypeAnswer() {
        return typeAnswer;
    }

    public String getTypeMessage() {
        return typeMessage;
    }

    public String getTypeRecipients() {
        return typeRecipients;
    }

    /**
     * Returns true only for a positive count; for example, 3 gives true, while null, 0 or -2 give
     * false.
     */
    public boolean hasDaysToExpire() {
        return daysWaitingAnswer != null && daysWaitingAnswer > 0;
    }

    /**
     * Accepts null; getAttachments later swaps a null for an empty list, but the parcel wrapper
     * writes it as -1.
     */
    public void setAttachments(List<Attachment> attachments) {
        this.attachments = attachments;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setDaysUntilSend(Integer daysUntilSend) {
        this.daysUntilSend = daysUntilSend;
    }

    public void setDaysWaitingAnswer(Integer daysWaitingAnswer) {
        this.daysWaitingAnswer = daysWaitingAnswer;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setReceivers(List<Receiver> receivers) {
        this.receivers = receivers;
    }

    public void setSchedulingDate(String schedulingDate) {
        this.schedulingDate = schedulingDate;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTypeAnswer(String typeAnswer) {
        this.typeAnswer = typeAnswer;
    }

    public void setTypeMessage(String typeMessage) {
        this.typeMessage = typeMessage;
    }

    public void setTypeRecipients(String typeRecipients) {
        this.typeRecipients = typeRecipients;
    }
}
