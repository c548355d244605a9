package zendesk.conversationkit.android.model;

import app.model.FormField;

/** A text field of a form: its name and the text typed (g). */
public final class Field$Text extends FormField {

    public final String g;

    public Field$Text(String name, String g) {
        super(name);
        this.g = g;
    }
}
