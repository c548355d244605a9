package usage;

/** A request for a usage record. */
public class UsageRequest {
}
