/*
 * Models one attachment record (web view, video, file, link or document) that is filled from JSON
 * by Gson, stored as a Realm object and passed between components through Parceler. Every public
 * getter and setter goes through the realmGet$/realmSet$ accessors rather than the fields. A Realm
 * proxy subclass that overrides those accessors therefore keeps the same public behaviour, while
 * the plain class simply reads and writes its fields. compareTo orders descriptors by a rank
 * derived from the upper-cased fileType. isVideo, isYoutubeVideo, isImage and isPDF classify the
 * attachment from videoSource, fileUrl and fileExtension.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.attachments;

import android.text.TextUtils;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.FileDescriptorRealmProxyInterface;

import org.parceler.Parcel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import util.StringUtils;

@Parcel
public class FileDescriptor extends RealmObject implements Comparable<FileDescriptor>, FileDescriptorRealmProxyInterface {

    /**
     * Accepted fileType values. getTypeOrder matches them case-insensitively, so the stored string
     * may be in any case; FILE and DOC hold strings that differ from their constant names.
     */
    public static final String WEBVIEW = "WEBVIEW";
    public static final String FILE = "ARQUIVO";
    public static final String PHONE_NUMBER = "PHONE_NUMBER";
    public static final String VIDEO = "VIDEO";
    public static final String LINK = "LINK";
    public static final String DOC = "DOCUMENTO";
    /**
     * Values compared case-insensitively against videoSource; only the YouTube one is tested in
     * this class.
     */
    public static final String VIDEO_SOURCE_YOUTUBE="YOUTUBE";
    public static final String VIDEO_SOURCE_AMAZON="AMAZON";

    /**
     * An Integer rather than an int, so an id absent from the JSON stays null; the Parcelable
     * wrapper writes a null flag for it.
     */
    @Expose
    @SerializedName("id")
    private Integer id;

    @Expose
    @SerializedName("nome")
    public String fileName;

    @Expose
    @SerializedName("idDocumento")
    public Integer idDocument;

    @Expose
    @SerializedName("descricao")
    public String description;

    @Expose
    @SerializedName("icone")
    public String fontAwesomeIcon;

    @Expose
    @SerializedName("tipo")
    private Integer type;

    @Expose
    @SerializedName("urlImagemIcone")
    public String urlIconImage;

    @Expose
    @SerializedName("duracao")
    private String duration;

    @Expose
    @SerializedName("fonteVideo")
    private String videoSource;


    @Expose
    @SerializedName("extensaoArquivo")
    public String fileExtension;

    @Expose
    @SerializedName("urlMiniatura")
    private String urlThumbnail;

    @Expose
    @SerializedName("url")
    public String fileUrl;

    /**
     * Drives getTypeOrder. It is read through getFileType, which upper-cases it and turns null or
     * empty into "".
     */
    @Expose
    @SerializedName("tipoDescritivo")
    public String fileType;

    @Expose
    @SerializedName("orientacao")
    public String orientation;

    /**
     * Each constructor first lets a Realm proxy instance inject its object context. It then sets
     * values through realmSet$, so they reach the proxy's storage as well as plain instances'
     * fields.
     */
    public FileDescriptor(String fileDescription, String fileUrl, String fileType, String fileExtension, String fileName) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$description(fileDescription);
        realmSet$fileUrl(fileUrl);
        realmSet$fileType(fileType);
        realmSet$fileExtension(fileExtension);
        realmSet$fileName(fileName);
    }

    /**
     * Shorthand for a plain file attachment: fileType becomes FILE ("ARQUIVO"), which gives rank 2
     * in getTypeOrder. All other fields stay null.
     */
    public FileDescriptor(String fileUrl) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$fileUrl(fileUrl);
        realmSet$fileType(FILE);
    }

    /**
     * Used by the Parcelable reader, which builds an empty instance and fills it through setters.
     */
    public FileDescriptor() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * The subtraction cannot overflow because ranks lie between 0 and 4. For example, a LINK (3)
     * compared with a VIDEO (1) gives 2, so the link sorts after the video.
     */
    @Override
    public int compareTo(FileDescriptor another) {
        return this.getTypeOrder() - another.getTypeOrder();
    }

    /**
     * Ranks are WEBVIEW 0, VIDEO 1, FILE 2, LINK 3 and DOC 4. Any other or empty type falls
     * through to the initial 0 and so ties with WEBVIEW. getFileType never returns null, so
     * equalsIgnoreCase is always called on a real string.
     */
    public int getTypeOrder() {
        int order = 0;
        String descriptorUpperCase = this.getFileType();
        if (descriptorUpperCase.equalsIgnoreCase(WEBVIEW)) {
            order = 0;
        } else if (descriptorUpperCase.equalsIgnoreCase(LINK)) {
            order = 3;
        } else if (descriptorUpperCase.equalsIgnoreCase(DOC)) {
            order = 4;
        } else if (descriptorUpperCase.equalsIgnoreCase(FILE)) {
            order = 2;
        } else if (descriptorUpperCase.equalsIgnoreCase(VIDEO)) {
            order = 1;
        }
        return order;
    }

    /**
     * Requires both a video source and a URL. A descriptor with a URL but no videoSource is not a
     * video here, even if its fileType is VIDEO.
     */
    public boolean isVideo(){
        return StringUtils.isNotEmpty(getVideoSource()) && StringUtils.isNotEmpty(getFileUrl());
    }

    public boolean isYoutubeVideo(){
        if(isVideo()){
            // isVideo has already checked videoSource, so this call runs on a value StringUtils
            // reports as non-empty. "youtube" and "YouTube" both match.
            return getVideoSource().equalsIgnoreCase(VIDEO_SOURCE_YOUTUBE);
        }
        return false;
    }

    /**
     * Matches by substring on the lower-cased extension. ".JPG" and "photo.jpeg" count, but "jpg"
     * without the dot does not.
     */
    public boolean isImage() {
        if (StringUtils.isEmpty(realmGet$fileExtension())) {
            return false;
        }

        String ext = realmGet$fileExtension().toLowerCase();
        return ext.contains(".jpg") || ext.contains(".jpeg") || ext.contains(".png");
    }

    public boolean isPDF() {
        if (StringUtils.isEmpty(realmGet$fileExtension())) {
            return false;
        }

        // Uses the same substring rule as isImage: ".PDF" and "file.pdf" return true, while "pdf"
        // returns false.
        return realmGet$fileExtension().toLowerCase().contains(".pdf");
    }

    public String getDescription() {
        return realmGet$description();
    }
    public void setDescription(String description) {
        realmSet$description(description);
    }

    public String getVideoSource() {
        return realmGet$videoSource();
    }
    public void setVideoSource(String videoSource) {
        realmSet$videoSource(videoSource);
    }

    public String getDuration() {
        return realmGet$duration();
    }
    public void setDuration(String duration) {
        realmSet$duration(duration);
    }

    public String getUrlIconImage() {
        return realmGet$urlIconImage();
    }
    public void setUrlIconImage(String urlIconImage) {
        realmSet$urlIconImage(urlIconImage);
    }

    public Integer getType() {
        return realmGet$type();
    }
    public void setType(Integer type) {
        realmSet$type(type);
    }

    public String getFontAwesomeIcon() {
        return realmGet$fontAwesomeIcon();
    }
    public void setFontAwesomeIcon(String fontAwesomeIcon) {
        realmSet$fontAwesomeIcon(fontAwesomeIcon);
    }

    public String getFileName() {
        return realmGet$fileName();
    }
    public void setFileName(String fileName) {
        realmSet$fileName(fileName);
    }

    public Integer getIdDocument() {
        return realmGet$idDocument();
    }
    public void setIdDocument(Integer idDocument) {
        realmSet$idDocument(idDocument);
    }

    public Integer getId() {
        return realmGet$id();
    }
    public void setId(Integer id) {
        realmSet$id(id);
    }

    public String getFileUrl() {
        return realmGet$fileUrl();
    }
    public void setFileUrl(String fileUrl) {
        realmSet$fileUrl(fileUrl);
    }

    public String getFileType() {
        // Normalises the type for comparisons: null or empty becomes "", and anything else is
        // upper-cased with the default locale, so "arquivo" reads back as "ARQUIVO". The stored
        // field keeps its original case.
        return TextUtils.isEmpty(realmGet$fileType()) ? "" : realmGet$fileType().toUpperCase();
    }
    public void setFileType(String fileType) {
        realmSet$fileType(fileType);
    }

    public String getOrientation() {
        return realmGet$orientation();
    }
    public void setOrientation(String orientation) {
        realmSet$orientation(orientation);
    }

    public String getFileExtension() {
        return realmGet$fileExtension();
    }
    public void setFileExtension(String fileExtension) {
        realmSet$fileExtension(fileExtension);
    }

    public String getUrlThumbnail() {
        return realmGet$urlThumbnail();
    }
    public void setUrlThumbnail(String urlThumbnail) {
        realmSet$urlThumbnail(urlThumbnail);
    }

    /**
     * Plain field accessors for unmanaged instances. A Realm proxy can override them to read and
     * write the database, which is why the public getters and setters call these instead of the
     * fields.
     */
    @Override
    public String realmGet$description() {
        return description;
    }

    @Override
    public String realmGet$videoSource() {
        return videoSource;
    }

    @Override
    public String realmGet$duration() {
        return duration;
    }

    @Override
    public String realmGet$urlIconImage() {
        return urlIconImage;
    }

    @Override
    public Integer realmGet$type() {
        return type;
    }

    @Override
    public String realmGet$fontAwesomeIcon() {
        return fontAwesomeIcon;
    }

    @Override
    public String realmGet$fileName() {
        return fileName;
    }

    @Override
    public Integer realmGet$idDocument() {
        return idDocument;
    }

    @Override
    public Integer realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$fileUrl() {
        return fileUrl;
    }

    @Override
    public String realmGet$fileType() {
        return fileType;
    }

    @Override
    public String realmGet$orientation() {
        return orientation;
    }

    @Override
    public String realmGet$fileExtension() {
        return fileExtension;
    }

    @Override
    public String realmGet$urlThumbnail() {
        return urlThumbnail;
    }

    @Override
    public void realmSet$description(String description) {
        this.description = description;
    }

    @Override
    public void realmSet$videoSource(String videoSource) {
        this.videoSource = videoSource;
    }

    @Override
    public void realmSet$duration(String duration) {
        this.duration = duration;
    }

    @Override
    public void realmSet$urlIconImage(String urlIconImage) {
        this.urlIconImage = urlIconImage;
    }

    @Override
    public void realmSet$type(Integer type) {
        this.type = type;
    }

    @Override
    public void realmSet$fontAwesomeIcon(String fontAwesomeIcon) {

        this.fontAwesomeIcon = fontAwesomeIcon;
    }

    @Override
    public void realmSet$fileName(String fileName) {
        this.fileName = fileName;
    }

    @Override
    public void realmSet$idDocument(Integer idDocument) {
        this.idDocument = idDocument;
    }

    @Override
    public void realmSet$id(Integer id) {
        this.id = id;
    }

    @Override
    public void realmSet$fileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    @Override
    public void realmSet$fileType(String fileType) {
        this.fileType = fileType;
    }

    @Override
    public void realmSet$orientation(String orientation) {
        this.orientation = orientation;
    }

    @Override
    public void realmSet$fileExtension(String fileExtension) {
        this.fileExtension = fileExtension;
    }

    @Override
    public void realmSet$urlThumbnail(String urlThumbnail) {
        this.urlThumbnail = urlThumbnail;
    }
}
