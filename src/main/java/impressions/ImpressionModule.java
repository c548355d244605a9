package impressions;

/** The module of impression events. */
public class ImpressionModule {
}
