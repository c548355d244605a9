package content;

import android.net.Uri;
import android.os.Bundle;

/** Builds a piece of received content. */
public interface ContentBuilder {

    CompatContent buildContent();

    void setExtras(Bundle extras);

    void setFlags(int flags);

    void setStringFilter(Uri linkUri);
}
