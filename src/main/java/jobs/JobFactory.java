package jobs;

import providers.ValueProvider;

/** A factory of the object graph that builds a job's object. */
public interface JobFactory extends ValueProvider {
}
