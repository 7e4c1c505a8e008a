package callbacks;

/**
 * Classe de interface para mudança de paginas
 */
public interface PageListener {

    /**
     * Página selecionada
     *
     * @param position Posição
     */
    void onPageSelected(int position);

    /**
     * Método cuja retorna a posição selecionada
     *
     * @param position Posição
     * @param positionOffsetPixels Quantidade de pixels
     */
    void onPageScrolled(int position, int positionOffsetPixels);
}
