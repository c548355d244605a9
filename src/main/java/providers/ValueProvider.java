package providers;

/** Provides a value each time it is asked; factories and bindings of the object graph. */
public interface ValueProvider {

    Object get();
}
