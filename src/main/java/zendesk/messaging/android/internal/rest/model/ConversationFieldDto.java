package zendesk.messaging.android.internal.rest.model;

/** A conversation field as the REST API sends it. */
public final class ConversationFieldDto {

    public final String id;

    public final Object value;

    public ConversationFieldDto(String id, Object value) {
        this.id = id;
        this.value = value;
    }
}
