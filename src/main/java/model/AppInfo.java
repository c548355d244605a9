package model;

/** The app that the conversation kit belongs to. */
public final class AppInfo {

    public final String id;

    public AppInfo(String id) {
        this.id = id;
    }
}
