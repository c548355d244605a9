/*
 * Holds the loaded conversation fields, keeping the caller's list itself rather than a copy.
 */
package formfields;

import java.util.List;

import fieldmodel.FieldItem;

/** The conversation fields, loaded. */
public final class FieldsLoaded {

    public final List<FieldItem> fields;

    public FieldsLoaded(List<FieldItem> fields) {
        this.fields = fields;
    }
}
