/*
 * Turns an IArtist into a StorIO insert or update on the table named at construction. Updates
 * match a row by artist_id alone, unlike albums, which also match on user id. An optional
 * time_column stamp records when each put was mapped.
 */
package il.co.calvano.musix.UI.db.resolvers.artist;

import android.content.ContentValues;
import android.support.annotation.NonNull;

import com.pushtorefresh.storio2.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio2.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio2.sqlite.queries.UpdateQuery;

import music.tele2.ru.playercore.model.IArtist;

public class ArtistStorIOSQLitePutResolver extends DefaultPutResolver<IArtist> {

    private String tableName;
    /**
     * When true, each mapping stamps time_column with the current time in milliseconds. The
     * two-argument constructor can disable it.
     */
    private boolean isChangeTime = true;

    public ArtistStorIOSQLitePutResolver(String tableName) {
        this.tableName = tableName;
    }

    public ArtistStorIOSQLitePutResolver(String tableName, boolean isChangeTime) {
        this.isChangeTime = isChangeTime;
        this.tableName = tableName;
    }

    @NonNull
    @Override
    public InsertQuery mapToInsertQuery(@NonNull IArtist artist) {
        return InsertQuery.builder()
                .table(tableName)
                .build();
    }

    @SuppressWarnings("ConstantConditions")
    @NonNull
    @Override
    public UpdateQuery mapToUpdateQuery(@NonNull IArtist artist) {
        // The artist id is the only key, so every row with that id in this table is updated.
        return UpdateQuery.builder()
                .table(tableName)
                .where("artist_id = ?")
                .whereArgs(new Integer[]{artist.getId()})
                .build();
    }

    @NonNull
    @Override
    public ContentValues mapToContentValues(@NonNull IArtist artist) {
        // Seven slots hold the six artist columns plus the optional time_column.
        ContentValues contentValues = new ContentValues(7);
        contentValues.put("artist_id", artist.getId());
        contentValues.put("artist_name", artist.getName());
        contentValues.put("artist_translated_name", artist.getTranslatedName());
        contentValues.put("artist_image_url", artist.getImageURL());
        contentValues.put("artist_description", artist.getDescription());
        contentValues.put("artist_is_social_network_share", artist.getSocialNetworkShare());
        // Leaving out time_column when the stamp is disabled lets an update keep the row's
        // previous time.
        if (isChangeTime) {
            contentValues.put("time_column", System.currentTimeMillis());
        }
        return contentValues;
    }
}
