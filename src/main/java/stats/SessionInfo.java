package stats;

/** What a session is counted under: the name of its distribution. */
public final class SessionInfo {

    public final String distribution;

    public SessionInfo(String distribution) {
        this.distribution = distribution;
    }
}
