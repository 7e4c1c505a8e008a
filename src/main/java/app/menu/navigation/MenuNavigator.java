/*
 * Starts the screen for a menu item, a document, an ID card or a web link from a given Activity.
 * openMenuItem dispatches on the item's fragment-type string. A few types start dedicated
 * activities, and OUTROS goes through the link helpers. Everything else is serialized to JSON and
 * handed to the generic SimpleMenuFragmentActivity in the EXTRA_MENU extra, together with an
 * EXTRA_HIDE_FAB flag. Link opening tries an external browser when asked and falls back to the
 * in-app WebViewActivity.
 */
package app.menu.navigation;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import app.realm.Folder;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.attachments.LinkDescriptor;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.resources.MenuItem;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.IdCard.IdCardActivity;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.activity.SimpleMenuFragmentActivity;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.docs.detail.DocDetailActivity;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.links.ExternalLinksActivity;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.links.WebViewActivity;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.addUser.AddUserActivity;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.changePassword.ChangePassActivity;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.preLogin.PreLoginActivity;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.preferences.PreferencesActivity;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.support.addSupport.CreateSupportActivity;

import java.util.List;

import home.HomeData;

import util.StringUtils;

import app.request.JsonMapper;

public class MenuNavigator {

    //region open
    public static void open (Activity activity, HomeData home, MenuItem item) {
        openMenuItem(activity, home, item, false);
    }

    public static void openMenuItem (final Activity activity,
                                      HomeData home,
                                      final MenuItem menuItem,
                                      final boolean hideFab) {
        // Stays null for the cases whose activity starts itself through a start helper. Only
        // CONFIGURACAO and the default case fill it, and the check after the switch launches it.
        Intent intent = null;

        switch (menuItem.getFragmentType()) {
            case "CADASTRAR_USUARIO":
                AddUserActivity.start(activity, home);
                break;
            case "ALTERAR_SENHA":
                ChangePassActivity.start(activity, home);
                break;
            case "MULTI_LOGIN":
                // A null home is accepted here; the login permissions are then passed as null.
                PreLoginActivity.start(activity, home != null ? home.getLoginPermissions() : null, false, true);
                break;
            case "CONFIGURACAO":
                intent = new Intent(activity, PreferencesActivity.class);
                break;
            case "DIGITAL_CARD_ID":
                // Without home data there is no user, school or profile to show, so this item then
                // does nothing. Household 0 is always passed here, unlike openIdCard, which lets
                // the caller choose it.
                if (home != null) {
                    IdCardActivity.start(
                            activity,
                            home.getCurrentUser(),
                            home.getCurrentSchool(),
                            home.getCurrentProfile(),
                            0);
                }
                break;
            case "ADD_SUPPORT":
                CreateSupportActivity.start(activity, null, null, false);
                break;
            case "OUTROS":
                openExternalLinks(activity, menuItem);
                return;
            default:
                // Any type not listed above reaches this branch. The whole menu item is serialized
                // to JSON with the shared JsonMapper rather than passed as an object.
                intent = new Intent(activity, SimpleMenuFragmentActivity.class);
                intent.putExtra("EXTRA_HIDE_FAB", hideFab);
                intent.putExtra("EXTRA_MENU", JsonMapper.getInstance().toJson(menuItem));
                break;
        }

        if (intent != null) {
            activity.startActivity(intent);
        }
    }

    public static void openProfileSelector (final Activity activity) {
        final Intent intent = new Intent(activity, SimpleMenuFragmentActivity.class);
        intent.putExtra("EXTRA_HIDE_FAB", false);
        intent.putExtra("EXTRA_MENU", JsonMapper.getInstance().toJson(new MenuItem("PROFILE_SELECTOR")));
        // request code for the profile selection result
        activity.startActivityForResult(intent, 800);
    }

    public static void openDocumentDetail(Activity activity, Integer documentId) {
        final Intent intent = new Intent(activity, DocDetailActivity.class);
        intent.putExtra("ID_DOCUMENT", documentId);
        activity.startActivity(intent);
    }

    public static void openDocumentFolder(Activity activity, Folder folder) {
        // Builds a throwaway PASTA_DOCUMENTO item from the folder's id and name. That type has no
        // case in openMenuItem, so it goes through the default branch, where the null home is
        // never read.
        MenuItem item = new MenuItem();
        item.setFragmentType("PASTA_DOCUMENTO");
        item.setIdDocument(folder.getId());
        item.setTitle(folder.getName());

        open(activity, null, item);
    }

    public static void openSimpleMenu(final Activity activity, final MenuItem menuItem, final Bundle bundle, final Boolean hideFab) {
        openSimpleMenuWithFlags(activity, menuItem, bundle, hideFab, false);
    }

    public static void openSimpleMenuWithFlags(final Activity activity, final MenuItem menuItem, final Bundle bundle, final Boolean hideFab, final Boolean flags) {
        Intent intent = new Intent(activity, SimpleMenuFragmentActivity.class);

        // flags is a Boolean, so a null value throws NullPointerException on unboxing. When true,
        // activities above an existing SimpleMenuFragmentActivity are cleared from the back stack.
        if (flags) intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // The caller's bundle extras are copied in first, so the EXTRA_HIDE_FAB and EXTRA_MENU
        // values written next overwrite any same-named entries. hideFab itself goes to the start
        // helper, not into this extra.
        intent.putExtras(bundle);
        intent.putExtra("EXTRA_HIDE_FAB", false);
        intent.putExtra("EXTRA_MENU", JsonMapper.getInstance().toJson(menuItem));
        SimpleMenuFragmentActivity.start(activity, intent, hideFab);
    }

    public static void openIdCard(final Activity activity, final HomeData home, final int household) {
        if (home != null) {
            IdCardActivity.start(
                    activity,
                    home.getCurrentUser(),
                    home.getCurrentSchool(),
                    home.getCurrentProfile(),
                    household);
        }
    }

    //endregion

    private static void openExternalLinks(final Activity activity, final MenuItem menuItem) {
        final List<LinkDescriptor> links = menuItem.getLinkDescriptors();
        // Exactly one link opens directly. Zero or several links go to the list activity, which
        // gets them as JSON under LINKS.
        if (links.size() == 1) {
            openWebUrl(activity, links.get(0).getUrl(), menuItem.getShouldOpenBrowser(), menuItem.getTitle());
        } else {
            final Intent intent = new Intent(activity, ExternalLinksActivity.class);
            intent.putExtra("LINKS", JsonMapper.getInstance().toJson(links));
            intent.putExtra("SHOULD_OPEN_LINK_USING_BROWSER", menuItem.getShouldOpenBrowser());
            activity.startActivity(intent);
        }
    }

    public static void openUrl(final Activity activity, final String url, final Boolean shouldOpenBrowser) {
        openWebUrl(activity, url, shouldOpenBrowser, "");
    }

    public static void openWebUrl (final Activity activity, final String url, final Boolean shouldOpenBrowser, final String title) {

        Boolean isUrlOpened = false;
        // Unboxing a null shouldOpenBrowser throws NullPointerException. When it is false,
        // isUrlOpened stays false and the URL goes to the web view.
        if (shouldOpenBrowser) {
            isUrlOpened = StringUtils.openInBrowser(activity, url, true);
        }

        //caso não possua aplicativo para abrir a url,  tenta abrir na webview
        if (!isUrlOpened) {
            final Intent intent = new Intent(activity, WebViewActivity.class);
            intent.setData(Uri.parse(url));
                intent.putExtra("title", title);
            activity.startActivity(intent);
        }
    }

}
