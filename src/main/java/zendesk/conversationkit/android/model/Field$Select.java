package zendesk.conversationkit.android.model;

import java.util.List;

import app.model.FormField;

/** A select field of a form: its name and the options chosen (g). */
public final class Field$Select extends FormField {

    public final List<FieldOption> g;

    public Field$Select(String name, List<FieldOption> g) {
        super(name);
        this.g = g;
    }
}
