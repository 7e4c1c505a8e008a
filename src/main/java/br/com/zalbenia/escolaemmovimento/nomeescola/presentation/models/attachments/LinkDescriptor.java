package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.attachments;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.Client;

import org.parceler.Parcel;

import qc.Expose;
import qc.KeyName;

/**
 * idClient, nameClient and descriptionClient feed getClient only when no Client object was set.
 */
@Parcel
public class LinkDescriptor {

    @Expose
    @KeyName("url")
    private String url;

    @Expose
    @KeyName("descricao")
    private String description;

    @Expose
    @KeyName("cliente")
    private Client client;

    @Expose
    @KeyName("idCliente")
    private String idClient;

    @Expose
    @KeyName("nomeCliente")
    private String nameClient;

    @Expose
    @KeyName("descricaoCliente")
    private String descriptionClient;

    public LinkDescriptor(String url, String description, Client client) {
        this.url = url;
        this.description = description;
        this.client = client;
    }

    public LinkDescriptor() {
    }


    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * A Client is built from the flat fields on the first call and then cached. Later changes to
     * those fields are ignored, and descriptionClient becomes the Client's last message.
     */
    public Client getClient() {
        if (client == null) {
            client = new Client(idClient, nameClient);
            client.setLastMessage(descriptionClient);
        }
        return client;
    }

    public void setClient(Client client) {
        this.client = client;
    }
}
