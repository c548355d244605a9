package measurement;

/** Reads result states from their codes. */
public final class ResultCodes {

    private ResultCodes() {
    }

    /** The state with that code; an unknown code is UNINITIALIZED. */
    public static ResultState fromCode(char code) {
        for (ResultState state : ResultState.values()) {
            if (state.code == code) {
                return state;
            }
        }
        return ResultState.UNINITIALIZED;
    }
}
