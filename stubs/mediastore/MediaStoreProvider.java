/*
 * Stand-in for Android's media provider (the MediaStore), which Robolectric does not have: a
 * ContentProvider for the authority "media" on SQLite that answers query, insert, update, delete and
 * openFile on MediaStore.Images.Media Uris. Before a query it indexes the image files under the
 * external Pictures folder that have no row yet, as the media scanner would. The tests and the
 * start register it with Robolectric.setupContentProvider.
 */
package mediastore;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore.Images.Media;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MediaStoreProvider extends ContentProvider {

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        // The table lives in memory, so rows last only as long as this provider, unlike the
        // device's lasting index.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE images (" + Media._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + Media.DATA + " TEXT, " + Media.DISPLAY_NAME + " TEXT, " + Media.RELATIVE_PATH + " TEXT, "
                + Media.MIME_TYPE + " TEXT, " + Media.IS_PENDING + " INTEGER DEFAULT 0)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        scan(new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES));
        return db.query("images", projection, where(uri, selection), args(uri, selectionArgs), null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (!values.containsKey(Media.DATA)) {
            // With no RELATIVE_PATH the path starts with the word null, where the real provider
            // picks a default folder.
            values.put(Media.DATA, new File(Environment.getExternalStorageDirectory(),
                    values.getAsString(Media.RELATIVE_PATH) + File.separator + values.getAsString(Media.DISPLAY_NAME)).getPath());
        }
        return ContentUris.withAppendedId(uri, db.insert("images", null, values));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update("images", values, where(uri, selection), args(uri, selectionArgs));
    }

    /** Deletes the rows and their files. */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        try (Cursor rows = db.query("images", new String[]{Media.DATA}, where(uri, selection), args(uri, selectionArgs),
                null, null, null)) {
            while (rows.moveToNext()) {
                new File(rows.getString(0)).delete();
            }
        }
        return db.delete("images", where(uri, selection), args(uri, selectionArgs));
    }

    /** Opens an item's file in the given mode, making its folder first as the provider would. */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        try (Cursor row = db.query("images", new String[]{Media.DATA}, where(uri, null), args(uri, null), null, null, null)) {
            if (!row.moveToFirst()) {
                throw new FileNotFoundException(uri.toString());
            }
            File file = new File(row.getString(0));
            file.getParentFile().mkdirs();
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
        }
    }

    @Override
    public String getType(Uri uri) {
        // Gives no MIME type, unlike the real provider.
        return null;
    }

    /** Gives each image file under the folder that has no row one. */
    private void scan(File folder) {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                scan(file);
            } else if (file.getName().matches("(?i).*\\.(jpe?g|png)")) {
                try (Cursor row = db.query("images", null, Media.DATA + "=?", new String[]{file.getPath()}, null, null, null)) {
                    if (row.getCount() == 0) {
                        ContentValues values = new ContentValues();
                        values.put(Media.DATA, file.getPath());
                        values.put(Media.DISPLAY_NAME, file.getName());
                        db.insert("images", null, values);
                    }
                }
            }
        }
    }

    /** An item Uri (ending in its id) narrows the selection to that row. */
    private static boolean isItem(Uri uri) {
        return uri.getLastPathSegment().matches("\\d+");
    }

    private static String where(Uri uri, String selection) {
        if (!isItem(uri)) {
            return selection;
        }
        return selection == null ? Media._ID + "=?" : Media._ID + "=? AND (" + selection + ")";
    }

    private static String[] args(Uri uri, String[] selectionArgs) {
        if (!isItem(uri)) {
            return selectionArgs;
        }
        List<String> args = new ArrayList<>();
        args.add(uri.getLastPathSegment());
        if (selectionArgs != null) {
            args.addAll(Arrays.asList(selectionArgs));
        }
        return args.toArray(new String[0]);
    }
}
