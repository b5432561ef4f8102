/*
 * Opens the right screen for a shared link. In onStart the Branch SDK resolves the incoming intent
 * data, and init turns the resulting link into an entity type and an item id. Both results are
 * left in public static fields. Then SplashActivity starts if CoreActivity.sActivity is null, and
 * CoreActivity starts otherwise. onNewIntent only swaps the stored intent, so the next onStart
 * works on the new link.
 */
package il.co.calvano.musix.UI.share;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;

import il.co.calvano.musix.UI.CoreActivity;
import il.co.calvano.musix.UI.R;
import il.co.calvano.musix.UI.screens.splash.SplashActivity;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import org.json.JSONObject;

public class DeepLinkActivity extends AppCompatActivity {
    /**
     * Last path segment of the most recent link, with any query removed. It stays set until the
     * next link replaces it.
     */
    public static String sIdItem = null;
    /**
     * Entity type of the most recent link. It is null when the link's type segment matched no
     * ShareConstants value.
     */
    public static EntityType type = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empty);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
    }

    /**
     * Worked example: "x/Album/123/?a=1" loses its query to become "x/Album/123/", then its
     * trailing slash to become "x/Album/123". That gives id "123" and type segment "Album", so
     * type becomes ALBUM.
     */
    public void init(Uri url) {
        String link = url.toString();
        int queryStart = link.indexOf("?");
        if (queryStart != -1)
            link = link.substring(0, queryStart);
        // Only one trailing slash is removed, so the id is the segment just before it.
        if (link.endsWith("/"))
            link = link.substring(0, link.length() - 1);
        String id = link.substring(link.lastIndexOf("/") + 1);

        int index = id.lastIndexOf("?");
        if (index != -1)
            id = id.substring(0, index);


        // The type is the segment before the last slash, e.g. "Album". It is matched
        // case-sensitively against ShareConstants. An unmatched segment clears it.
        String type_string = link;
        type_string = type_string.substring(0, type_string.lastIndexOf("/"));

        type_string = type_string.substring(type_string.lastIndexOf("/") + 1);


        switch (type_string) {

            case ShareConstants.ALBUM:
                type = EntityType.ALBUM;
                break;
            case ShareConstants.ARTIST:
                type = EntityType.ARTIST;
                break;
            case ShareConstants.PLAYLIST:
                type = EntityType.PLAYLIST;
                break;
            case ShareConstants.SONGS:
            case ShareConstants.SONG:
                type = EntityType.SONG;
                break;
            default:
                type = null;
                break;
        }
        sIdItem = id;
        Log.i("SHARE_DEBUG", "DeepLinkActivity.init: " + type + "/" + sIdItem);
        // The static id and type are both assigned before either activity is started.
        if (CoreActivity.sActivity == null) {
            SplashActivity.start(this);
        } else {
            CoreActivity.start(this);
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // The deep-link path takes precedence over a non-Branch link. If neither is present,
        // nothing is opened.
        Branch.getInstance().initSession(new Branch.BranchReferralInitListener() {
            @Override
            public void onInitFinished(JSONObject referringParams, BranchError error) {
                if (error == null) {
                    Log.i("SHARE_DEBUG", "DeepLinkActivity.onStart: onInitFinished -> " + referringParams.toString());
                    // optString returns an empty string for a missing key, which TextUtils.isEmpty
                    // treats as absent.
                    String path = referringParams.optString("$android_deeplink_path");
                    if (!TextUtils.isEmpty(path)) {
                        init(Uri.parse(path));
                    } else {
                        String nonBranchLink = referringParams.optString("+non_branch_link");
                        if (!TextUtils.isEmpty(nonBranchLink)) {
                            init(Uri.parse(nonBranchLink));
                        }
                    }
                } else {
                    Log.i("SHARE_DEBUG", "DeepLinkActivity.onStart: Error " + error.getMessage());
                    // Without Branch's answer (no network) the link itself is opened.
                    if (getIntent().getData() != null) {
                        init(getIntent().getData());
                    }
                }

            }
        }, this.getIntent().getData(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Only the stored intent is replaced here. The link is read again when Branch next calls
        // back from onStart.
        this.setIntent(intent);
    }


    /**
     * fromString upper-cases its argument and compares it with the constant names, so "album"
     * gives ALBUM. A null or unmatched name gives SONG.
     */
    public enum EntityType {

        SONG,
        ALBUM,
        PLAYLIST,
        ARTIST,
        MAIN;

        public static EntityType fromString(String name) {
            if (name == null) return SONG;
            name = name.toUpperCase();

            for (EntityType f : values())
                if (f.toString().equals(name))
                    return f;

            return SONG;
        }
    }
}
