package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.resources;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.attachments.LinkDescriptor;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of the navigation menu, possibly holding sub-menus. The JSON keys are the ones
 * MenuItemParser and MenuItemDeserializer read, so a menu item written by Gson parses back the
 * same way. "tipoMenu" fills both fragmentType and typeMenu there; only fragmentType carries the
 * key here. The unread counts are set at run time and have no JSON key.
 */
public class MenuItem {

    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("identificadorDocumento")
    private int idDocument;

    @Expose
    @SerializedName("nome")
    private String title;

    @Expose
    @SerializedName("descricao")
    private String description;

    @Expose
    @SerializedName("urlImagemBadge")
    private String imageBadgeUrl;

    @Expose
    @SerializedName("iconeFonte")
    private String fontAwesomeIcon;

    @Expose
    @SerializedName("ordem")
    private Integer position;

    @Expose
    @SerializedName("tipoMenu")
    private String fragmentType;

    private String typeMenu;

    @Expose
    @SerializedName("temControleDePublicacoes")
    private Boolean hasPublicationControl;

    @Expose
    @SerializedName("abrirNavegadorMobile")
    private Boolean shouldOpenBrowser;

    @Expose
    @SerializedName("exibicaoMenu")
    private String typeExhibitionMenu;

    @Expose
    @SerializedName("apresentacao")
    private String typeImageToShow;

    @Expose
    @SerializedName("links")
    private List<LinkDescriptor> linkDescriptors;

    @Expose
    @SerializedName("subMenus")
    private List<MenuItem> subMenus;

    /**
     * The item whose sub-menus hold this one; null at the top level. Transient so that writing a
     * menu to JSON does not loop from child to parent.
     */
    private transient MenuItem groupMenu;

    private int numberUnreadItems;

    /**
     * Unread count of the sub-menus, summed by sumSubItemsBadge.
     */
    private int numberUnreadItemsGroup;

    public MenuItem() {
    }

    public MenuItem(String fragmentType) {
        this.fragmentType = fragmentType;
    }

    /**
     * Menu shown while no menu has come from the server: empty.
     */
    public static List<MenuItem> getTempMenu() {
        return new ArrayList<>();
    }

    /**
     * Same item when both id and document id are equal.
     */
    public boolean isEqual(MenuItem other) {
        return other != null && id == other.id && idDocument == other.idDocument;
    }

    /**
     * Sets the group count to the sum of the sub-menus' unread counts; without sub-menus it
     * becomes 0.
     */
    public void sumSubItemsBadge() {
        int sum = 0;
        if (subMenus != null) {
            for (MenuItem subMenu : subMenus) {
                sum += subMenu.getNumberUnreadItems();
            }
        }
        numberUnreadItemsGroup = sum;
    }

    public int getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public int getIdDocument() {
        return idDocument;
    }

    public void setIdDocument(Integer idDocument) {
        this.idDocument = idDocument;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageBadgeUrl() {
        return imageBadgeUrl;
    }

    public void setImageBadgeUrl(String imageBadgeUrl) {
        this.imageBadgeUrl = imageBadgeUrl;
    }

    public String getFontAwesomeIcon() {
        return fontAwesomeIcon;
    }

    public void setFontAwesomeIcon(String fontAwesomeIcon) {
        this.fontAwesomeIcon = fontAwesomeIcon;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public String getFragmentType() {
        return fragmentType;
    }

    public void setFragmentType(String fragmentType) {
        this.fragmentType = fragmentType;
    }

    public void setTypeMenu(String typeMenu) {
        this.typeMenu = typeMenu;
    }

    public void setHasPublicationControl(Boolean hasPublicationControl) {
        this.hasPublicationControl = hasPublicationControl;
    }

    public Boolean getShouldOpenBrowser() {
        return shouldOpenBrowser;
    }

    public void setShouldOpenBrowser(Boolean shouldOpenBrowser) {
        this.shouldOpenBrowser = shouldOpenBrowser;
    }

    public void setTypeExhibitionMenu(String typeExhibitionMenu) {
        this.typeExhibitionMenu = typeExhibitionMenu;
    }

    public void setTypeImageToShow(String typeImageToShow) {
        this.typeImageToShow = typeImageToShow;
    }

    public List<LinkDescriptor> getLinkDescriptors() {
        return linkDescriptors;
    }

    public void setLinkDescriptors(List<LinkDescriptor> linkDescriptors) {
        this.linkDescriptors = linkDescriptors;
    }

    public List<MenuItem> getSubMenus() {
        return subMenus;
    }

    public void setSubMenus(List<MenuItem> subMenus) {
        this.subMenus = subMenus;
    }

    public void setGroupMenu(MenuItem groupMenu) {
        this.groupMenu = groupMenu;
    }

    public int getNumberUnreadItems() {
        return numberUnreadItems;
    }

    public void setNumberUnreadItems(int numberUnreadItems) {
        this.numberUnreadItems = numberUnreadItems;
    }

    public int getNumberUnreadItemsGroup() {
        return numberUnreadItemsGroup;
    }

    public void setNumberUnreadItemsGroup(int numberUnreadItemsGroup) {
        this.numberUnreadItemsGroup = numberUnreadItemsGroup;
    }
}
