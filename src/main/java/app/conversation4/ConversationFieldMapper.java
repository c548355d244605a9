/*
 * Turns a list of form fields into FieldValues pairs and uses them to seed a form rendering. Index
 * 0 maps each field to its name and its displayed text. Any other index builds a fresh rendering
 * and fills its state by running an index-0 mapper over the same fields. Both paths read the
 * fields list and neither changes it.
 */
package app.conversation4;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.builder.RenderingBuilder;
import app.form.FieldValue;
import app.form.FieldValues;
import app.form.FormRendering;
import app.model.FormField;
import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import zendesk.conversationkit.android.model.Field$Email;
import zendesk.conversationkit.android.model.Field$Select;
import zendesk.conversationkit.android.model.Field$Text;
import zendesk.conversationkit.android.model.FieldOption;

public final class ConversationFieldMapper extends Lambda implements Function1 {

    public final int caseIndex;

    /**
     * Read in order on every call, so the output keeps that order and holds one value per field.
     */
    public final List fields;

    public ConversationFieldMapper(int caseIndex, List fields) {
        super(1);
        this.caseIndex = caseIndex;
        this.fields = fields;
    }

    @Override 
    public final Object invoke(Object p0) {
        switch (this.caseIndex) {
            case 0:
                // Pairs each field's name with its current value.
                FieldValues input = (FieldValues) p0;
                // The incoming FieldValues is only checked for null; the result is built solely
                // from fields.
                Intrinsics.checkNotNullParameter(input, "it");
                Iterable<FormField> iterable = this.fields;

                // collectionSizeOrDefault uses the list size as the initial capacity, or 10 when
                // the iterable is not a Collection.
                ArrayList values = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));

                Iterator<FormField> iterator = iterable.iterator();
                while (iterator.hasNext()) {
                    FormField field = iterator.next();
                    String name = field.getName();
                    // The text stays empty when a select yields no option or its option's label is
                    // null.
                    String text = "";

                    if (field instanceof Field$Text) {
                        text = ((Field$Text) field).text;
                    }
                    else if (field instanceof Field$Email) {
                        text = ((Field$Email) field).email;
                    } 
                    else {
                        // Any field type other than text, email or select stops the whole mapping
                        // with NoWhenBranchMatchedException.
                        if (!(field instanceof Field$Select)) {
                            throw new NoWhenBranchMatchedException();
                        }
                        // Only the first option counts. Example: a select whose options are
                        // labeled Red, then Blue, yields Red; a select with no options yields an
                        // empty text.
                        FieldOption fieldOption = CollectionsKt.firstOrNull(((Field$Select) field).options);
                        String label = null;

                        if (fieldOption != null) {
                            label = fieldOption.label;
                        } 
                        if (label != null) {
                            text = label;
                        }
                    }
                    
                    values.add(new FieldValue(name, text));
                }
                return new FieldValues(values);

            default:
                FormRendering rendering = (FormRendering) p0;
                Intrinsics.checkNotNullParameter(rendering, "it");

                // The rendering passed in is only null-checked. The returned rendering comes from
                // this new builder, whose state is replaced before the build.
                RenderingBuilder builder = new RenderingBuilder(11);

                builder.state = (FieldValues) new ConversationFieldMapper(0, this.fields).invoke(builder.state);

                return new FormRendering(builder);
            }
    }
}
