package app.channels;

/**
 * Classe responsável por injetar as dependências de ChannelsFragment
 */
public final class ChannelsFragmentInjector {

    /**
     * Writes the public presenter field; DaggerChannelsComponent calls it on each injection.
     */
    public static void setPresenter(ChannelsFragment instance, ChannelsView presenter) {
        instance.presenter = presenter;
    }

}
