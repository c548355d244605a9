package zendesk.conversationkit.android.model;

import app.model.FormField;

/** A email field of a form: its name and the email typed (e). */
public final class Field$Email extends FormField {

    public final String e;

    public Field$Email(String name, String e) {
        super(name);
        this.e = e;
    }
}
