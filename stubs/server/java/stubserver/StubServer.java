package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.IntFunction;

import javax.net.ssl.SSLContext;

import stubserver.Req.Fail;
import stubserver.Req.Res;

/**
 * A small working stand-in for the app's backend. Every answer is computed from the request and
 * the data file (catalog, users, messages, texts) plus what the app sent earlier (favourites,
 * own playlists, offline lists, statistics events).
 *
 * The domain call (GET /v2/) hands out the service URLs; they all point back at this server,
 * under the host names backend.example (HTTPS) and api.service.example (HTTP), which the test
 * JVM's hosts file maps to 127.0.0.1. The values carry no trailing slash, because the app
 * appends "/" (ApiModule) or "/Name" (push, HI login, image resize) itself.
 */
public class StubServer {

    static final String HTTPS_HOST = "backend.example";
    static final String HTTP_HOST = "api.service.example";

    // Path prefixes of the service URLs handed out in the RootUrl answer.
    static final String CATALOG = "/v2/catalog/";
    static final String SEARCH = "/v2/search/";
    static final String MEDIA = "/v2/media/";
    static final String APP = "/v2/app/";
    static final String USER = "/v2/user/";
    static final String TEXTS = "/v2/texts/";
    static final String MESSAGES = "/v2/messages/";
    static final String STATS = "/v2/stats/";
    static final String LOGIN = "/v2/login/";
    static final String ACCOUNT = "/v2/account/";
    static final String PUSH = "/v2/push/";
    static final String IMAGES = "/v2/img/";
    static final String RESIZE = "/v2/resize/";
    static final String SHARE = "/v2/share";

    private static final int FIRST_CUSTOM_PLAYLIST_ID = 9001;

    private interface Handler {
        Res handle(Req r);
    }

    private final Catalog catalog;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, UserState> states = new HashMap<>();
    private final Map<String, String> lastOtp = new HashMap<>();
    private final List<JsonObject> statistics = new ArrayList<>();
    private final List<Map<String, String>> pushRegistrations = new ArrayList<>();
    private final List<Map<String, String>> pushOpenings = new ArrayList<>();
    private final List<String> requests = new ArrayList<>();
    private final Set<String> unavailable = new LinkedHashSet<>();
    private final SecureRandom random = new SecureRandom();
    private int nextCustomId = FIRST_CUSTOM_PLAYLIST_ID;
    private long lastStamp;
    private int minVersion;
    private final Set<Integer> mediaDown = new HashSet<>();

    private HttpServer httpServer;
    private HttpsServer httpsServer;
    private ExecutorService executor;

    public StubServer(Path dataFile) throws IOException {
        this(readJson(dataFile));
    }

    public StubServer(JsonObject data) {
        catalog = new Catalog(data);
        minVersion = catalog.setting("MinVersion", 0);
        addRoutes();
    }

    // ---- life cycle -------------------------------------------------------------------------

    /**
     * Starts the listeners on 127.0.0.1. httpPort below 0 means no HTTP listener (0 picks a free
     * port); https null means no HTTPS listener.
     */
    public synchronized void start(int httpPort, HttpsConfig https) throws IOException {
        executor = Executors.newFixedThreadPool(8, runnable -> {
            Thread thread = new Thread(runnable, "stub-server");
            thread.setDaemon(true);
            return thread;
        });
        InetAddress loopback = InetAddress.getByName(System.getProperty("stub.ip", "127.0.0.1"));
        if (httpPort >= 0) {
            httpServer = HttpServer.create(new InetSocketAddress(loopback, httpPort), 50);
            httpServer.createContext("/", exchange -> serve(exchange, false));
            httpServer.setExecutor(executor);
            httpServer.start();
        }
        if (https != null) {
            httpsServer = HttpsServer.create(new InetSocketAddress(loopback, https.port), 50);
            httpsServer.setHttpsConfigurator(new HttpsConfigurator(https.sslContext));
            httpsServer.createContext("/", exchange -> serve(exchange, true));
            httpsServer.setExecutor(executor);
            httpsServer.start();
        }
        catalog.imageBase = httpServer != null ? base(false) : base(true);
        log("listening" + (httpServer != null ? " on " + base(false) + " (port " + getHttpPort() + ")" : "")
                + (httpsServer != null ? " on " + base(true) + " (port " + getHttpsPort() + ")" : ""));
    }

    public synchronized void start(int httpPort, int httpsPort, SSLContext sslContext) throws IOException {
        start(httpPort, sslContext == null ? null : new HttpsConfig(httpsPort, sslContext));
    }

    public synchronized void stop() {
        if (httpServer != null) {
            httpServer.stop(0);
            httpServer = null;
        }
        if (httpsServer != null) {
            httpsServer.stop(0);
            httpsServer = null;
        }
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }

    public int getHttpPort() {
        return httpServer == null ? -1 : httpServer.getAddress().getPort();
    }

    public int getHttpsPort() {
        return httpsServer == null ? -1 : httpsServer.getAddress().getPort();
    }

    // ---- accessors for tests ----------------------------------------------------------------

    /** The last one-time code "sent" by SMS to the phone, or null. */
    public synchronized String getLastOtp(String phone) {
        return lastOtp.get(phone);
    }

    /** Copies of the statistics bodies received, oldest first. */
    public synchronized List<JsonObject> getStatistics() {
        List<JsonObject> copy = new ArrayList<>();
        for (JsonObject event : statistics) {
            copy.add(event.deepCopy());
        }
        return copy;
    }

    /** Query parameters of each AddClientReg call, oldest first. */
    public synchronized List<Map<String, String>> getPushRegistrations() {
        return new ArrayList<>(pushRegistrations);
    }

    /** Query parameters of each PushMsgOpened call, oldest first. */
    public synchronized List<Map<String, String>> getPushOpenings() {
        return new ArrayList<>(pushOpenings);
    }

    /** "METHOD path?query" of every request, oldest first. */
    public synchronized List<String> getRequests() {
        return new ArrayList<>(requests);
    }

    /** Makes the media of a song unavailable (503) or available again. */
    public synchronized void setMediaDown(int songId, boolean down) {
        if (down) {
            mediaDown.add(songId);
        } else {
            mediaDown.remove(songId);
        }
    }

    /**
     * Changes the media length of the songs that have none of their own (Settings.MediaLength);
     * returns the length before.
     */
    public synchronized int setMediaLength(int bytes) {
        int before = catalog.setting("MediaLength", 4096);
        catalog.settings.addProperty("MediaLength", bytes);
        return before;
    }

    /**
     * Adds a song to, or removes it from, an id list of the settings: SongsWithoutLyricFlag (its
     * JSON has no IsLyricTextMissing), WithdrawnMedia (GetToken refuses it) or MissingMediaFiles
     * (GetToken gives its URL, but the file is not there).
     */
    public synchronized void setSongListed(String setting, int songId, boolean listed) {
        List<Integer> ids = Catalog.ids(catalog.settings, setting);
        ids.remove(Integer.valueOf(songId));
        if (listed) {
            ids.add(songId);
        }
        JsonArray array = new JsonArray();
        for (Integer id : ids) {
            array.add(id);
        }
        catalog.settings.add(setting, array);
    }

    /** Changes the version below which the version check answers ForceUpgrade. */
    public synchronized void setMinVersion(int version) {
        minVersion = version;
    }

    /**
     * Takes the endpoints whose path ends with "/" + name out of service (HTTP 503), as an outage
     * of that service would, or puts them back.
     */
    public synchronized void setUnavailable(String name, boolean down) {
        if (down) {
            unavailable.add(name);
        } else {
            unavailable.remove(name);
        }
    }

    // ---- dispatch ---------------------------------------------------------------------------

    private void serve(HttpExchange exchange, boolean https) {
        try {
            Req req = new Req(exchange, https);
            Res res;
            try {
                synchronized (this) {
                    requests.add(req.toString());
                    res = route(req);
                }
            } catch (Fail fail) {
                res = fail.toRes();
            } catch (RuntimeException e) {
                e.printStackTrace();
                res = new Fail(500, e.toString()).toRes();
            }
            log(req + " -> " + res.code);
            exchange.getResponseHeaders().set("Content-Type", res.contentType);
            for (Map.Entry<String, String> header : res.headers.entrySet()) {
                exchange.getResponseHeaders().set(header.getKey(), header.getValue());
            }
            exchange.sendResponseHeaders(res.code, res.body.length == 0 ? -1 : res.body.length);
            if (res.body.length > 0) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(res.body);
                }
            }
        } catch (IOException e) {
            log("I/O error: " + e);
        } finally {
            exchange.close();
        }
    }

    private Res route(Req r) {
        for (String name : unavailable) {
            if (r.path.endsWith("/" + name)) {
                throw new Fail(503, "Service unavailable: " + name);
            }
        }
        if ("GET".equals(r.method)) {
            if (r.path.equals("/v2/") || r.path.equals("/v2")) {
                return rootUrls(r);
            }
            if (r.path.startsWith(IMAGES) || r.path.startsWith(RESIZE)) {
                return new Res(200, "image/png", Blobs.placeholderPng());
            }
            if (r.path.startsWith(MEDIA + "file/")) {
                return media(r);
            }
        }
        Handler handler = routes.get(r.method + " " + r.path);
        if (handler == null) {
            throw new Fail(404, "No endpoint " + r.method + " " + r.path);
        }
        return handler.handle(r);
    }

    private void on(String method, String path, Handler handler) {
        routes.put(method + " " + path, handler);
    }

    private void addRoutes() {
        // catalog (promotions_url)
        on("GET", CATALOG + "api/root", r -> pack(r, catalog.menu, catalog::content));
        on("GET", CATALOG + "api/packages", this::packages);
        on("GET", CATALOG + "api/song", r -> single(catalog.song(r.qIntRequired("request.id")), "song"));
        on("GET", CATALOG + "api/album", r -> single(catalog.album(r.qIntRequired("request.id")), "album"));
        on("GET", CATALOG + "api/artist", r -> single(catalog.artist(r.qIntRequired("request.id")), "artist"));
        on("GET", CATALOG + "api/playlist", r -> single(catalog.playlist(r.qIntRequired("request.id")), "playlist"));
        on("GET", CATALOG + "api/lyric", this::lyric);
        on("GET", CATALOG + "api/album-songs", r -> pack(r, catalog.albumSongs(known(catalog.albums, r, "request.id")), catalog::song));
        on("GET", CATALOG + "api/playlist-songs", r -> pack(r, catalog.playlistSongs(known(catalog.playlists, r, "request.id")), catalog::song));
        on("GET", CATALOG + "api/artist-songs", r -> pack(r, catalog.artistSongs(known(catalog.artists, r, "request.id")), catalog::song));
        on("GET", CATALOG + "api/artist-albums", r -> pack(r, catalog.artistAlbums(known(catalog.artists, r, "request.id")), catalog::album));
        on("GET", CATALOG + "api/artist-playlists", r -> pack(r, catalog.artistPlaylists(known(catalog.artists, r, "request.id")), catalog::playlist));
        on("GET", CATALOG + "api/artist-play-all", r -> pack(r, catalog.artistSongs(known(catalog.artists, r, "request.id")), catalog::song));
        on("GET", CATALOG + "api/genre-play-all", r -> pack(r, catalog.packageSongs(known(catalog.packages, r, "request.id")), catalog::song));
        on("GET", CATALOG + "api/mood-play-all", r -> pack(r, catalog.packageSongs(known(catalog.packages, r, "request.id")), catalog::song));
        on("GET", CATALOG + "api/radio-play-all", r -> pack(r, catalog.packageSongs(known(catalog.packages, r, "request.id")), catalog::song));

        on("GET", SEARCH, this::search);

        // favourites (favorites_url)
        String fav = USER + "Favorites/";
        on("GET", fav + "root", this::favoriteRootIds);
        on("GET", fav + "songs", r -> { UserState u = user(r, null); return listing(r, u.favSongs, catalog::song, false); });
        on("GET", fav + "albums", r -> { UserState u = user(r, null); return listing(r, u.favAlbums, catalog::album, false); });
        on("GET", fav + "artists", r -> { UserState u = user(r, null); return listing(r, u.favArtists, catalog::artist, false); });
        // request.sourceId (0 from the screen that picks a playlist to add songs to) keeps the user's own playlists
        on("GET", fav + "playlists", r -> { UserState u = user(r, null); boolean own = r.q("request.sourceId") != null;
            return listing(r, u.favPlaylists, id -> own && !u.custom.containsKey(id) ? null : playlist(u, id), false); });
        on("GET", fav + "album", r -> { user(r, null); return single(catalog.album(r.qIntRequired("request.id")), "album"); });
        on("GET", fav + "playlist", r -> single(playlist(user(r, null), r.qIntRequired("request.id")), "playlist"));
        on("GET", fav + "playlist-songs", r -> pack(r, playlistSongs(user(r, null), r.qIntRequired("request.parentId")), catalog::song));
        on("GET", fav + "album-songs", r -> { user(r, null); return pack(r, catalog.albumSongs(known(catalog.albums, r, "request.parentId")), catalog::song); });
        on("GET", fav + "playlists-play-all", r -> { UserState u = user(r, null); return playAll(r, u.favPlaylists, id -> playlist(u, id), id -> playlistSongs(u, id)); });
        on("GET", fav + "albums-play-all", r -> { UserState u = user(r, null); return playAll(r, u.favAlbums, catalog::album, catalog::albumSongs); });
        on("POST", fav + "songs", r -> changeMarks(r, u -> u.favSongs, catalog.songs, true));
        on("DELETE", fav + "songs", r -> changeMarks(r, u -> u.favSongs, catalog.songs, false));
        on("POST", fav + "albums", r -> changeMarks(r, u -> u.favAlbums, catalog.albums, true));
        on("DELETE", fav + "albums", r -> changeMarks(r, u -> u.favAlbums, catalog.albums, false));
        on("POST", fav + "artists", r -> changeMarks(r, u -> u.favArtists, catalog.artists, true));
        on("DELETE", fav + "artists", r -> changeMarks(r, u -> u.favArtists, catalog.artists, false));
        on("POST", fav + "playlists", this::postFavoritePlaylists);
        on("DELETE", fav + "playlists", this::deleteFavoritePlaylists);
        on("POST", fav + "playlist-songs", r -> changePlaylistSongs(r, "POST"));
        on("PUT", fav + "playlist-songs", r -> changePlaylistSongs(r, "PUT"));
        on("DELETE", fav + "playlist-songs", r -> changePlaylistSongs(r, "DELETE"));

        // offline lists (offline_url)
        String off = USER + "Offline/";
        on("GET", off + "songs", r -> { UserState u = user(r, null); return listing(r, u.offlineSongs, catalog::song, false); });
        on("GET", off + "albums", r -> { UserState u = user(r, null); return listing(r, u.offlineAlbums, catalog::album, false); });
        on("GET", off + "playlists", r -> { UserState u = user(r, null); return listing(r, u.offlinePlaylists, id -> playlist(u, id), false); });
        on("POST", off + "songs", r -> changeMarks(r, u -> u.offlineSongs, catalog.songs, true));
        on("DELETE", off + "songs", r -> changeMarks(r, u -> u.offlineSongs, catalog.songs, false));
        on("POST", off + "albums", r -> changeMarks(r, u -> u.offlineAlbums, catalog.albums, true));
        on("DELETE", off + "albums", r -> changeMarks(r, u -> u.offlineAlbums, catalog.albums, false));
        on("POST", off + "playlists", r -> changeMarks(r, u -> u.offlinePlaylists, null, true));
        on("DELETE", off + "playlists", r -> changeMarks(r, u -> u.offlinePlaylists, null, false));

        // history (history_url)
        String played = USER + "RecentlyPlayed/";
        on("GET", played + "songs", r -> { UserState u = user(r, null); return listing(r, u.playedSongs, catalog::song, true); });
        on("GET", played + "albums", r -> { UserState u = user(r, null); return listing(r, u.playedAlbums, catalog::album, false); });
        on("GET", played + "playlists", r -> { UserState u = user(r, null); return listing(r, u.playedPlaylists, id -> playlist(u, id), false); });
        on("GET", played + "artists", r -> { UserState u = user(r, null); return listing(r, u.playedArtists, catalog::artist, false); });
        on("DELETE", played + "clear", r -> clear(user(r, null), true));
        String searched = USER + "RecentlySearch/";
        on("GET", searched + "songs", r -> { UserState u = user(r, null); return listing(r, u.searchedSongs, catalog::song, false); });
        on("GET", searched + "albums", r -> { UserState u = user(r, null); return listing(r, u.searchedAlbums, catalog::album, false); });
        on("GET", searched + "playlists", r -> { UserState u = user(r, null); return listing(r, u.searchedPlaylists, id -> playlist(u, id), false); });
        on("GET", searched + "artists", r -> { UserState u = user(r, null); return listing(r, u.searchedArtists, catalog::artist, false); });
        on("DELETE", searched + "clear", r -> clear(user(r, null), false));

        // start, sign-in and the rest
        on("GET", MESSAGES + "api/system-messages", this::systemMessages);
        on("GET", TEXTS + "api/all", this::localization);
        on("POST", APP + "VersionCheck", this::versionCheck);
        on("POST", STATS + "setstatistic", this::statistic);
        on("POST", MEDIA + "GetToken", this::songToken);
        on("POST", LOGIN + "GetTokenByUserPassword", this::tokenByPassword);
        on("POST", LOGIN + "GetUserTokenByHI", this::tokenByHeaderInjection);
        on("POST", LOGIN + "SendOTP", this::sendOtp);
        on("POST", LOGIN + "GetTokenByOTP", this::tokenByOtp);
        on("POST", LOGIN + "ResetPassword", this::resetPassword);
        on("POST", LOGIN + "Auth2User", this::auth2User);
        on("POST", ACCOUNT + "Account/LogOn", this::logOn);
        on("GET", PUSH + "AddClientReg", this::pushRegister);
        on("GET", PUSH + "PushMsgOpened", this::pushOpened);
    }

    // ---- domain -----------------------------------------------------------------------------

    /** "https://backend.example" or "http://api.service.example", with the port unless default. */
    private String base(boolean https) {
        if (https) {
            int port = getHttpsPort();
            return "https://" + HTTPS_HOST + (port == 443 ? "" : ":" + port);
        }
        int port = getHttpPort();
        return "http://" + HTTP_HOST + (port == 80 ? "" : ":" + port);
    }

    /**
     * The RootUrl JSON: the services on the scheme the call came in on; when the HTTP listener
     * runs, the HI login (its key says http) and the push server (called through Ion's own
     * client, not OkHttp) on HTTP.
     */
    private Res rootUrls(Req r) {
        String base = base(r.https);
        String http = httpServer != null ? base(false) : base;
        JsonObject json = new JsonObject();
        json.addProperty("search_url", base + strip(SEARCH));
        json.addProperty("gettoken_url", base + strip(MEDIA));
        json.addProperty("versioncheck_url", base + strip(APP));
        json.addProperty("favorites_url", base + strip(USER));
        json.addProperty("offline_url", base + strip(USER));
        json.addProperty("history_url", base + strip(USER));
        json.addProperty("localization_url", base + strip(TEXTS));
        json.addProperty("statistics_url", base + strip(STATS));
        json.addProperty("login_calvano_https_url", base + strip(LOGIN));
        json.addProperty("login_calvano_http_url", http + strip(LOGIN));
        json.addProperty("log_on_url", base + strip(ACCOUNT));
        json.addProperty("imageresize_url", base + strip(RESIZE));
        json.addProperty("calvano_push_notifications_register_api_url", http + strip(PUSH));
        json.addProperty("calvano_push_notifications_api_url", http + strip(PUSH));
        json.addProperty("share_url_base", base + SHARE);
        json.addProperty("system_messages_url", base + strip(MESSAGES));
        json.addProperty("promotions_url", base + strip(CATALOG));
        return Res.json(json);
    }

    private static String strip(String prefix) {
        return prefix.substring(0, prefix.length() - 1);
    }

    // ---- catalog ----------------------------------------------------------------------------

    /** api/packages: the items of one package; parentType must be the package's own type. */
    private Res packages(Req r) {
        int id = r.qIntRequired("request.parentId");
        String type = r.q("request.parentType");
        JsonObject pkg = catalog.packages.get(id);
        if (pkg == null) {
            throw new Fail(404, "No package " + id);
        }
        String own = Catalog.str(pkg, "Type");
        if (!own.equals(type)) {
            throw new Fail(404, "Package " + id + " is a " + own + ", not a " + type);
        }
        List<Integer> items = Catalog.ids(pkg, "Items");
        switch (own) {
            case "AlbumPackage":
                return pack(r, items, catalog::album);
            case "SongPackage":
            case "EditorsRecommendation":
                return pack(r, items, catalog::song);
            case "ArtistPackage":
                return pack(r, items, catalog::artist);
            case "PlaylistPackage":
                return pack(r, items, catalog::playlist);
            default:
                return pack(r, items, catalog::content);
        }
    }

    private Res lyric(Req r) {
        int id = r.qIntRequired("request.id");
        if (!catalog.songs.containsKey(id)) {
            throw new Fail(404, "No song " + id);
        }
        String text = catalog.lyric(id);
        JsonObject lyric = null;
        if (text != null) {
            lyric = new JsonObject();
            lyric.addProperty("Text", text);
        }
        return single(lyric, null);
    }

    /** The id in the query key when the catalog map has it, else a 404. */
    private static int known(Map<Integer, JsonObject> map, Req r, String key) {
        int id = r.qIntRequired(key);
        if (!map.containsKey(id)) {
            throw new Fail(404, "No item " + id);
        }
        return id;
    }

    // ---- search -----------------------------------------------------------------------------

    /** The kinds in the order of request.type 0..3. */
    private static final String[] KINDS = {"Song", "Album", "Artist", "Playlist"};

    /**
     * type 0 songs, 1 albums, 2 artists, 3 playlists, 4 all. paramType 0 looks the term up as an
     * id; otherwise names (and artist names of songs and albums) containing the term match. Names
     * starting with the term are the top results: sent when rated=1, and left out of the lists.
     */
    private Res search(Req r) {
        String term = r.q("request.term");
        if (term == null) {
            throw new Fail(400, "Missing query request.term");
        }
        int type = r.qInt("request.type", 4);
        if (type < 0 || type > 4) {
            throw new Fail(400, "Unknown search type " + type);
        }
        boolean byId = r.qInt("request.paramType", 1) == 0;
        boolean rated = r.qInt("request.rated", 0) == 1;
        int page = Math.max(1, r.qInt("request.page", 1));
        int limit = r.qInt("request.pageLimit", 50);
        int topLimit = catalog.setting("TopResults", 3);

        JsonObject answer = new JsonObject();
        JsonArray top = new JsonArray();
        JsonArray suggestions = new JsonArray();
        Set<String> suggested = new LinkedHashSet<>();
        String[] keys = {"Songs", "Albums", "Artists", "Playlists"};
        for (int k = 0; k < KINDS.length; k++) {
            JsonArray list = new JsonArray();
            if (type == 4 || type == k) {
                List<JsonObject> matches = new ArrayList<>();
                for (Integer id : ids(KINDS[k])) {
                    JsonObject item = entity(KINDS[k], id);
                    if (byId ? term.trim().equals(String.valueOf(id)) : matches(item, term)) {
                        matches.add(item);
                    }
                }
                List<JsonObject> rest = new ArrayList<>();
                for (JsonObject item : matches) {
                    // A top result names its kind in "Type", which for a playlist is also its own
                    // playlist type; so playlists are top results only on the playlist tab, where
                    // the app forces the kind and the playlist keeps its type.
                    boolean playlist = KINDS[k].equals("Playlist");
                    boolean isTop = !byId && top.size() < topLimit && !(playlist && type == 4)
                            && Catalog.str(item, "Name").toLowerCase().startsWith(term.trim().toLowerCase());
                    if (isTop) {
                        JsonObject topItem = item.deepCopy();
                        if (!playlist) {
                            topItem.addProperty("Type", KINDS[k]);
                        }
                        top.add(topItem);
                    } else {
                        rest.add(item);
                    }
                    if (suggested.size() < 5 && !byId) {
                        suggested.add(Catalog.str(item, "Name"));
                    }
                }
                for (JsonObject item : page(rest, page, limit)) {
                    list.add(item);
                }
            }
            answer.add(keys[k], list);
        }
        for (String name : suggested) {
            JsonObject suggestion = new JsonObject();
            suggestion.addProperty("Suggestion", name);
            suggestions.add(suggestion);
        }
        answer.add("TopResults", rated ? top : new JsonArray());
        answer.add("Suggestions", suggestions);
        answer.addProperty("Status", "OK");
        answer.addProperty("Error", "");
        return Res.json(answer);
    }

    private List<Integer> ids(String kind) {
        switch (kind) {
            case "Song": return new ArrayList<>(catalog.songs.keySet());
            case "Album": return new ArrayList<>(catalog.albums.keySet());
            case "Artist": return new ArrayList<>(catalog.artists.keySet());
            default: return new ArrayList<>(catalog.playlists.keySet());
        }
    }

    private JsonObject entity(String kind, int id) {
        switch (kind) {
            case "Song": return catalog.song(id);
            case "Album": return catalog.album(id);
            case "Artist": return catalog.artist(id);
            default: return catalog.playlist(id);
        }
    }

    /** Name, or the artist's name, contains the word (ignoring case). */
    private static boolean matches(JsonObject item, String word) {
        String w = word.trim().toLowerCase();
        if (Catalog.str(item, "Name").toLowerCase().contains(w)) {
            return true;
        }
        return item.has("Artist") && Catalog.str(item.getAsJsonObject("Artist"), "Name").toLowerCase().contains(w);
    }

    // ---- users, tokens ----------------------------------------------------------------------

    private static String token(String kind, String userId) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256")
                    .digest((kind + ":" + userId).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(kind);
            for (int i = 0; i < 12; i++) {
                sb.append(String.format("%02x", hash[i]));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The user token the sign-in hands the user with this id, as the app stores it. */
    public static String userTokenOf(String userId) {
        return token("UT", userId.toLowerCase());
    }

    private static String userToken(UserState u) {
        return token("UT", u.id);
    }

    private static String accessToken(UserState u) {
        return token("AT", u.id);
    }

    private static String mboxToken(UserState u) {
        return token("MB", u.id);
    }

    private UserState state(JsonObject user) {
        String id = Catalog.str(user, "Id").toLowerCase();
        UserState state = states.get(id);
        if (state == null) {
            state = new UserState(user);
            states.put(id, state);
            seed(state);
        }
        return state;
    }

    private UserState userById(String id) {
        if (id == null) {
            return null;
        }
        for (JsonObject user : catalog.users) {
            if (Catalog.str(user, "Id").equalsIgnoreCase(id.trim())) {
                return state(user);
            }
        }
        return null;
    }

    private UserState userByToken(String kind, String token) {
        if (token == null) {
            return null;
        }
        for (JsonObject user : catalog.users) {
            UserState u = state(user);
            if (token(kind, u.id).equals(token)) {
                return u;
            }
        }
        return null;
    }

    /**
     * The user of a personal call: from the mBoxUserToken header the app sends, else from the
     * user id in the query or body.
     */
    private UserState user(Req r, JsonObject body) {
        String header = r.header("mBoxUserToken");
        if (header != null && !header.isEmpty()) {
            UserState u = userByToken("MB", header);
            if (u == null) {
                throw new Fail(401, "Unknown mBoxUserToken");
            }
            return u;
        }
        String id = r.q("request.userId", "userId");
        if (id == null && body != null && body.has("UserId") && !body.get("UserId").isJsonNull()) {
            id = body.get("UserId").getAsString();
        }
        UserState u = userById(id);
        if (u == null) {
            throw new Fail(401, "Unknown user " + id);
        }
        return u;
    }

    /** Initial favourites and own playlists of a user from the data file. */
    private void seed(UserState u) {
        if (!catalog.favorites.has(u.id)) {
            return;
        }
        JsonObject f = catalog.favorites.getAsJsonObject(u.id);
        for (Integer id : Catalog.ids(f, "Songs")) {
            u.favSongs.add(id, stamp());
        }
        for (Integer id : Catalog.ids(f, "Albums")) {
            u.favAlbums.add(id, stamp());
        }
        for (Integer id : Catalog.ids(f, "Artists")) {
            u.favArtists.add(id, stamp());
        }
        for (Integer id : Catalog.ids(f, "Playlists")) {
            u.favPlaylists.add(id, stamp());
        }
        if (f.has("Custom")) {
            for (JsonElement e : f.getAsJsonArray("Custom")) {
                UserState.Custom c = newCustom(u, Catalog.str(e.getAsJsonObject(), "Name"));
                c.songs.addAll(Catalog.ids(e.getAsJsonObject(), "Songs"));
            }
        }
    }

    /** Strictly increasing milliseconds: the time an item was added, played or searched. */
    private long stamp() {
        lastStamp = Math.max(lastStamp + 1, System.currentTimeMillis());
        return lastStamp;
    }

    // ---- personal lists ---------------------------------------------------------------------

    /** A playlist as the user sees it: one of their own, else a catalog playlist. */
    private JsonObject playlist(UserState u, int id) {
        UserState.Custom c = u.custom.get(id);
        if (c != null) {
            return catalog.customPlaylist(c.id, c.name, c.songs, u.name());
        }
        return catalog.playlist(id);
    }

    private List<Integer> playlistSongs(UserState u, int id) {
        UserState.Custom c = u.custom.get(id);
        if (c != null) {
            return new ArrayList<>(c.songs);
        }
        return catalog.playlists.containsKey(id) ? catalog.playlistSongs(id) : null;
    }

    private UserState.Custom newCustom(UserState u, String name) {
        UserState.Custom c = new UserState.Custom(nextCustomId++, name);
        u.custom.put(c.id, c);
        u.favPlaylists.add(c.id, stamp());
        return c;
    }

    /**
     * A personal list with the shared query shape: request.searchWord filters names (and artist
     * names), request.sortColumn "Name" sorts by name, else by time; request.isAscending (false
     * when absent: newest or Z first); paged by request.page and request.pageLimit.
     */
    private Res listing(Req r, UserState.Marks marks, IntFunction<JsonObject> toJson, boolean playedTime) {
        return Res.json(packJson(sorted(r, marks, toJson, playedTime), r));
    }

    private List<JsonObject> sorted(Req r, UserState.Marks marks, IntFunction<JsonObject> toJson, boolean playedTime) {
        String word = r.q("request.searchWord");
        String column = r.q("request.sortColumn");
        boolean ascending = Boolean.parseBoolean(r.q("request.isAscending"));
        List<JsonObject> items = new ArrayList<>();
        Map<JsonObject, Long> stamps = new IdentityHashMap<>();
        for (Integer id : marks.ids()) {
            JsonObject item = toJson.apply(id);
            if (item == null || (word != null && !word.trim().isEmpty() && !matches(item, word))) {
                continue;
            }
            if (playedTime) {
                item.addProperty("PlayedTime", isoTime(marks.stamp(id)));
            }
            items.add(item);
            stamps.put(item, marks.stamp(id));
        }
        Comparator<JsonObject> order = "Name".equalsIgnoreCase(column)
                ? Comparator.comparing(item -> Catalog.str(item, "Name").toLowerCase())
                : Comparator.comparing(stamps::get);
        items.sort(ascending ? order : order.reversed());
        return items;
    }

    /** Songs of every item of a personal list, in the list's order, without repeats; paged. */
    private Res playAll(Req r, UserState.Marks marks, IntFunction<JsonObject> toJson, IntFunction<List<Integer>> songsOf) {
        Set<Integer> songIds = new LinkedHashSet<>();
        for (JsonObject item : sorted(r, marks, toJson, false)) {
            List<Integer> ids = songsOf.apply(item.get("Id").getAsInt());
            if (ids != null) {
                songIds.addAll(ids);
            }
        }
        return pack(r, new ArrayList<>(songIds), catalog::song);
    }

    private interface MarksOf {
        UserState.Marks of(UserState u);
    }

    /** POST adds, DELETE removes the body's Elements (by Id) in one personal list. */
    private Res changeMarks(Req r, MarksOf which, Map<Integer, JsonObject> known, boolean add) {
        JsonObject body = r.json();
        UserState u = user(r, body);
        UserState.Marks marks = which.of(u);
        for (Integer id : elementIds(body)) {
            boolean exists = known != null ? known.containsKey(id) : playlist(u, id) != null;
            if (add && !exists) {
                throw new Fail(404, "Unknown id " + id);
            }
            if (add) {
                marks.add(id, stamp());
            } else {
                marks.remove(id);
            }
        }
        return answer(new JsonPrimitive(true));
    }

    private static List<Integer> elementIds(JsonObject body) {
        if (!body.has("Elements") || !body.get("Elements").isJsonArray()) {
            throw new Fail(400, "Body has no Elements list");
        }
        List<Integer> ids = new ArrayList<>();
        for (JsonElement e : body.getAsJsonArray("Elements")) {
            JsonObject element = e.getAsJsonObject();
            JsonElement id = element.has("Id") ? element.get("Id") : element.get("ID");
            if (id == null || id.isJsonNull()) {
                throw new Fail(400, "An element has no Id");
            }
            ids.add(id.getAsInt());
        }
        return ids;
    }

    private Res favoriteRootIds(Req r) {
        UserState u = user(r, null);
        JsonArray root = new JsonArray();
        root.add(rootIds("SongPackage", u.favSongs));
        root.add(rootIds("AlbumPackage", u.favAlbums));
        root.add(rootIds("PlaylistPackage", u.favPlaylists));
        root.add(rootIds("ArtistPackage", u.favArtists));
        return answer(root);
    }

    /** The ids of one kind of favourites; a kind with none has null Ids. */
    private static JsonObject rootIds(String type, UserState.Marks marks) {
        JsonObject json = new JsonObject();
        json.addProperty("EntityType", type);
        JsonArray ids = new JsonArray();
        for (Integer id : marks.ids()) {
            ids.add(id);
        }
        json.add("Ids", ids.size() == 0 ? JsonNull.INSTANCE : ids);
        return json;
    }

    /**
     * POST Favorites/playlists: a regular playlist is added to the favourites; an own playlist
     * (UserPublicPlaylist, SourceId 0) with an unknown Id (the app sends 0) is created, with a
     * known Id renamed. Answers the resulting playlists.
     */
    private Res postFavoritePlaylists(Req r) {
        JsonObject body = r.json();
        UserState u = user(r, body);
        elementIds(body);
        JsonArray result = new JsonArray();
        for (JsonElement e : body.getAsJsonArray("Elements")) {
            JsonObject element = e.getAsJsonObject();
            int id = element.has("Id") ? element.get("Id").getAsInt() : element.get("ID").getAsInt();
            boolean own = Catalog.CUSTOM_PLAYLIST.equals(Catalog.str(element, "Type"))
                    && (!element.has("SourceId") || element.get("SourceId").getAsInt() == 0);
            if (own) {
                String name = Catalog.str(element, "Name").trim();
                if (name.isEmpty()) {
                    throw new Fail(400, "A playlist needs a name");
                }
                UserState.Custom c = u.custom.get(id);
                if (c == null) {
                    c = newCustom(u, name);
                } else {
                    c.name = name;
                }
                result.add(playlist(u, c.id));
            } else {
                if (!catalog.playlists.containsKey(id)) {
                    throw new Fail(404, "No playlist " + id);
                }
                u.favPlaylists.add(id, stamp());
                result.add(catalog.playlist(id));
            }
        }
        return answer(result);
    }

    /** DELETE Favorites/playlists: removes regular ones from the favourites, deletes own ones. */
    private Res deleteFavoritePlaylists(Req r) {
        JsonObject body = r.json();
        UserState u = user(r, body);
        for (Integer id : elementIds(body)) {
            u.favPlaylists.remove(id);
            u.custom.remove(id);
        }
        return answer(new JsonPrimitive(true));
    }

    /**
     * Favorites/playlist-songs of an own playlist (ParentId): POST appends the Elements not yet in
     * it, PUT makes the Elements its whole list in that order, DELETE removes them.
     */
    private Res changePlaylistSongs(Req r, String how) {
        JsonObject body = r.json();
        UserState u = user(r, body);
        int parentId = body.has("ParentId") ? body.get("ParentId").getAsInt() : -1;
        UserState.Custom c = u.custom.get(parentId);
        if (c == null) {
            throw new Fail(404, "No own playlist " + parentId + " of user " + u.id);
        }
        List<Integer> ids = elementIds(body);
        for (Integer id : ids) {
            if (!catalog.songs.containsKey(id)) {
                throw new Fail(404, "No song " + id);
            }
        }
        switch (how) {
            case "POST":
                for (Integer id : ids) {
                    if (!c.songs.contains(id)) {
                        c.songs.add(id);
                    }
                }
                break;
            case "PUT":
                c.songs.clear();
                for (Integer id : ids) {
                    if (!c.songs.contains(id)) {
                        c.songs.add(id);
                    }
                }
                break;
            default:
                c.songs.removeAll(ids);
                return pack(r, new ArrayList<>(c.songs), catalog::song);
        }
        JsonObject json = new JsonObject();
        json.addProperty("Status", "OK");
        json.addProperty("Message", "");
        json.add("Content", playlist(u, c.id));
        return Res.json(json);
    }

    private Res clear(UserState u, boolean played) {
        if (played) {
            u.playedSongs.clear();
            u.playedAlbums.clear();
            u.playedPlaylists.clear();
            u.playedArtists.clear();
        } else {
            u.searchedSongs.clear();
            u.searchedAlbums.clear();
            u.searchedPlaylists.clear();
            u.searchedArtists.clear();
        }
        return answer(new JsonPrimitive(true));
    }

    // ---- statistics -------------------------------------------------------------------------

    /**
     * Keeps the event and updates the user's history: plays of a song (5, 31, 51), of an album
     * or playlist (32, 34, 53) and artist radio (36) go to recently played; a search pick (20)
     * to recent searches.
     */
    private Res statistic(Req r) {
        JsonObject body = r.json();
        statistics.add(body.deepCopy());
        UserState u = body.has("UserId") && !body.get("UserId").isJsonNull() ? userById(body.get("UserId").getAsString()) : null;
        if (u != null && body.has("EventTypeId") && body.has("EntityId")) {
            int event = body.get("EventTypeId").getAsInt();
            int id = body.get("EntityId").getAsInt();
            String type = Catalog.str(body, "EntityType");
            boolean song = type.equals("Song") && catalog.songs.containsKey(id);
            boolean album = type.equals("Album") && catalog.albums.containsKey(id);
            boolean artist = type.equals("Artist") && catalog.artists.containsKey(id);
            boolean playlist = type.endsWith("Playlist") && playlist(u, id) != null;
            switch (event) {
                case 5:
                case 31:
                case 51:
                    if (song) {
                        u.playedSongs.touch(id, stamp());
                    }
                    break;
                case 32:
                case 34:
                case 53:
                    if (album) {
                        u.playedAlbums.touch(id, stamp());
                    } else if (playlist) {
                        u.playedPlaylists.touch(id, stamp());
                    }
                    break;
                case 36:
                    if (artist) {
                        u.playedArtists.touch(id, stamp());
                    }
                    break;
                case 20:
                    if (song) {
                        u.searchedSongs.touch(id, stamp());
                    } else if (album) {
                        u.searchedAlbums.touch(id, stamp());
                    } else if (artist) {
                        u.searchedArtists.touch(id, stamp());
                    } else if (playlist) {
                        u.searchedPlaylists.touch(id, stamp());
                    }
                    break;
                default:
                    break;
            }
        }
        return answer(new JsonPrimitive(true));
    }

    // ---- start: messages, texts, version ----------------------------------------------------

    private Res systemMessages(Req r) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : catalog.sysMessages) {
            all.add(e.getAsJsonObject());
        }
        return Res.json(packJson(all, r));
    }

    private Res localization(Req r) {
        List<JsonObject> all = new ArrayList<>();
        String platform = r.q("request.platformName");
        if (platform == null || platform.equalsIgnoreCase("Android")) {
            for (Map.Entry<String, JsonElement> e : catalog.localization.entrySet()) {
                JsonObject entry = new JsonObject();
                entry.addProperty("UniqueId", e.getKey());
                entry.add("Value", e.getValue());
                all.add(entry);
            }
        }
        return Res.json(packJson(all, r));
    }

    private Res versionCheck(Req r) {
        JsonObject body = r.json();
        if (!body.has("Version")) {
            throw new Fail(400, "Body has no Version");
        }
        JsonObject content = new JsonObject();
        content.addProperty("ForceUpgrade", body.get("Version").getAsInt() < minVersion);
        return answer(content);
    }

    // ---- media ------------------------------------------------------------------------------

    /** GetToken: the URL of the song's media on this server, signed for the user. */
    private Res songToken(Req r) {
        JsonObject body = r.json();
        UserState u = null;
        String header = r.header("mBoxUserToken");
        if (header != null && !header.isEmpty()) {
            u = userByToken("MB", header);
        } else if (body.has("UserId") && !body.get("UserId").isJsonNull()) {
            u = userByToken("UT", body.get("UserId").getAsString());
        }
        if (u == null) {
            throw new Fail(401, "GetToken needs a known mBoxUserToken or user token");
        }
        int songId;
        try {
            songId = Integer.parseInt(Catalog.str(body, "SongId").trim());
        } catch (NumberFormatException e) {
            throw new Fail(400, "SongId is not a number: " + Catalog.str(body, "SongId"));
        }
        if (!catalog.songs.containsKey(songId) || Catalog.ids(catalog.settings, "WithdrawnMedia").contains(songId)) {
            throw new Fail(404, "No song " + songId);
        }
        JsonObject json = new JsonObject();
        json.addProperty("Url", base(r.https) + MEDIA + "file/" + songId + "/" + catalog.mediaFileName(songId)
                + "?t=" + token("MT", u.id + ":" + songId) + "&u=" + u.id);
        return Res.json(json);
    }

    /** The media bytes of a song, whole or by a single "bytes=a-b" range. */
    private Res media(Req r) {
        String[] parts = r.path.substring((MEDIA + "file/").length()).split("/");
        int songId;
        try {
            songId = Integer.parseInt(parts[0]);
        } catch (NumberFormatException e) {
            throw new Fail(404, "No media " + r.path);
        }
        if (!catalog.songs.containsKey(songId) || parts.length != 2 || !parts[1].equals(catalog.mediaFileName(songId))
                || Catalog.ids(catalog.settings, "MissingMediaFiles").contains(songId)) {
            throw new Fail(404, "No media " + r.path);
        }
        String userId = r.q("u");
        if (userId == null || !token("MT", userId + ":" + songId).equals(r.q("t"))) {
            throw new Fail(403, "Media link is not valid");
        }
        if (mediaDown.contains(songId)) {
            throw new Fail(503, "Media of song " + songId + " is unavailable");
        }
        byte[] bytes = Blobs.media(songId, catalog.mediaLength(songId));
        String range = r.header("Range");
        if (range != null && range.startsWith("bytes=") && !range.contains(",")) {
            String[] bounds = range.substring(6).split("-", -1);
            int from = bounds[0].isEmpty() ? Math.max(0, bytes.length - Integer.parseInt(bounds[1])) : Integer.parseInt(bounds[0]);
            int to = bounds[0].isEmpty() || bounds[1].isEmpty() ? bytes.length - 1 : Math.min(Integer.parseInt(bounds[1]), bytes.length - 1);
            if (from >= bytes.length || from > to) {
                Res res = new Res(416, "audio/mpeg", new byte[0]);
                res.headers.put("Content-Range", "bytes */" + bytes.length);
                return res;
            }
            byte[] part = new byte[to - from + 1];
            System.arraycopy(bytes, from, part, 0, part.length);
            Res res = new Res(206, "audio/mpeg", part);
            res.headers.put("Content-Range", "bytes " + from + "-" + to + "/" + bytes.length);
            res.headers.put("Accept-Ranges", "bytes");
            return res;
        }
        Res res = new Res(200, "audio/mpeg", bytes);
        res.headers.put("Accept-Ranges", "bytes");
        return res;
    }

    // ---- sign-in ----------------------------------------------------------------------------

    private static JsonObject ret(int code, String desc, String message, int popUp) {
        JsonObject json = new JsonObject();
        json.addProperty("RetCode", code);
        json.addProperty("RetDesc", desc);
        json.addProperty("RetMsg", message);
        json.addProperty("PopUpID", popUp);
        return json;
    }

    private Res tokenByPassword(Req r) {
        JsonObject body = r.json();
        String login = Catalog.str(body, "User").trim();
        for (JsonObject user : catalog.users) {
            if (Catalog.str(user, "Email").equalsIgnoreCase(login)
                    && user.has("Password") && Catalog.str(user, "Password").equals(Catalog.str(body, "Password"))) {
                JsonObject json = ret(0, "OK", "", 0);
                json.addProperty("UserToken", userToken(state(user)));
                return Res.json(json);
            }
        }
        return Res.json(ret(1, "WRONG_USER_OR_PASSWORD", "User name or password is wrong", catalog.popup("WrongUserOrPassword")));
    }

    /** Header-injection sign-in works only on the operator's network, which a test never is. */
    private Res tokenByHeaderInjection(Req r) {
        r.json();
        return Res.json(ret(1, "NOT_ON_OPERATOR_NETWORK", "The device is not on the operator's network", 0));
    }

    private UserState userByPhone(String phone) {
        for (JsonObject user : catalog.users) {
            if (phone != null && !phone.isEmpty() && Catalog.str(user, "Phone").equals(phone.trim())) {
                return state(user);
            }
        }
        return null;
    }

    /** SendOTP: makes a 6-digit code for a known phone and "sends" it to the log. */
    private Res sendOtp(Req r) {
        JsonObject body = r.json();
        String phone = Catalog.str(body, "MDN").trim();
        UserState u = userByPhone(phone);
        if (u == null) {
            JsonObject json = ret(1, "PHONE_NOT_FOUND", "No subscriber with this phone number", catalog.popup("UnknownPhone"));
            json.addProperty("Register", "N");
            return Res.json(json);
        }
        String code = String.format("%06d", random.nextInt(1000000));
        lastOtp.put(phone, code);
        log("SMS to " + phone + ": one-time code " + code);
        JsonObject json = ret(0, "OK", "", 0);
        json.addProperty("Register", "PCL_NOT_REGISTERED".equals(u.status) ? "Y" : "N");
        return Res.json(json);
    }

    private Res tokenByOtp(Req r) {
        JsonObject body = r.json();
        String phone = Catalog.str(body, "MDN").trim();
        String code = lastOtp.get(phone);
        UserState u = userByPhone(phone);
        if (u == null || code == null || !code.equals(Catalog.str(body, "OTP").trim())) {
            return Res.json(ret(2, "WRONG_OTP", "The code is wrong", catalog.popup("WrongOtp")));
        }
        lastOtp.remove(phone);
        JsonObject json = ret(0, "OK", "", 0);
        json.addProperty("UserToken", userToken(u));
        return Res.json(json);
    }

    private Res resetPassword(Req r) {
        JsonObject body = r.json();
        String email = Catalog.str(body, "UserToInquire").trim();
        for (JsonObject user : catalog.users) {
            if (!email.isEmpty() && Catalog.str(user, "Email").equalsIgnoreCase(email)) {
                log("password reset mail sent to " + email);
                return Res.json(ret(0, "OK", "", catalog.popup("ResetSent")));
            }
        }
        return Res.json(ret(1, "USER_NOT_FOUND", "No user with this e-mail", catalog.popup("ResetUnknown")));
    }

    /**
     * Auth2User: answers from the user's record. A user waiting for sign-up by phone is
     * registered when the call carries Register "Y" (from SendOTP).
     */
    private Res auth2User(Req r) {
        JsonObject body = r.json();
        UserState u = userByToken("UT", Catalog.str(body, "UserToken"));
        if (u == null) {
            return Res.json(ret(6, "INVALID_TOKEN", "The user token is not valid", 0));
        }
        if ("PCL_NOT_REGISTERED".equals(u.status) && "Y".equals(Catalog.str(body, "Register"))) {
            u.status = "ACTIVE";
            log("user " + u.id + " signed up by phone");
        }
        switch (u.status) {
            case "ACTIVE":
                break;
            case "USER_IS_BLOCKED":
                return Res.json(ret(3, u.status, "The user is blocked", catalog.popup("UserBlocked")));
            case "CCIL_TRIAL_OVER":
                return Res.json(ret(4, u.status, "The trial period is over", catalog.popup("TrialOver")));
            case "PCL_NOT_REGISTERED":
                return Res.json(ret(5, u.status, "Sign up with your phone number", 0));
            default:
                return Res.json(ret(7, u.status, "The user cannot sign in", catalog.popup("NotAuthorized")));
        }
        JsonObject json = ret(0, "OK", "", 0);
        json.addProperty("UserToken", userToken(u));
        json.addProperty("AccessToken", accessToken(u));
        JsonObject params = new JsonObject();
        params.addProperty("offline_num_of_days", catalog.setting("OfflineNumOfDays", 7));
        params.addProperty("Roaming_ind", "N");
        params.addProperty("PushNotifCustomerID", "push-" + u.id);
        String phone = Catalog.str(u.user, "Phone");
        params.addProperty("Encrypted_Mdn", phone.isEmpty() ? "" : Base64.getEncoder().encodeToString(phone.getBytes(StandardCharsets.UTF_8)));
        params.addProperty("Account_Type", u.user.has("AccountType") ? Catalog.str(u.user, "AccountType") : "PCL");
        json.add("AppsParams", params);
        return Res.json(json);
    }

    private Res logOn(Req r) {
        JsonObject body = r.json();
        UserState u = userByToken("UT", Catalog.str(body, "UserToken"));
        JsonObject json = new JsonObject();
        if (u == null || !accessToken(u).equals(Catalog.str(body, "AccessToken")) || !"ACTIVE".equals(u.status)) {
            json.addProperty("Status", "Error");
            json.addProperty("Message", "User token and access token do not match an active user");
            return Res.json(json);
        }
        json.addProperty("Status", "OK");
        json.addProperty("Message", "");
        json.addProperty("UserId", u.id);
        json.addProperty("MBoxUserToken", mboxToken(u));
        return Res.json(json);
    }

    // ---- push server ------------------------------------------------------------------------

    private Res pushRegister(Req r) {
        Map<String, String> call = pushParams(r, "App_id", "OS", "HW", "Customer_User_id", "Device_Token");
        pushRegistrations.add(call);
        boolean good = !blank(call.get("Customer_User_id")) && !blank(call.get("Device_Token")) && !blank(call.get("HW"));
        JsonObject json = new JsonObject();
        json.addProperty("d", good ? "good" : "bad");
        return Res.json(json);
    }

    private Res pushOpened(Req r) {
        Map<String, String> call = pushParams(r, "campaign_id", "Customer_User_id");
        if (blank(call.get("campaign_id"))) {
            throw new Fail(400, "Missing campaign_id");
        }
        pushOpenings.add(call);
        return Res.text(200, "OK");
    }

    private static Map<String, String> pushParams(Req r, String... keys) {
        Map<String, String> call = new LinkedHashMap<>();
        for (String key : keys) {
            call.put(key, r.q(key));
        }
        return Collections.unmodifiableMap(call);
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty() || s.equals("null");
    }

    // ---- answers ----------------------------------------------------------------------------

    /** BaseApiAnswer: {"Status","Message","Content"}. */
    private static Res answer(JsonElement content) {
        JsonObject json = new JsonObject();
        json.addProperty("Status", "OK");
        json.addProperty("Message", "");
        json.add("Content", content);
        return Res.json(json);
    }

    /** A single entity; null means not found (a lyric answers a null Content instead). */
    private static Res single(JsonObject item, String what) {
        if (item == null && what != null) {
            throw new Fail(404, "No such " + what);
        }
        return answer(item == null ? JsonNull.INSTANCE : item);
    }

    /**
     * A package {"Status","Message","Content":[...],"TotalCount"}, paged by request.page and
     * request.pageLimit (also spelt request.pagelimit); null ids is a 404.
     */
    private static Res pack(Req r, List<Integer> ids, IntFunction<JsonObject> toJson) {
        if (ids == null) {
            throw new Fail(404, "No such item");
        }
        List<JsonObject> all = new ArrayList<>();
        for (Integer id : ids) {
            JsonObject item = toJson.apply(id);
            if (item != null) {
                all.add(item);
            }
        }
        return Res.json(packJson(all, r));
    }

    private static JsonObject packJson(List<JsonObject> all, Req r) {
        return packJson(all, Math.max(1, r.qInt("request.page", 1)), r.qInt("request.pageLimit", Integer.MAX_VALUE));
    }

    private static JsonObject packJson(List<JsonObject> all, int page, int limit) {
        JsonArray content = new JsonArray();
        for (JsonObject item : page(all, page, limit)) {
            content.add(item);
        }
        JsonObject json = new JsonObject();
        json.addProperty("Status", "OK");
        json.addProperty("Message", "");
        json.add("Content", content);
        json.addProperty("TotalCount", all.size());
        return json;
    }

    /** Page n (from 1) of size limit. */
    private static <T> List<T> page(List<T> all, int page, int limit) {
        if (limit <= 0) {
            return new ArrayList<>();
        }
        long from = (long) (page - 1) * limit;
        if (from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList((int) from, (int) Math.min(all.size(), from + limit)));
    }

    private static String isoTime(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    private static void log(String line) {
        System.out.println("[stub-server] " + line);
    }

    private static JsonObject readJson(Path file) throws IOException {
        try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            return new JsonParser().parse(reader).getAsJsonObject();
        }
    }

    // ---- manual runs ------------------------------------------------------------------------

    /**
     * java stubserver.StubServer [data.json] [httpPort] [httpsPort keystore.p12 password]
     * (defaults: stubs/server/data.json, 18080, no HTTPS). Runs until killed.
     */
    public static void main(String[] args) throws Exception {
        Path data = Paths.get(args.length > 0 ? args[0] : "stubs/server/data.json");
        int httpPort = args.length > 1 ? Integer.parseInt(args[1]) : 18080;
        HttpsConfig https = args.length > 4
                ? new HttpsConfig(Integer.parseInt(args[2]), Paths.get(args[3]), args[4]) : null;
        StubServer server = new StubServer(data);
        server.start(httpPort, https);
        Thread.currentThread().join();
    }
}
