package app.messages.actions;

import handlers.UriHandler;

/** The uri handler of the message cells, under the name their click callbacks use. */
public interface UriActionHandler extends UriHandler {

    default void handle(int type, String uri) {
        openUri(type, uri);
    }
}
