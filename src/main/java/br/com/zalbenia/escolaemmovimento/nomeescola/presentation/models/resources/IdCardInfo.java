/*
 * Holds how an identification card is drawn: reader type, orientation, colors and logo URLs. Gson
 * fills it from JSON through the annotated keys, and IdCardInfo$$Parcelable carries it between
 * screens. showHorizontalCard turns the orientation string into the landscape-or-portrait choice
 * made by IdCardFragment.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.resources;

import org.parceler.Parcel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import util.StringUtils;

@Parcel
public class IdCardInfo {

    public static final String QR_CODE = "QR_CODE";
    public static final String BAR_CODE = "CODIGO_BARRAS";


    /**
     * Of these constants, only HORIZONTAL is compared within this class, and that comparison
     * ignores case.
     */
    public static final String HORIZONTAL = "HORIZONTAL";
    public static final String VERTICAL = "VERTICAL";

    @Expose
    @SerializedName(value = "tipoLeitor")
    private String readerType;

    @Expose
    @SerializedName(value = "orientacao")
    private String orientationType;

    @Expose
    @SerializedName(value = "corDeFundo")
    private String backgroundColor;

    @Expose
    @SerializedName(value = "urlLogoFundo")
    private String urlBackgroundLogo;

    @Expose
    @SerializedName(value = "corTexto")
    private String textColor;

    @Expose
    @SerializedName(value = "urlLogo")
    private String urlLogo;


    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getOrientationType() {
        return orientationType;
    }

    public String getReaderType() {
        return readerType;
    }

    public String getTextColor() {
        return textColor;
    }

    public String getUrlBackgroundLogo() {
        return urlBackgroundLogo;
    }

    public String getUrlLogo() {
        return urlLogo;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setOrientationType(String orientationType) {
        this.orientationType = orientationType;
    }

    public void setReaderType(String readerType) {
        this.readerType = readerType;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public void setUrlBackgroundLogo(String urlBackgroundLogo) {
        this.urlBackgroundLogo = urlBackgroundLogo;
    }

    public void setUrlLogo(String urlLogo) {
        this.urlLogo = urlLogo;
    }

    /**
     * When StringUtils.isNullOrEmpty accepts the value, the card defaults to horizontal. Otherwise
     * the match ignores case, so "horizontal" gives true, while "VERTICAL" or an unknown value
     * such as "DIAGONAL" gives false. The || short-circuits, so equalsIgnoreCase runs only when
     * the first check is false.
     */
    public boolean showHorizontalCard() {
        String orientationType = getOrientationType();
        return StringUtils.isNullOrEmpty(orientationType) || orientationType.equalsIgnoreCase(HORIZONTAL);
    }
}
