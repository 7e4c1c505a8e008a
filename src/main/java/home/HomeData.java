package home;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.Client;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.permission.LoginPermissions;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.resources.IdCardInfo;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.resources.MenuItem;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.resources.Translations;

import java.util.List;

import com.google.gson.annotations.Expose;

import app.permissions.ConversationPermissions;
import models.ApiResponse;

/**
 * The app's resources for the logged-in user: menus, clients, id card, branding, permissions and
 * version info. The server's JSON key for each field is not known here, so the fields are mapped
 * under their own names; this keeps the JSON round trip through JsonMapper (MenuLabel.titleOf and
 * ResourceDao.parseResource) intact.
 */
public class HomeData extends ApiResponse {

    @Expose    private List<MenuItem> menuItems;
    @Expose    private List<Client> clients;
    @Expose    private IdCardInfo idCardInfo;
    @Expose    private Translations translations;
    @Expose    private User user;
    @Expose    private ConversationPermissions conversationPermissions;
    @Expose    private GpsPermission gpsPermission;
    @Expose    private Boolean clearCache;
    @Expose    private Boolean photoChangeLocked;
    @Expose    private String exhibitionType;
    @Expose    private String tabType;
    @Expose    private String appName;
    @Expose    private String primaryColor;
    @Expose    private String secondaryColor;
    @Expose    private String statusBarColor;
    @Expose    private String splashLogo;
    @Expose    private String splashColor;
    @Expose    private String logoUrl;
    @Expose    private String minimumVersion;
    @Expose    private String latestVersion;
    @Expose    private String versionMessage;
    @Expose    private LoginPermissions permissions;

    /**
     * Wraps the GPS permission flag.
     */
    public static class GpsPermission {
        @Expose    private Boolean value;

        public Boolean getValue() {
            return value;
        }
    }

    public List<MenuItem> getMenuItems() {
        return menuItems;
    }

    public void setMenuItems(List<MenuItem> menuItems) {
        this.menuItems = menuItems;
    }

    public List<Client> getClients() {
        return clients;
    }

    /**
     * The clients whose id cards are shown; the same list as getClients.
     */
    public List<Client> getCurrentUser() {
        return clients;
    }

    public IdCardInfo getIdCardInfo() {
        return idCardInfo;
    }

    /**
     * The same object as getIdCardInfo.
     */
    public IdCardInfo getCurrentSchool() {
        return idCardInfo;
    }

    public Translations getTranslations() {
        return translations;
    }

    /**
     * getCurrentProfile, getStudent and getStudentInfo all return the translations.
     */
    public Translations getCurrentProfile() {
        return translations;
    }

    public Translations getStudent() {
        return translations;
    }

    public Translations getStudentInfo() {
        return translations;
    }

    public User getUser() {
        return user;
    }

    public ConversationPermissions getConversationPermissions() {
        return conversationPermissions;
    }

    public GpsPermission getGpsPermission() {
        return gpsPermission;
    }

    public Boolean getClearCache() {
        return clearCache;
    }

    public Boolean getPhotoChangeLocked() {
        return photoChangeLocked;
    }

    /**
     * The same flag as getPhotoChangeLocked.
     */
    public Boolean isPhotoChangeBlocked() {
        return photoChangeLocked;
    }

    public String getExhibitionType() {
        return exhibitionType;
    }

    public String getTabType() {
        return tabType;
    }

    public String getAppName() {
        return appName;
    }

    public String getPrimaryColor() {
        return primaryColor;
    }

    public String getSecondaryColor() {
        return secondaryColor;
    }

    public String getStatusBarColor() {
        return statusBarColor;
    }

    public String getSplashLogo() {
        return splashLogo;
    }

    public String getSplashColor() {
        return splashColor;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public LoginPermissions getPermissions() {
        return permissions;
    }

    /**
     * The same object as getPermissions.
     */
    public LoginPermissions getLoginPermissions() {
        return permissions;
    }

    public void setPermissions(LoginPermissions permissions) {
        this.permissions = permissions;
    }

    public String getVersionMessage() {
        return versionMessage;
    }

    /**
     * True when the given app version is below the minimum version, so updating is mandatory.
     */
    public boolean requiresUpdate(String appVersion) {
        return isBelow(appVersion, minimumVersion);
    }

    /**
     * True when the given app version is below the latest version, so an update is available.
     */
    public boolean hasUpdate(String appVersion) {
        return isBelow(appVersion, latestVersion);
    }

    /**
     * Compares dot-separated numbers part by part ("10.0.9" is below "10.0.11"); missing parts
     * count as 0. An unknown target version is never above.
     */
    private static boolean isBelow(String version, String target) {
        if (version == null || target == null || target.trim().isEmpty()) {
            return false;
        }
        String[] parts = version.trim().split("\\.");
        String[] targetParts = target.trim().split("\\.");
        for (int i = 0; i < Math.max(parts.length, targetParts.length); i++) {
            int part = i < parts.length ? toNumber(parts[i]) : 0;
            int targetPart = i < targetParts.length ? toNumber(targetParts[i]) : 0;
            if (part != targetPart) {
                return part < targetPart;
            }
        }
        return false;
    }

    private static int toNumber(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
