package factories;

/** A source of data for a factory. */
public class DataSource {
}
