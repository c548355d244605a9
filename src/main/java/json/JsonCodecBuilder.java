package json;

import com.squareup.moshi.Moshi;

/** Collects what a JsonCodec is built with; kind 0 is the plain codec. */
public final class JsonCodecBuilder {

    public final int kind;

    final Moshi.Builder builder = new Moshi.Builder();

    public JsonCodecBuilder(int kind) {
        this.kind = kind;
    }
}
