/*
 * Lets ExoPlayer read a song stored for offline use as a local file. The constructor only keeps
 * the song and oldUri, and all path resolution and file access happens lazily in createDataSource.
 */
package il.co.calvano.musix.UI.player.dataSourceFileOffline;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.FileDataSource;

import il.co.calvano.musix.UI.util.old.EncUtil;

import music.tele2.ru.playercore.model.ISong;

/**
 * Factory that always hands out the same FileDataSource, opened and closed once on the file that
 * EncUtil.decode resolves from the song's offline path and oldUri.
 */
public class OldOfflineDataSourceFactory implements DataSource.Factory {

    private String oldUri;
    private ISong streamSong;
    private FileDataSource fileDataSource;

    public OldOfflineDataSourceFactory(String oldUri, ISong streamSong) {
        this.oldUri = oldUri;
        this.streamSong = streamSong;
    }

    @Override
    public DataSource createDataSource() {
        // The data source is built only on the first call and then cached, so every later call
        // returns that same instance.
        if (fileDataSource == null) {
            String uri = EncUtil.decode(streamSong.getOfflinePath(), oldUri).getAbsolutePath();
            DataSpec dataSpec = new DataSpec(Uri.parse(uri));
            fileDataSource = new FileDataSource();
            try {
                // Opening and then closing checks that the file can be opened. A failure is only
                // printed, and the unopened source is still cached and returned.
                fileDataSource.open(dataSpec);
                fileDataSource.close();
            } catch (FileDataSource.FileDataSourceException e) {
                e.printStackTrace();
            }
        }
        return fileDataSource;
    }
}
