/*
 * Stand-in for the phone's media store (the provider of MediaStore's authority; Robolectric has none, and refuses
 * a delete there): it keeps the rows the app inserts, each naming its file in the shared storage
 * (RELATIVE_PATH/DISPLAY_NAME, Pictures/ when no folder is given), opens that file for the app to write the picture
 * into, and deletes the rows whose column has the value asked ("column=?", as the app asks). It holds no other rows.
 */
package host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class MediaStoreProvider extends ContentProvider {
    private final List<ContentValues> rows = new ArrayList<>();
    private long lastId;

    public static void install() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        String folder = values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH);
        File file = new File(Environment.getExternalStorageDirectory(), (folder == null ? Environment.DIRECTORY_PICTURES : folder)
                + File.separator + values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        row.put(MediaStore.MediaColumns._ID, ++lastId);
        row.put(MediaStore.MediaColumns.DATA, file.getPath());
        rows.add(row);
        return ContentUris.withAppendedId(uri, lastId);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        for (ContentValues row : rows) {
            if (row.getAsLong(MediaStore.MediaColumns._ID) == ContentUris.parseId(uri)) {
                File file = new File(row.getAsString(MediaStore.MediaColumns.DATA));
                file.getParentFile().mkdirs();
                return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
            }
        }
        throw new FileNotFoundException(uri.toString());
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String column = selection.substring(0, selection.indexOf('=')).trim();
        int before = rows.size();
        rows.removeIf(row -> selectionArgs[0].equals(row.getAsString(column)));
        return before - rows.size();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null; // the app reads nothing back
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0; // the app changes no row
    }
}
