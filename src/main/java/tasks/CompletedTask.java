package tasks;

/** A task that has completed; its listeners are told with it. */
public class CompletedTask {
}
