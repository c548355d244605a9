package model;

/** The configuration of the conversation kit: its app and the backend's base URL. */
public final class ConversationKitConfig {

    public final AppInfo app;

    public final String baseUrl;

    public ConversationKitConfig(AppInfo app, String baseUrl) {
        this.app = app;
        this.baseUrl = baseUrl;
    }
}
