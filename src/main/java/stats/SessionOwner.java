package stats;

/** Owns a session's recorder and info; a session is used once its stats are taken. */
public class SessionOwner {

    public final Object recorder;

    public final Object info;

    private boolean used;

    public SessionOwner(StatsRecorder recorder, SessionInfo info) {
        this.recorder = recorder;
        this.info = info;
    }

    public void markUsed(boolean used) {
        this.used = used;
    }
}
