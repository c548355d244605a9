package zendesk.conversationkit.android.model;

import app.model.FormField;

/** An email field of a form: its name and the email typed. */
public final class Field$Email extends FormField {

    public final String email;

    public Field$Email(String name, String email) {
        super(name);
        this.email = email;
    }
}
