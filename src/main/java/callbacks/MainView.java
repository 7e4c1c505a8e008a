package callbacks;

import android.view.View;

import androidx.fragment.app.Fragment;

import base.BaseFragment;
import app.menu2.MenuItemManager;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.attachments.FileDescriptor;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Classe que serve como Interface para uma melhor conexão entra a MainAcitivity e seus segmentos.
 */
public interface MainView {

    /**
     * Get a posição da Activity
     *
     * @return inteiro com a posTição
     */
    int getCurrentPosition();

    /**
     * Método para esconder a tela de carregamento
     */
    void hideLoading();

    /**
     * Retorna o adapter do menu da Activity
     */
    MenuItemManager getAdapter();

    /**
     * Seta o gerenciado de Fragmentos
     *
     * @param fragmentManager gerenciador de fragmento
     */
    void setFragmentManager(androidx.fragment.app.FragmentManager fragmentManager);

    /**
     * Método para trocar de Classe para a outra Activity
     *
     * @param cls Classe para qual se deve ir
     */
    void startActivity(Class<?> cls);


    /**
     * Retorna o nome do usuário atual da session
     *
     * @return Nome do usuário
     */
    String getUserName();

    String getLabel();

    /**
     * Set um toast para visualizar erros
     *
     * @param msg  Mensagem de erro
     * @param view Vizualização do Toast
     */
    void showSnackbar(String msg, View view);

    /**
     * Método para marcar o item do menu
     *
     * @param isChecked Problema do click
     * @param position  Posição do item no menu
     * @param userName  nome do usuário
     */
    void updateStatus(boolean isChecked, int position, String userName);

    /**
     * Se torna verdadeiro caso algum item do menu tiver sido marcado
     */
    Boolean toggleSelection(Boolean hol);

    /**
     * Receives the FragmentManager to use as an argument instead of relying on the one passed to
     * setFragmentManager.
     */
    void showFragmentWithTag(androidx.fragment.app.FragmentManager supportFragmentManager, String fragmentTag);

    /**
     * Verifica a existência de conexão com a rede
     *
     * @return true caso exista e false caso contrário
     */
    boolean isNetworkAvailable();

    /**
     * Mostra mensagem de erro
     */
    void showError(Exception exception);

    void openFile(BaseFragment baseFragment, String str);

    void clearFields();

    void downloadFile(FileDescriptor fileDescriptor, String str);

    /**
     * Requer as permissões do usuário
     */
    void requestPermissions(String[] strArr, int i, View view);

    void openAttachment(FileDescriptor fileDescriptor);

    /**
     * A separate method from getCurrentPosition; this interface does not require the two to return
     * the same value.
     */
    int getPosition();

    /**
     * Atualiza a coleção de fragmentos da Aplicação.
     */
    void refresh();

    /**
     * Seleciona a aba
     */
    void setSelectedTab(int i);

    /**
     * Mostra um prompt de confirmação
     *
     * @param msg Mensagem que será mostrada
     * @param onClickListener Ação caso a opção marcada seje "OK"
     * @param onClickListener2 Ação caso a opção marcada seje "Cancel"
     */
    void showConfirmDialog(String msg, View.OnClickListener onClickListener, View.OnClickListener onClickListener2);

    /**
     * Ação caso a opção marcada seje "+"
     */
    void setActionButton(int i, View.OnClickListener onClickListener);

    /**
     * Caso a etapa seja vazia.
     */
    void showEmptyState();

    /**
     * Toggles the refresh indicator according to the flag.
     */
    void setRefreshing(boolean bool);

    void hideKeyboard();

    void setFabVisible(boolean bool);

    User getUser();

    /**
     * Boxed Long, so null is a permitted argument and implementations must handle it.
     */
    void setSelectedId(Long l);

    void removeAttachment(FileDescriptor fileDescriptor);

    /**
     * Redireciona para o fragmento selecionado no menu;
     */
    void addFragment(Fragment fragment);

    /**
     * Takes a String rather than a resource id, despite the parameter name.
     */
    void setToolbarTitle(String id);

    /**
     * Mostra uma tela de opções
     *
     * @param i  Mensagem que será mostrada
     * @param onClickListener Ação caso a opção marcada seje "OK"
     * @param onClickListener2 Ação caso a opção marcada seje "Cancel"
     */
    void showOptions(int i, View.OnClickListener onClickListener, View.OnClickListener onClickListener2);

    FloatingActionButton getFloatingButton(Fragment fragment);

    /**
     * Returns a boxed Boolean that may be null. Using it directly in a condition unboxes it and
     * throws NullPointerException on null.
     */
    Boolean isFavorite();

    void setFileState(boolean bool, String string);

    /**
     * Two independent flags; callers must keep their positional order because both are plain
     * booleans.
     */
    void setControlsEnabled(boolean bool, boolean bool2);

    /**
     * Shows a message given as text, whereas showError takes an exception.
     */
    void showErrorMessage(String string);
}
