package handlers;

/** Opens a uri that a message cell shows; type is where it comes from (1 text to 6 web view). */
public interface UriHandler {

    void openUri(int type, String uri);
}
