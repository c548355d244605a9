/*
 * Reads conversation field records out of a fixed response body, using the codec's adapter for the
 * record array type, and returns them as a list.
 */
package formfields;

import java.util.Arrays;
import java.util.List;

import json.JsonCodec;
import zendesk.messaging.android.internal.rest.model.ConversationFieldDto;

/** The conversation fields of a response body, read through the codec. */
public class FieldsSource {

    private final JsonCodec codec;

    private final String body;

    public FieldsSource(JsonCodec codec, String body) {
        this.codec = codec;
        this.body = body;
    }

    public List<ConversationFieldDto> loadFields() throws java.io.IOException {
        // The returned list is fixed-size and backed by the parsed array.
        return Arrays.asList((ConversationFieldDto[]) codec.adapter(ConversationFieldDto[].class).fromJson(body));
    }
}
