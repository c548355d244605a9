package fonts;

import android.database.Cursor;
import android.net.Uri;

/** A query to a font provider, closed when done. */
public interface ProviderQuery {

    Cursor query(Uri uri, String[] projection, String[] selectionArgs);

    void close();
}
