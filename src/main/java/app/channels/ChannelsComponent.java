/*
 * Declares the injection entry point that supplies a ChannelsFragment with its presenter.
 */
package app.channels;

public interface ChannelsComponent {
    void inject(ChannelsFragment fragment);
}
