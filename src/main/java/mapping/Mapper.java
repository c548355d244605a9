package mapping;

/** Looks up what a request maps to. */
public interface Mapper {

    Object findOptional(Object request);
}
