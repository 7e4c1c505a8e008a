package callbacks;

import br.com.zalbenia.escolaemmovimento.nomeescola.utils.components.ObservableScrollView;

/**
 * Classe de Interface que define uma nova classe para customização de ScrollView
 */
public interface ScrollListener {

    /**
     * Método que muda a cena fazendo a scrollagem da tela
     * @param scrollableView Novo tipo de ScrollView
     * @param l l
     * @param t t
     * @param oldl oldl
     * @param oldt oldt
     */
    void onScrollChanged(ObservableScrollView scrollableView, int l, int t, int oldl, int oldt);
}
