package defaults;

/** The value a provider gives when it has nothing of its own. */
public enum DefaultValue {
    EMPTY
}
