// Stands in for the kotlinx-coroutines Incomplete job state.
package V4;

/** The state of a job that has not completed yet. */
public interface S_2 {
}
