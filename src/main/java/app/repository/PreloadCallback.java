package app.repository;

class PreloadCallback implements q7.p_2.b_2<Boolean> {
    final ResourcesResponseHandler handler;

    PreloadCallback(ResourcesResponseHandler handler) {
        this.handler = handler;
    }

    /**
     * The flag is ignored; the callback gets whatever cachedResources holds when preloading ends.
     */
    @Override
    public void o(Boolean success) {
        handler.callback.o(handler.repository.cachedResources);
    }
}
