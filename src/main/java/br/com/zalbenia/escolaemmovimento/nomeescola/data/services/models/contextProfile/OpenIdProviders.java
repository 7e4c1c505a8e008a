/*
 * Holds one provider entry (image URL, text, URL, provider type, sort order and an open-internally
 * flag) as Gson maps it from JSON. @SerializedName binds each field to its Portuguese key. @Parcel
 * lets OpenIdProviders$$Parcelable move it through a Parcel. Fields are public and are also
 * reachable through plain getters and setters.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.data.services.models.contextProfile;

import org.parceler.Parcel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Parcel
public class OpenIdProviders {

    @Expose
    @SerializedName("imagemUrl")
    public String imageUrl;

    @Expose
    @SerializedName("abrirNaWebView")
    public Boolean openInternal;

    @Expose
    @SerializedName("ordem")
    public Integer order;

    @Expose
    @SerializedName("tipoProvedor")
    public String providerType;

    @Expose
    @SerializedName("texto")
    public String text;

    @Expose
    @SerializedName("url")
    public String url;

    public String getImageUrl() {
        return imageUrl;
    }

    public Boolean getOpenInternal() {
        return openInternal;
    }

    public Integer getOrder() {
        return order;
    }

    public String getProviderType() {
        return providerType;
    }

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setOpenInternal(Boolean openInternal) {
        this.openInternal = openInternal;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public void setProviderType(String providerType) {
        this.providerType = providerType;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Builds a new instance with the same six field values. Every field is a String, Boolean or
     * Integer, all of which are immutable, so later setter calls on either object leave the other
     * unchanged.
     */
    public OpenIdProviders copy(){
        OpenIdProviders openIdProviders = new OpenIdProviders();
        openIdProviders.setImageUrl(getImageUrl());
        openIdProviders.setOpenInternal(getOpenInternal());
        openIdProviders.setOrder(getOrder());
        openIdProviders.setProviderType(getProviderType());
        openIdProviders.setUrl(getUrl());
        openIdProviders.setText(getText());
        return openIdProviders;
    }
}
