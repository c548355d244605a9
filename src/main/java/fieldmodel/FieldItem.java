package fieldmodel;

import java.util.Objects;

/** A conversation field: its id and its text, number or yes/no value. */
public final class FieldItem {

    public final String id;

    public final Object value;

    public FieldItem(String id, Object value) {
        this.id = id;
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FieldItem && ((FieldItem) o).id.equals(id) && Objects.equals(((FieldItem) o).value, value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, value);
    }
}
