package serialization;

/** Turns objects of a class into text and back. */
public interface Serializer {

    String serialize(Class<?> type, Object value);

    Object deserialize(Class<?> type, String text);
}
