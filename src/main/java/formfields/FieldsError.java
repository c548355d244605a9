package formfields;

/** Why the conversation fields could not be loaded. */
public final class FieldsError {
}
