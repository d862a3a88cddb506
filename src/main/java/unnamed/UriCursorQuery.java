/*
 * Single-method contract that queries a content Uri and returns a Cursor.
 */
package unnamed;

import android.database.Cursor;
import android.net.Uri;

interface UriCursorQuery {
    Cursor query(Uri uri);
}
