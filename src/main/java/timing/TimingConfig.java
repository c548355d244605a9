package timing;

/** Timings of the conversation screen, in milliseconds: how long a typing session lasts. */
public final class TimingConfig {

    public static final int VALUE = 10000;

    private TimingConfig() {
    }
}
