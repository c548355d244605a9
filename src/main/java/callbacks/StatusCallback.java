package callbacks;

/** Takes status codes one at a time and flushes them. */
public interface StatusCallback {

    void forwardInt(int input);

    void flush();
}
