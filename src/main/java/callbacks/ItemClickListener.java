package callbacks;

import android.view.View;

/**
 * Classe que serve de interface para CallBack de Click
 */
public interface ItemClickListener {

    /**
     * Evento de Click
     * @param view vizualidação
     * @param position posição
     */
    void onItemClick(View view, int position);
}
