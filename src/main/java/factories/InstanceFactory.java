package factories;

/** Marks a factory of instances. */
public interface InstanceFactory {
}
