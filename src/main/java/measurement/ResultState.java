package measurement;

/** A stored result, each with its one-character code. */
public enum ResultState {
    UNINITIALIZED('-'),
    POLICY('p'),
    DENIED('d'),
    GRANTED('g');

    public final char code;

    ResultState(char code) {
        this.code = code;
    }
}
