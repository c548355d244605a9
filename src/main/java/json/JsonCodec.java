package json;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

/** The JSON codec: Moshi's adapters for a class. */
public final class JsonCodec {

    private final Moshi moshi;

    public JsonCodec(JsonCodecBuilder builder) {
        this.moshi = builder.builder.build();
    }

    public JsonAdapter<Object> adapter(Class<?> type) {
        return moshi.adapter((java.lang.reflect.Type) type);
    }
}
