package items;

/** The load-more row as the log's delegates read it: its text (null for the default) and load status. */
public class LoadMoreItem {
    /** Loading, failed (tap to retry), or nothing to load. */
    public enum Status { LOADING, FAILED, NONE }

    public final String text;
    public final Status status;

    public LoadMoreItem(String text, Status status) {
        this.text = text;
        this.status = status;
    }
}
