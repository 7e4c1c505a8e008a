/*
 * Models one attendance delivery channel as a Realm object that Gson maps from JSON fields such as
 * nome, tipo and clientes, and that Parceler can parcel. Most getters and setters go through the
 * realmGet$/realmSet$ accessors, which here just read and write the plain fields. Category,
 * clients and channels are used directly on their fields. getType and getClients replace null with
 * an empty string or list, so isInvalidChannel and shouldSelectClients can call methods on them
 * without null checks. Channels sort by order through compareTo.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.attendance.channel;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.attendance.support.ReqClient;

import app.models2.SessionKeyListener;

import io.realm.RealmObject;
import io.realm.DeliverChannelRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Parcel
public class DeliverChannel extends RealmObject implements Comparable<DeliverChannel>, SessionKeyListener, DeliverChannelRealmProxyInterface {

    /**
     * Values compared against type. CHANNEL_ATTENDANCE is matched ignoring case in
     * shouldSelectClients, and CHANNEL_ATTENDANCE_CLIENT is matched exactly in isInvalidChannel.
     */
    public static final String CHANNEL_ATTENDANCE           = "ATENDIMENTO_SOBRE_ASSUNTO";
    public static final String CHANNEL_ATTENDANCE_CLIENT    = "ATENDIMENTO_SOBRE_ASSUNTO_PARA_CLIENTE";
    public static final String CHANNEL_CHAT_BETWEEN_USERS   = "PRIVATIVO_ENTRE_USUARIOS";
    public static final String CHANNEL_CHAT_ABOUT_CLIENT    = "CONVERSA_SOBRE_CLIENTE";



    @Expose
    @SerializedName("id")
    private int id;

    private int channelOrder;

    @Expose
    @SerializedName("nome")
    private String name;

    @Expose
    @SerializedName("tipo")
    private String type;

    @Expose
    @SerializedName("instrucoes")
    private String instructions;

    @Expose
    @SerializedName("descricao")
    private String description;

    @Expose
    @SerializedName("permiteEnviarAnexo")
    private Boolean allowSendAttachment;

    @Expose
    @SerializedName("permitirSolicitacaoParaAcessoAluno")
    private Boolean allowReqToAccessStudent;

    @Expose
    @SerializedName("ordem")
    private int order;

    @Expose
    @SerializedName("openImagemRepresentativa")
    private String urlImage;

    /**
     * The category is a DeliverChannel itself, so categories can nest, and the parcel writes them
     * recursively.
     */
    @Expose
    @SerializedName("categoria")
    private DeliverChannel mCategory;

    @Expose
    @SerializedName("clientes")
    private List<ReqClient> clients;


    /**
     * Not annotated and not parcelled; it stays null until the first addChannel.
     */
    private List<DeliverChannel> channels;

    public DeliverChannel() {
        // a managed proxy attaches its Realm context here
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Returns the boxed value, which can be null, so unboxing it directly would throw.
     */
    public Boolean allowSendAttachment(){
        return realmGet$allowSendAttachment();
    }
    public String getDescription() {return realmGet$description();}

    /**
     * A null order is stored as -1; for example, setOrder(null) makes getOrder() return -1, which
     * sorts before any order of 0 or more in compareTo.
     */
    public void setOrder(Integer order) {
        realmSet$order(order != null ? order : -1);
    }

    public int getOrder(){
        return realmGet$order();
    }

    public void setAllowSendAttachment(Boolean allowSendAttachment) {
        realmSet$allowSendAttachment(allowSendAttachment);
    }

    public Boolean getAllowReqToAccessStudent() {
        return realmGet$allowReqToAccessStudent();
    }

    public void setAllowReqToAccessStudent(Boolean allowReqToAccessStudent) {
        realmSet$allowReqToAccessStudent(allowReqToAccessStudent);
    }

    public void setDescription(String description) {
        realmSet$description(description);
    }

    public String getInstructions() {
        return realmGet$instructions();
    }

    public void setInstructions(String instructions) {
        realmSet$instructions(instructions);
    }

    /**
     * True only when type equals CHANNEL_ATTENDANCE_CLIENT exactly (case counts) and the channel
     * has no clients; getType never returns null, so equals cannot throw here.
     */
    public boolean isInvalidChannel(){
        String type = getType();
        return  type.equals(CHANNEL_ATTENDANCE_CLIENT) &&
                (getClients() == null || getClients().size() == 0);
    }


    public String getName() {return realmGet$name();}

    public void setName(String name) {realmSet$name(name);}

    /**
     * A null type is replaced by "" and stored, so calling this getter can change the object.
     */
    public String getType() {
        if(realmGet$type() == null){
            setType("");
        }
        return realmGet$type();
    }

    public void setType(String type) {
        this.realmSet$type(type);
    }

    public int getId() {return realmGet$id();}

    public void setId(int id) { realmSet$id(id);}

    /**
     * Category reads and writes the field directly rather than through a realm accessor.
     */
    public DeliverChannel getCategory() {return mCategory;}

    public void setCategory(DeliverChannel category) {this.mCategory = category;}

    public String getUrlImage() { return realmGet$urlImage(); }

    public void setUrlImage(String urlImage) { this.realmSet$urlImage(urlImage); }

    /**
     * Creates and keeps an empty list on first call, so this never returns null, and callers that
     * change the returned list change the channel's clients.
     */
    public List<ReqClient> getClients() {
        if(clients == null){
            clients = new ArrayList<>();
        }
        return clients;
    }

    public void setClients(List<ReqClient> clients) {this.clients = clients;}

    /**
     * Creates the list on first add; until then getChannels returns null.
     */
    public void addChannel(DeliverChannel channel){
        if(channels == null){
            channels = new ArrayList<>();
        }
        channels.add(channel);

    }
    public int getChannelOrder() {return realmGet$channelOrder();}

    public void setChannelOrder(int channelOrder) {this.realmSet$channelOrder(channelOrder);}

    public List<DeliverChannel> getChannels() {
        return channels;
    }

    /**
     * For type CHANNEL_ATTENDANCE in any case, this clears the client list and returns false;
     * otherwise it is true only for two or more clients. For example, "atendimento_sobre_assunto"
     * with 3 clients empties the list and returns false, and any other type with 1 client returns
     * false.
     */
    public boolean shouldSelectClients(){
        if(getType().equalsIgnoreCase(CHANNEL_ATTENDANCE)){
            getClients().clear();
            return false;
        }
        return getClients().size() > 1;
    }

    @Override
    public int compareTo(DeliverChannel another) {
        // Ascending by order; Integer.compare avoids the overflow that subtracting extreme values
        // such as Integer.MIN_VALUE would cause.
        return Integer.compare(getOrder(), another.getOrder());
    }
    /**
     * The session key is discarded and getUserSessionKey always returns null, so the parcel
     * carries a null string for it.
     */
    @Override
    public void setUserSessionKey(String userSessionKey) {
    }

    public String getUserSessionKey() {
        return null;
    }

    /**
     * Each realm accessor below reads or writes its backing field directly.
     */
    @Override
    public Boolean realmGet$allowReqToAccessStudent() {
        return this.allowReqToAccessStudent;
    }

    @Override
    public void realmSet$allowReqToAccessStudent(Boolean allowReqToAccessStudent) {
        this.allowReqToAccessStudent = allowReqToAccessStudent;
    }

    @Override
    public Boolean realmGet$allowSendAttachment() {
        return this.allowSendAttachment;
    }

    @Override
    public void realmSet$allowSendAttachment(Boolean allowSendAttachment) {
        this.allowSendAttachment = allowSendAttachment;
    }

    @Override
    public String realmGet$description() {
        return this.description;
    }

    @Override
    public void realmSet$description(String description) {
        this.description = description;
    }

    @Override
    public int realmGet$id() {
        return this.id;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public String realmGet$instructions() {
        return this.instructions;
    }

    @Override
    public void realmSet$instructions(String instructions) {
        this.instructions = instructions;
    }

    @Override
    public String realmGet$name() {
        return this.name;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public int realmGet$order() {
        return this.order;
    }

    @Override
    public void realmSet$order(int order) {
        this.order = order;
    }

    @Override
    public String realmGet$type() {
        return this.type;
    }

    @Override
    public void realmSet$type(String type) {
        this.type = type;
    }

    @Override
    public String realmGet$urlImage() {
        return this.urlImage;
    }

    @Override
    public void realmSet$urlImage(String urlImage) {
        this.urlImage = urlImage;
    }

    @Override
    public int realmGet$channelOrder() {
        return this.channelOrder;
    }

    @Override
    public void realmSet$channelOrder(int channelOrder) {
        this.channelOrder = channelOrder;
    }
}
