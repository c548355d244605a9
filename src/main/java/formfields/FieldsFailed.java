package formfields;

/** The conversation fields failed to load. */
public final class FieldsFailed {

    public final FieldsError error;

    public FieldsFailed(FieldsError error) {
        this.error = error;
    }
}
