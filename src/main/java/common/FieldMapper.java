package common;

import fieldmodel.FieldItem;
import zendesk.messaging.android.internal.rest.model.ConversationFieldDto;

/** Maps conversation field DTOs to fields. */
public final class FieldMapper {

    private FieldMapper() {
    }

    /** Null for a DTO without an id or with a value that is not text, a number or yes/no. */
    public static FieldItem toItem(ConversationFieldDto dto) {
        if (dto.id == null || dto.id.isEmpty()) {
            return null;
        }
        if (dto.value instanceof String || dto.value instanceof Number || dto.value instanceof Boolean) {
            return new FieldItem(dto.id, dto.value);
        }
        return null;
    }
}
