package zendesk.conversationkit.android.model;

import app.model.FormField;

/** A text field of a form: its name and the text typed. */
public final class Field$Text extends FormField {

    public final String text;

    public Field$Text(String name, String text) {
        super(name);
        this.text = text;
    }
}
