/*
 * Holds a link with its description and owning Client, filled from JSON by Gson and rebuilt from a
 * parcel through the constructor taking url, description and client. The Client may arrive as a
 * nested object or as the flat idClient, nameClient and descriptionClient fields, and getClient
 * merges the two forms.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.attachments;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.Client;

import org.parceler.Parcel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Parcel
public class LinkDescriptor {

    @Expose
    @SerializedName("url")
    private String url;

    @Expose
    @SerializedName("descricao")
    private String description;

    @Expose
    @SerializedName("cliente")
    private Client client;

    @Expose
    @SerializedName("idCliente")
    private String idClient;

    @Expose
    @SerializedName("nomeCliente")
    private String nameClient;

    @Expose
    @SerializedName("descricaoCliente")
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
     * Lazily builds the Client from the flat fields when no nested one was set, putting
     * descriptionClient into its last message. The result is kept, so later changes to the flat
     * fields are not seen.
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
