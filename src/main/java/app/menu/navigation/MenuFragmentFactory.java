/*
 * Maps a menu item's fragment-type string to the fragment that shows that screen, and offers two
 * smaller lookups keyed by a document folder's type and by a fragment class name. createFragment
 * is the entry point without extra arguments. createFragmentForMenuItem holds the whole mapping
 * and passes the optional Bundle only to the fragments whose factories take one. Every method is
 * static and keeps no state, so any caller on the UI side can use it directly.
 */
package app.menu.navigation;

import android.os.Bundle;

import entrance.select.EntranceSelectFragment;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.resources.MenuItem;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.IdCard.IdCardFragment;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.calendar.events.CalendarFragment;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.chat.conversations.ConversationsFragment;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.content.CreateContentListFragment;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.feed.feeds.FeedFragment;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.gpsTracker.editDraneRex.EditDraneRexFragment;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.gpsTracker.permissions.addImage.AddPermissionProfilePicFragment;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.gpsTracker.permissions.list.PermissionsFragment;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.gpsTracker.permissions.listEntrance.PermissionsListEntranceFragment;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.gpsTracker.permissions.newPermission.NewPermissionFragment;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.gpsTracker.permissions.newPermission.details.NewPermissionDetailsFragment;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.gpsTracker.permissions.newPermission.document.NewPermissionDocumentFragment;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.gpsTracker.sendPosition.SendPositionFragment;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.contextSelector.ContextSelectorFragment;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.profile.UserProfileFragment;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.navigation.NavigationListFragment;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.sendMessages.addMessages.PostMessageFragment;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.sendMessages.messages.MessagesPostedFragment;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.support.supports.RequisitionsFragment;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.user.changeImage.ChangeProfilePicFragment;

import app.realm.Folder;

import app.channels.ChannelsFragment;

import app.navigation2.NavigationOptionsFragment;

import home.HomeData;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.links.ExternalLinksFragment;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.links.WebViewFragment;

import pending.PendingFragment;

import base.BaseFragment;

public class MenuFragmentFactory {

    /***
     * Creates the {@link BaseFragment} instance for a given {@link MenuItem}
     * @param homeData the current user home data container
     * @param item the menu item to work with
     * @return the {@link BaseFragment} instance
     */
    public static BaseFragment createFragment (final HomeData homeData, final MenuItem item) {
        // With a null Bundle, cases such as ESTOU_CHEGANDO, DIGITAL_CARD_ID or PROFILE_SELECTOR
        // get null as their arguments.
        return createFragmentForMenuItem(homeData, item, null);
    }

    public static BaseFragment createFragmentForMenuItem (final HomeData homeData, final MenuItem item, final Bundle bundle) {
        final String fragmentType = item.getFragmentType();
        // The type string must not be null, because a Java switch on a null String throws
        // NullPointerException before any case is checked. Matching here is exact and
        // case-sensitive, unlike in fragmentForDocument.
        switch (fragmentType) {
            case "LIST_PERMISSIONS":
                return PermissionsFragment.Companion.newInstance();
            case "ESTOU_CHEGANDO":
                return SendPositionFragment.newInstance(bundle);
            case "PERMISSIONS_DETAILS":
                return AddPermissionProfilePicFragment.Companion.newInstance(bundle);
            case "PERMISSIONS_LIST_ENTRANCE":
                return PermissionsListEntranceFragment.Companion.newInstance();
            case "NEW_PERMISSION":
                return NewPermissionFragment.Companion.newInstance();
            case "NEW_PERMISSION_DETAILS":
                return NewPermissionDetailsFragment.Companion.newInstance();
            case "NEW_PERMISSION_DOCUMENT":
                return NewPermissionDocumentFragment.Companion.newInstance();
            case "SELECT_ENTRANCES":
                return EntranceSelectFragment.newInstance(bundle);
            case "PASTA_DOCUMENTO":
                // Two different DocsFragment classes are used. PASTA_DOCUMENTO opens the docs2
                // folder screen, while DOCUMENTO further down opens the single-document screen
                // from app.docs. Both take the item's document id.
                return app.docs2.DocsFragment.newInstance(item.getIdDocument());
            case "CHAT":
                return ConversationsFragment.newInstance();
            case "DIGITAL_CARD_ID":
                return IdCardFragment.newInstance(bundle);
            case "OUTROS":
                // A single link opens straight in a web view titled with the item's description.
                // Zero or several links both go to the link list: for example, 3 links gives
                // ExternalLinksFragment with all 3 plus the item's browser flag.
                if (item.getLinkDescriptors().size() == 1) {
                    return WebViewFragment.newInstance(item.getLinkDescriptors().get(0).getUrl(), item.getDescription());
                } else {
                    return ExternalLinksFragment.newInstance(item.getLinkDescriptors(), item.getShouldOpenBrowser());
                }
            case "ADD_SUPPORT":
                return ChannelsFragment.newInstance(true);
            case "ATENDIMENTO":
                return RequisitionsFragment.newInstance(bundle);
            case "VER_MENSAGENS_ENVIADAS":
                return MessagesPostedFragment.newInstance();
            case "ENVIAR_MENSAGEM":
                return PostMessageFragment.newInstance();
            case "FEED":
                return new FeedFragment();
            case "AGENDA":
                return CalendarFragment.newInstance();
            case "PROFILE_SELECTOR":
                return ContextSelectorFragment.newInstance(bundle);
            case "PENDENCIAS":
                return new PendingFragment();
            case "UPDATE_PROFILE_PIC":
                return ChangeProfilePicFragment.Companion.newInstance(bundle);
            case "DOCUMENTO":
                return app.docs.DocsFragment.newInstanceForDocument(item.getIdDocument());
            case "CREATE_CONTENT_LIST":
                return CreateContentListFragment.newInstance(item);
            case "MENU_PAI":
            case "MENU_PAI_GRID":
                // Both parent-menu layouts share one list fragment, which receives the item
                // itself.
                return NavigationListFragment.newInstance(item);
            case "MEU_PERFIL":
                return UserProfileFragment.newInstance();
            case "PERFIL":
            // PERFIL and any type not listed above land on the navigation options screen. A new
            // type string that is missing here therefore shows that screen instead of failing.
            default:
                return NavigationOptionsFragment.newInstance(item, homeData);
        }
    }

    public static BaseFragment fragmentForDocument(final Folder folder) {
        // Matching is case-insensitive, so a folder typed documento or PUBLICACAO_CONTEUDO opens
        // the single-document screen. Every other type, including unknown ones, opens the docs2
        // folder screen; both use the folder id.
        if (folder.getType().equalsIgnoreCase("PUBLICACAO_CONTEUDO") || folder.getType().equalsIgnoreCase("DOCUMENTO")) {
            return app.docs.DocsFragment.newInstanceForDocument(folder.getId());
        } else {
            return app.docs2.DocsFragment.newInstance(folder.getId());
        }
    }

    public static BaseFragment fragmentByName(final Bundle bundle, final String name) {
        // Only one name is recognized, compared without regard to case. Any other name returns
        // null, so callers must check the result.
        if (name.equalsIgnoreCase("EditDraneRexFragment")) {
            return EditDraneRexFragment.Companion.newInstance(bundle);
        }
        return null;
    }
}
