/*
 * Serves MediaStore addresses from an in-memory SQLite database, so code under Robolectric can
 * insert, query, update and delete media rows. install mounts external storage and registers the
 * provider under the media store's authority. onCreate then makes one table per kind, all with the
 * same columns, and each content call picks its table from the address's second path segment. call
 * records the addresses handed in for a delete request and answers with a pending intent.
 */
package testutil;

import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The phone's media store for tests: Robolectric has none. One SQLite table per kind of media
 * (images, video, audio, file: the second path segment of the media store's addresses), each with
 * every column the app's queries name, and the system delete request (create_delete_request).
 */
public class FakeMediaStore extends ContentProvider {
    /**
     * _id INTEGER PRIMARY KEY makes SQLite assign row ids, and rows inserted without is_music get
     * 1.
     */
    static final String COLUMNS = "_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, title TEXT,"
            + " title_key TEXT, mime_type TEXT, _size INTEGER, width INTEGER, height INTEGER, duration INTEGER,"
            + " datetaken INTEGER, date_added INTEGER, date_modified INTEGER, mini_thumb_magic INTEGER,"
            + " orientation INTEGER, artist TEXT, album TEXT, album_id INTEGER, is_music INTEGER DEFAULT 1,"
            + " tags TEXT, latitude REAL, longitude REAL, resolution TEXT, bucket_id TEXT,"
            + " bucket_display_name TEXT";

    /** The media addresses that the system delete request was asked for. */
    public final List<Uri> deleteRequests = new ArrayList<>();
    private SQLiteDatabase db;

    /** Mounts external storage and registers the media store under its authority. */
    public static FakeMediaStore install() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ProviderInfo info = new ProviderInfo();
        info.authority = MediaStore.AUTHORITY;
        return Robolectric.buildContentProvider(FakeMediaStore.class).create(info).get();
    }

    @Override
    public boolean onCreate() {
        // A null path makes the database live in memory only, so it is lost along with the
        // provider.
        db = SQLiteDatabase.create(null);
        for (String table : new String[] {"images", "video", "audio", "file"}) {
            db.execSQL("CREATE TABLE " + table + " (" + COLUMNS + ")");
        }
        return true;
    }

    private static String table(Uri uri) {
        return uri.getPathSegments().get(1);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        // A null projection returns every column; no grouping is done.
        return db.query(table(uri), projection, selection, args, null, null, sort);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The new row's id is appended, so the first audio insert gives .../audio/media/1.
        return Uri.withAppendedPath(uri, String.valueOf(db.insert(table(uri), null, values)));
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return db.delete(table(uri), selection, args);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return db.update(table(uri), values, selection, args);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // Any method name is accepted, and the method name becomes the action of the returned
        // pending intent.
        ClipData clip = extras.getParcelable(MediaStore.EXTRA_CLIP_DATA);
        for (int i = 0; i < clip.getItemCount(); i++) {
            deleteRequests.add(clip.getItemAt(i).getUri());
        }
        Bundle result = new Bundle();
        result.putParcelable(MediaStore.EXTRA_RESULT, PendingIntent.getActivity(getContext(), 0,
                new Intent(method), PendingIntent.FLAG_IMMUTABLE));
        return result;
    }
}
