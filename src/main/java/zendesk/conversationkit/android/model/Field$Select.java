package zendesk.conversationkit.android.model;

import java.util.List;

import app.model.FormField;

/** A select field of a form: its name and the options chosen. */
public final class Field$Select extends FormField {

    public final List<FieldOption> options;

    public Field$Select(String name, List<FieldOption> options) {
        super(name);
        this.options = options;
    }
}
