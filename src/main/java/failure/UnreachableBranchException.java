package failure;

/** Thrown where the code reaches a branch that it does not serve. */
public class UnreachableBranchException extends RuntimeException {

    public UnreachableBranchException() {
        super();
    }

    public UnreachableBranchException(String message) {
        super(message);
    }
}
