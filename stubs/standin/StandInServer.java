/*
 * Stand-in for the app's backend, the "/wefeed-short-bff" API, which is not served here. A small
 * HTTP server on localhost (the JDK's com.sun.net.httpserver) that answers the endpoints the app
 * calls from the data files in stubs/standin/data, in the API's envelope
 * {"code": "0", "msg": "ok", "data": ...}, and the files under data/files (with byte ranges) for
 * the download engine. The app is pointed at it with the system property
 * subroom.api.url=http://127.0.0.1:<port> (read by hostconfig.HostProvider).
 * Start it on its own: see the README's "Stand-ins".
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class StandInServer {

    public static final File DATA_DIR = new File("stubs/standin/data");

    private static final String BFF = "/wefeed-short-bff";

    private final HttpServer server;
    private final File dataDir;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private StandInServer(HttpServer server, File dataDir) {
        this.server = server;
        this.dataDir = dataDir;
    }

    private static StandInServer shared;

    /**
     * One server on DATA_DIR for the whole test run, with its coin account and orders as read from
     * the data files: for tests of code that keeps its API service (PaymentManager's PayService).
     */
    public static synchronized StandInServer shared() throws IOException {
        if (shared == null) {
            shared = start(0, DATA_DIR);
        }
        synchronized (shared) {
            shared.coinAccount = null;
            shared.orders.clear();
        }
        return shared;
    }

    /** Starts on 127.0.0.1; port 0 takes a free port. */
    public static StandInServer start(int port, File dataDir) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        StandInServer standIn = new StandInServer(http, dataDir);
        http.createContext(BFF + "/app/config", exchange -> standIn.answer(exchange, standIn::appConfig));
        http.createContext(BFF + "/share/longurl", exchange -> standIn.answer(exchange, standIn::longUrl));
        http.createContext(BFF + "/push/pull", exchange -> standIn.answer(exchange, standIn::pushMessages));
        http.createContext(BFF + "/app/tab", exchange -> standIn.answer(exchange, standIn::appTab));
        http.createContext(BFF + "/tab-operating", exchange -> standIn.answer(exchange, standIn::tabOperating));
        http.createContext(BFF + "/tab/trending", exchange -> standIn.answer(exchange, standIn::tabTrending));
        http.createContext(BFF + "/operate/content-list", exchange -> standIn.answer(exchange, standIn::rankContent));
        http.createContext(BFF + "/rank/tabs", exchange -> standIn.answer(exchange, standIn::rankTabs));
        http.createContext(BFF + "/rank/list", exchange -> standIn.answer(exchange, standIn::rankList));
        http.createContext(BFF + "/user-api/login-third", exchange -> standIn.answerPost(exchange, standIn::loginThird));
        http.createContext(BFF + "/user-api/feedback", exchange -> standIn.answerPost(exchange, standIn::feedback));
        http.createContext(BFF + "/user-api/email/check-exist", exchange -> standIn.answerPost(exchange, standIn::emailExists));
        http.createContext(BFF + "/user-api/email/send-code", exchange -> standIn.answerPost(exchange, standIn::sendEmailCode));
        http.createContext(BFF + "/share/info", exchange -> standIn.answerPost(exchange, standIn::shareInfo));
        http.createContext(BFF + "/user-api/block", exchange -> standIn.answerPost(exchange, body -> standIn.block(body, true)));
        http.createContext(BFF + "/user-api/unblock", exchange -> standIn.answerPost(exchange, body -> standIn.block(body, false)));
        http.createContext(BFF + "/user-api/profile", exchange -> standIn.answer(exchange, standIn::profile));
        http.createContext(BFF + "/user-api/profile/update", exchange -> standIn.answerPost(exchange, standIn::updateProfile));
        http.createContext(BFF + "/user-api/report", exchange -> standIn.answerPost(exchange, standIn::report));
        http.createContext(BFF + "/activity/task/list", exchange -> standIn.answer(exchange, standIn::taskList));
        http.createContext(BFF + "/activity/task/start", exchange -> standIn.answerPost(exchange, standIn::startTask));
        http.createContext(BFF + "/activity/task/complete", exchange -> standIn.answerPost(exchange, standIn::completeTask));
        http.createContext(BFF + "/money/user-money-account/get", exchange -> standIn.answer(exchange, standIn::moneyAccount));
        http.createContext(BFF + "/payment/order/create", exchange -> standIn.answerPost(exchange, standIn::createOrder));
        http.createContext(BFF + "/payment/order/check", exchange -> standIn.answerPost(exchange, standIn::checkOrder));
        http.createContext(BFF + "/money/invite-code/submit", exchange -> standIn.answerPost(exchange, standIn::submitInviteCode));
        http.createContext(BFF + "/money/share-page-info/get", exchange -> standIn.answer(exchange, standIn::sharePageInfo));
        http.createContext(BFF + "/app-center/recommend", exchange -> standIn.answer(exchange, standIn::recommendApps));
        http.createContext(BFF + "/shorts/search", exchange -> standIn.answerPost(exchange, standIn::shortsSearch));
        http.createContext(BFF + "/app/log/upload", standIn::logUpload);
        http.createContext(BFF + "/search/hot", exchange -> standIn.answer(exchange, standIn::searchHot));
        http.createContext(BFF + "/search/suggest", exchange -> standIn.answer(exchange, standIn::searchSuggest));
        http.createContext(BFF + "/search/values", exchange -> standIn.answerPost(exchange, standIn::searchValues));
        http.createContext(BFF + "/search/group/joined", exchange -> standIn.answer(exchange, standIn::joinedGroups));
        http.createContext(BFF + "/search/group/recommend", exchange -> standIn.answerPost(exchange, standIn::recommendGroups));
        http.createContext(BFF + "/search/group/quit", exchange -> standIn.answerPost(exchange, body -> success(new JsonObject())));
        // home's routed pages: all rankings by genre
        http.createContext(BFF + "/rank/all", exchange -> standIn.answer(exchange, standIn::rankAll));
        // the reading-preference genres, the picks kept in memory while the server runs
        http.createContext(BFF + "/user/genres/batch", exchange -> standIn.answerPost(exchange, standIn::saveGenres));
        http.createContext(BFF + "/user/genres", exchange -> standIn.answer(exchange, standIn::userGenres));
        http.createContext(BFF + "/user-api/interest", exchange -> standIn.answerPost(exchange, standIn::saveInterests));
        http.createContext(BFF + "/recommend/list", exchange -> standIn.answer(exchange, standIn::recommendList));
        // the My list library, kept in memory while the server runs
        http.createContext(BFF + "/library/list", exchange -> standIn.answer(exchange, standIn::libraryList));
        http.createContext(BFF + "/library/delete", exchange -> standIn.answerPost(exchange, standIn::libraryDelete));
        http.createContext(BFF + "/shorts/favorite-list", exchange -> standIn.answer(exchange, standIn::favoriteList));
        http.createContext(BFF + "/shorts/favorite", exchange -> standIn.answerPost(exchange, standIn::favorite));
        http.createContext(BFF + "/shorts/operating", exchange -> standIn.answer(exchange, standIn::shortsOperating));
        http.createContext(BFF + "/shorts/trending", exchange -> standIn.answerPost(exchange, standIn::shortsTrending));
        http.createContext(BFF + "/shorts/detail", exchange -> standIn.answer(exchange, standIn::shortsDetail));
        http.createContext(BFF + "/shorts/episodes", exchange -> standIn.answer(exchange, standIn::shortsEpisodes));
        http.createContext(BFF + "/shorts/unlock", standIn::shortsUnlock);
        http.createContext(BFF + "/shorts/immersive", exchange -> standIn.answerPost(exchange, standIn::shortsImmersive));
        http.createContext(BFF + "/filter/items", exchange -> standIn.answer(exchange, standIn::filterItems));
        http.createContext(BFF + "/filter/list", exchange -> standIn.answerPost(exchange, standIn::filterList));
        http.createContext(BFF + "/playlist/content", exchange -> standIn.answer(exchange, standIn::playlistContent));
        // the seen / want-to-see list of the profile (see-list.json, removals kept while the server runs) and its unread count
        http.createContext(BFF + "/subject-api/see-list-v2", exchange -> standIn.answer(exchange, standIn::seeList));
        http.createContext(BFF + "/subject-api/cancel-have-seen", exchange -> standIn.answerPost(exchange, body -> standIn.removeSeen(body, "subjectId")));
        http.createContext(BFF + "/subject-api/want-to-see", exchange -> standIn.answerPost(exchange, body -> standIn.removeSeen(body, "subjectId")));
        http.createContext(BFF + "/subject-api/want-to-see-staff", exchange -> standIn.answerPost(exchange, body -> standIn.removeSeen(body, "staffId")));
        http.createContext(BFF + "/message/internal/has-new", exchange -> standIn.answer(exchange, query -> success(standIn.read("messages.json"))));
        // downloads: the start of a download (StartDownloadHelper)
        http.createContext(BFF + "/download/start", exchange -> standIn.answerPost(exchange, standIn::downloadStart));
        http.createContext(BFF + "/download/resources", exchange -> standIn.answer(exchange, standIn::downloadResources));
        http.createContext("/files/", standIn::file);
        // subtitles: the OpenSubtitles REST search (rest.opensubtitles.org/search/...) and the app's own
        http.createContext("/search/", standIn::openSubtitles);
        http.createContext(BFF + "/subtitle/search", exchange -> standIn.answer(exchange, standIn::subtitleSearch));
        http.start();
        return standIn;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StandInServer standIn = start(port, DATA_DIR);
        System.out.println("Stand-in API on " + standIn.url() + " (-Dsubroom.api.url=" + standIn.url() + ")");
    }

    private interface Endpoint {
        JsonObject handle(Map<String, String> query) throws IOException;
    }

    private void answer(HttpExchange exchange, Endpoint endpoint) throws IOException {
        JsonObject body;
        int status = 200;
        if (!"GET".equals(exchange.getRequestMethod())) {
            status = 405;
            body = failure("405", "method not allowed");
        } else {
            Map<String, String> query = query(exchange.getRequestURI());
            body = query.containsKey("host") ? endpoint.handle(query) : failure("400", "host is required");
        }
        send(exchange, status, body);
    }

    private void send(HttpExchange exchange, int status, JsonObject body) throws IOException {
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private interface PostEndpoint {
        JsonObject handle(JsonObject body) throws IOException;
    }

    private void answerPost(HttpExchange exchange, PostEndpoint endpoint) throws IOException {
        JsonObject body;
        int status = 200;
        if (!"POST".equals(exchange.getRequestMethod())) {
            status = 405;
            body = failure("405", "method not allowed");
        } else {
            try (Reader reader = new java.io.InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
                body = endpoint.handle(JsonParser.parseReader(reader).getAsJsonObject());
            }
        }
        send(exchange, status, body);
    }

    /**
     * GET or HEAD /files/<name>: the file data/files/<name>. A "Range: bytes=a-b" header (b may be
     * left out) gets 206 with those bytes; HEAD gets the headers only.
     */
    private void file(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/files/".length());
        File file = new File(new File(dataDir, "files"), name);
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        if (!file.isFile() || name.contains("..")) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        long length = file.length(), start = 0, end = length - 1;
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=")) {
            String[] ends = range.substring(6).split("-", -1);
            start = Long.parseLong(ends[0]);
            end = ends[1].isEmpty() ? end : Math.min(end, Long.parseLong(ends[1]));
            exchange.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + length);
        }
        long count = end - start + 1;
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        exchange.getResponseHeaders().set("Content-Length", String.valueOf(count));
        exchange.sendResponseHeaders(range == null ? 200 : 206, head ? -1 : count);
        if (head) {
            exchange.close();
            return;
        }
        try (OutputStream out = exchange.getResponseBody();
             java.io.RandomAccessFile in = new java.io.RandomAccessFile(file, "r")) {
            in.seek(start);
            byte[] buffer = new byte[8192];
            for (long left = count; left > 0; ) {
                int n = in.read(buffer, 0, (int) Math.min(buffer.length, left));
                out.write(buffer, 0, n);
                left -= n;
            }
        }
    }

    private final List<String> uploadedLogs = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** The log uploads received so far, each the whole multipart request body as text. */
    public List<String> uploadedLogs() {
        return uploadedLogs;
    }

    /** POST /app/log/upload?host (multipart, one file): kept in memory; answers its logId. */
    private void logUpload(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            send(exchange, 405, failure("405", "method not allowed"));
            return;
        }
        uploadedLogs.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        JsonObject data = new JsonObject();
        data.addProperty("logId", "log-" + uploadedLogs.size());
        send(exchange, 200, success(data));
    }

    /** GET /app/config?host&keys: the config entries named in keys (comma separated), or all for "all". */
    private JsonObject appConfig(Map<String, String> query) throws IOException {
        String keys = query.getOrDefault("keys", "all");
        List<String> wanted = Arrays.asList(keys.split(","));
        JsonArray configList = new JsonArray();
        for (JsonElement entry : read("app-config.json").getAsJsonArray("configs")) {
            String key = entry.getAsJsonObject().get("key").getAsString();
            if ("all".equals(keys) || wanted.contains(key)) {
                configList.add(entry);
            }
        }
        JsonObject data = new JsonObject();
        data.add("configList", configList);
        return success(data);
    }

    /** GET /share/longurl?url&host: the long URL that a short share link (…/s/<code>) stands for. */
    private JsonObject longUrl(Map<String, String> query) throws IOException {
        String url = query.get("url");
        if (url == null || url.isEmpty()) {
            return failure("400", "url is required");
        }
        String path = URI.create(url).getPath();
        String code = path == null ? "" : path.substring(path.lastIndexOf('/') + 1);
        JsonElement longUrl = read("share-links.json").getAsJsonObject("links").get(code);
        if (longUrl == null) {
            return failure("404", "short link not found: " + url);
        }
        JsonObject data = new JsonObject();
        data.add("url", longUrl);
        return success(data);
    }

    /** GET /push/pull?host: the push messages waiting for the device. */
    private JsonObject pushMessages(Map<String, String> query) throws IOException {
        return success(read("push-messages.json"));
    }

    /** GET /search/hot?host: the hot search page (everyoneSearch keywords, hot movie and TV lists). */
    private JsonObject searchHot(Map<String, String> query) throws IOException {
        return success(read("search-hot.json"));
    }

    /** GET /search/suggest?keyword&host: the suggestions of search-suggest.json whose name holds the keyword (any case). */
    private JsonObject searchSuggest(Map<String, String> query) throws IOException {
        String keyword = query.getOrDefault("keyword", "").toLowerCase();
        JsonArray items = new JsonArray();
        for (com.google.gson.JsonElement item : read("search-suggest.json").getAsJsonArray("items")) {
            JsonObject o = item.getAsJsonObject();
            JsonObject named = o.has("subject") ? o.getAsJsonObject("subject") : o.has("verticalRank") ? o.getAsJsonObject("verticalRank") : o.getAsJsonObject("staff");
            String name = named.has("title") ? named.get("title").getAsString() : named.get("name").getAsString();
            if (name.toLowerCase().contains(keyword)) {
                items.add(o);
            }
        }
        JsonObject data = new JsonObject();
        data.add("items", items);
        return success(data);
    }

    /**
     * POST /search/values {page, perPage, keyword, subjectType}: the rows of search-values.json whose
     * title (a person's name) holds the keyword (any case), of the subject type (0: all), one page
     * of them; counts name the types found, "All" first.
     */
    private JsonObject searchValues(JsonObject body) throws IOException {
        JsonObject values = read("search-values.json");
        String keyword = body.get("keyword").getAsString().toLowerCase();
        int type = body.has("subjectType") ? body.get("subjectType").getAsInt() : 0;
        int page = body.get("page").getAsInt();
        int perPage = body.get("perPage").getAsInt();
        JsonArray found = new JsonArray();
        Map<Integer, Integer> totals = new java.util.LinkedHashMap<>();
        for (com.google.gson.JsonElement item : values.getAsJsonArray("items")) {
            JsonObject o = item.getAsJsonObject();
            String name = o.has("staff") ? o.getAsJsonObject("staff").get("name").getAsString() : o.get("title").getAsString();
            int itemType = o.has("subjectType") ? o.get("subjectType").getAsInt() : 0;
            if (!name.toLowerCase().contains(keyword)) continue;
            totals.merge(0, 1, Integer::sum);
            if (itemType != 0) totals.merge(itemType, 1, Integer::sum);
            if (type == 0 || itemType == type) found.add(o);
        }
        JsonArray counts = new JsonArray();
        for (Map.Entry<Integer, Integer> total : totals.entrySet()) {
            JsonObject count = new JsonObject();
            count.addProperty("subjectType", total.getKey());
            count.addProperty("name", values.getAsJsonObject("typeNames").get(String.valueOf(total.getKey())).getAsString());
            count.addProperty("total", total.getValue());
            counts.add(count);
        }
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * perPage; i < Math.min(found.size(), page * perPage); i++) {
            items.add(found.get(i));
        }
        JsonObject pager = new JsonObject();
        pager.addProperty("hasMore", page * perPage < found.size());
        pager.addProperty("nextPage", String.valueOf(page + 1));
        pager.addProperty("page", String.valueOf(page));
        JsonObject data = new JsonObject();
        data.add("counts", counts);
        data.add("items", items);
        data.add("pager", pager);
        return success(data);
    }

    /** GET /search/group/joined?host: the groups the user is in (search-groups.json "joined"). */
    private JsonObject joinedGroups(Map<String, String> query) throws IOException {
        JsonObject data = new JsonObject();
        data.add("items", read("search-groups.json").get("joined"));
        return success(data);
    }

    /** POST /search/group/recommend {page}: one page ("0", "1", ...) of search-groups.json "pages". */
    private JsonObject recommendGroups(JsonObject body) throws IOException {
        JsonArray pages = read("search-groups.json").getAsJsonArray("pages");
        int page = Integer.parseInt(body.get("page").getAsString());
        JsonObject pager = new JsonObject();
        pager.addProperty("hasMore", page + 1 < pages.size());
        pager.addProperty("nextPage", String.valueOf(page + 1));
        pager.addProperty("page", String.valueOf(page));
        JsonObject data = new JsonObject();
        data.add("items", page < pages.size() ? pages.get(page) : new JsonArray());
        data.add("pager", pager);
        return success(data);
    }

    /** GET /app/tab?host: the home tab config. */
    private JsonObject appTab(Map<String, String> query) throws IOException {
        return success(read("app-tab.json"));
    }

    /**
     * GET /tab-operating?tabId&version&host: the tab's operation sections (home-operate.json, by
     * tabId). Asked with the version it already holds, the app gets no items and that version.
     */
    private JsonObject tabOperating(Map<String, String> query) throws IOException {
        JsonElement page = read("home-operate.json").get(query.getOrDefault("tabId", ""));
        if (page == null) {
            return failure("404", "no operation page for tab " + query.get("tabId"));
        }
        JsonObject data = page.getAsJsonObject();
        String version = data.get("version").getAsString();
        if (version.equals(query.get("version"))) {
            JsonObject same = new JsonObject();
            same.add("items", new JsonArray());
            same.addProperty("version", version);
            return success(same);
        }
        return success(data);
    }

    /**
     * GET /tab/trending?tabId&pageNum&host...: page pageNum (from 1) of the tab's feed
     * (home-feeds.json, by tabId), with the next pageNum; past the last page an empty list with
     * lastId "-1".
     */
    private JsonObject tabTrending(Map<String, String> query) throws IOException {
        JsonElement pages = read("home-feeds.json").get(query.getOrDefault("tabId", ""));
        int pageNum = Integer.parseInt(query.getOrDefault("pageNum", "1"));
        JsonObject data = new JsonObject();
        if (pages != null && pageNum >= 1 && pageNum <= pages.getAsJsonArray().size()) {
            data.add("list", pages.getAsJsonArray().get(pageNum - 1));
            data.addProperty("lastId", "p" + pageNum);
            data.addProperty("pageNum", pageNum + 1);
        } else {
            data.add("list", new JsonArray());
            data.addProperty("lastId", "-1");
            data.addProperty("pageNum", pageNum);
        }
        return success(data);
    }

    /** GET /operate/content-list?tabId&host...: the titles of a ranking sub-tab (home-rank.json, by the rank's tabId). */
    private JsonObject rankContent(Map<String, String> query) throws IOException {
        JsonElement list = read("home-rank.json").get(query.getOrDefault("tabId", ""));
        JsonObject data = new JsonObject();
        data.add("list", list == null ? new JsonArray() : list);
        return success(data);
    }

    /**
     * GET /rank/all?tabId&category&lastId&host: the genres and the page after lastId of one genre's
     * ranked list (rank-all.json "lists", by genreId; no category takes the first genre).
     */
    private JsonObject rankAll(Map<String, String> query) throws IOException {
        JsonObject file = read("rank-all.json");
        JsonArray genres = file.getAsJsonArray("genres");
        String genre = query.getOrDefault("category", "");
        if (genre.isEmpty()) {
            genre = genres.get(0).getAsJsonObject().get("genreId").getAsString();
        }
        JsonObject data = page(file.getAsJsonObject("lists").getAsJsonArray(genre), query.getOrDefault("lastId", ""));
        data.add("genres", genres);
        data.addProperty("genreId", genre);
        return data.has("list") ? success(data) : failure("404", "no genre " + genre);
    }

    /** The genreIds last saved through /user/genres/batch. */
    private final Set<String> pickedGenres = new HashSet<>();

    /** GET /user/genres?type&host: the genres (prefer-genres.json), isInterested 1 for the saved picks. */
    private synchronized JsonObject userGenres(Map<String, String> query) throws IOException {
        JsonObject data = read("prefer-genres.json");
        for (JsonElement genre : data.getAsJsonArray("list")) {
            JsonObject item = genre.getAsJsonObject();
            item.addProperty("isInterested", pickedGenres.contains(item.get("genreId").getAsString()) ? 1 : 0);
        }
        return success(data);
    }

    /** POST /user/genres/batch {genreIds}: saves the picks in place of the last ones. */
    private synchronized JsonObject saveGenres(JsonObject body) {
        if (!body.has("genreIds")) {
            return failure("400", "no genreIds");
        }
        pickedGenres.clear();
        body.getAsJsonArray("genreIds").forEach(id -> pickedGenres.add(id.getAsString()));
        return success(new JsonObject());
    }

    /** POST /user-api/interest {interests}: the interests chosen after login; none is refused with "400". */
    private JsonObject saveInterests(JsonObject body) {
        if (!body.has("interests") || body.getAsJsonArray("interests").isEmpty()) {
            return failure("400", "no interests");
        }
        JsonObject data = new JsonObject();
        data.add("interests", body.getAsJsonArray("interests"));
        return success(data);
    }

    /** GET /recommend/list?tabId&page&perPage&lastId&host: the page after lastId of a tab's top picks (recommend.json, by tabId). */
    private JsonObject recommendList(Map<String, String> query) throws IOException {
        JsonObject file = read("recommend.json");
        JsonObject data = page(file.getAsJsonArray(query.getOrDefault("tabId", "")), query.getOrDefault("lastId", ""));
        data.addProperty("title", "Top picks for you");
        data.addProperty("showRank", true);
        return data.has("list") ? success(data) : failure("404", "no top picks for tab " + query.get("tabId"));
    }

    /** The saved items of the My list library (library.json on first use), newest first. */
    private JsonArray library;

    private synchronized JsonArray library() throws IOException {
        if (library == null) {
            library = read("library.json").getAsJsonArray("list");
        }
        return library;
    }

    /** GET /library/list?lastId&perPage&host: perPage saved items after lastId (the last item's novelId); "-1" marks the end. */
    private synchronized JsonObject libraryList(Map<String, String> query) throws IOException {
        JsonArray all = library();
        String lastId = query.getOrDefault("lastId", "");
        int perPage = Integer.parseInt(query.getOrDefault("perPage", "15"));
        int from = 0;
        for (int i = 0; i < all.size() && !lastId.isEmpty(); i++) {
            if (all.get(i).getAsJsonObject().get("novelId").getAsString().equals(lastId)) {
                from = i + 1;
            }
        }
        JsonArray list = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + perPage); i++) {
            list.add(all.get(i));
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        boolean end = from + perPage >= all.size();
        data.addProperty("lastId", end ? "-1" : list.get(list.size() - 1).getAsJsonObject().get("novelId").getAsString());
        return success(data);
    }

    /** POST /library/delete {idsMap: {novelType: {ids}}}: removes those items from the library. */
    private synchronized JsonObject libraryDelete(JsonObject body) throws IOException {
        if (!body.has("idsMap")) {
            return failure("400", "no idsMap");
        }
        JsonObject idsMap = body.getAsJsonObject("idsMap");
        JsonArray all = library();
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject item = all.get(i).getAsJsonObject();
            JsonObject ofType = idsMap.getAsJsonObject(item.get("novelType").getAsString());
            if (ofType != null && ofType.getAsJsonArray("ids").contains(item.get("novelId"))) {
                all.remove(i);
            }
        }
        return success(new JsonObject());
    }

    /** The seen list's items (see-list.json on first use): each {subject} or {staff} with mySeeTime in seconds. */
    private JsonArray seen;

    /** GET /subject-api/see-list-v2?userId&page&perPage&seeType: that page of the list with its pager. */
    private synchronized JsonObject seeList(Map<String, String> query) throws IOException {
        if (seen == null) {
            seen = read("see-list.json").getAsJsonArray("items");
        }
        int page = Integer.parseInt(query.getOrDefault("page", "1"));
        int perPage = Integer.parseInt(query.getOrDefault("perPage", "10"));
        return pageOf(seen, page, perPage);
    }

    /** POST cancel-have-seen / want-to-see {subjectId} or want-to-see-staff {staffId}: takes that entry off the list. */
    private synchronized JsonObject removeSeen(JsonObject body, String idKey) throws IOException {
        if (!body.has(idKey)) {
            return failure("400", idKey + " is required");
        }
        if (seen == null) {
            seen = read("see-list.json").getAsJsonArray("items");
        }
        String row = idKey.equals("staffId") ? "staff" : "subject";
        for (int i = seen.size() - 1; i >= 0; i--) {
            JsonObject entry = seen.get(i).getAsJsonObject().getAsJsonObject(row);
            if (entry != null && body.get(idKey).equals(entry.get(idKey))) {
                seen.remove(i);
            }
        }
        return success(new com.google.gson.JsonPrimitive(body.get(idKey).getAsString()));
    }

    /**
     * The page after lastId ("" or "0" for the first, "pN" after page N) of pages; the last comes
     * with lastId "-1", and asked after "-1" it answers an empty list, the end again.
     */
    private static JsonObject page(JsonArray pages, String lastId) {
        JsonObject data = new JsonObject();
        if (pages == null) {
            return data;
        }
        int page = lastId.startsWith("p") ? Integer.parseInt(lastId.substring(1)) + 1 : lastId.equals("-1") ? pages.size() + 1 : 1;
        data.add("list", page <= pages.size() ? pages.get(page - 1) : new JsonArray());
        data.addProperty("lastId", page >= pages.size() ? "-1" : "p" + page);
        return data;
    }

    /** GET /shorts/operating?host&version: the short TV discover banners and positions (short-tv-discover.json "operating"). */
    private JsonObject shortsOperating(Map<String, String> query) throws IOException {
        return success(read("short-tv-discover.json").get("operating"));
    }

    /** POST /shorts/trending {page, perPage}: a page (from 1) of the discover trending list (short-tv-discover.json "trending"). */
    private JsonObject shortsTrending(JsonObject body) throws IOException {
        JsonArray all = read("short-tv-discover.json").getAsJsonArray("trending");
        int page = body.has("page") ? Integer.parseInt(body.get("page").getAsString()) : 1;
        int perPage = body.has("perPage") ? body.get("perPage").getAsInt() : 10;
        return pageOf(all, page, perPage);
    }

    /** Short TV episodes unlocked with coins, by subjectId, kept while the server runs (one user, as the coin account). */
    private final Map<String, java.util.TreeSet<Integer>> unlockedEps = new HashMap<>();

    private synchronized java.util.TreeSet<Integer> unlocked(String subjectId, JsonObject series) {
        java.util.TreeSet<Integer> eps = unlockedEps.computeIfAbsent(subjectId, k -> new java.util.TreeSet<>());
        for (int ep = 1; ep <= series.get("freeEps").getAsInt(); ep++) eps.add(ep);
        return eps;
    }

    /** Episode ep of a series (short-tv.json); only an unlocked episode carries its video (files/clip.wav). */
    private JsonObject shortEpisode(String subjectId, JsonObject series, int ep) {
        boolean open = unlocked(subjectId, series).contains(ep);
        JsonObject item = new JsonObject();
        item.addProperty("id", subjectId + "-" + ep);
        item.addProperty("subjectId", subjectId);
        item.addProperty("ep", ep);
        item.addProperty("se", 1);
        item.addProperty("lockStatus", open ? 1 : 0);
        item.addProperty("coin", series.get("coinPerEp").getAsInt());
        if (open) {
            JsonObject video = new JsonObject();
            // one address an episode (the file is the same clip), as each episode has its own video
            video.addProperty("url", url() + "/files/clip.wav?ep=" + subjectId + "-" + ep);
            JsonObject media = new JsonObject();
            media.add("videoAddress", video);
            item.add("video", media);
        }
        return item;
    }

    private JsonObject shortSubject(String subjectId, JsonObject series) {
        JsonObject subject = new JsonObject();
        subject.addProperty("subjectId", subjectId);
        subject.addProperty("subjectType", 7);
        for (String key : new String[]{"title", "description", "totalEpisode", "coinPerEp"}) subject.add(key, series.get(key));
        JsonArray eps = new JsonArray();
        unlocked(subjectId, series).forEach(eps::add);
        subject.add("unlockedEps", eps);
        subject.add("shortTVFirstEp", shortEpisode(subjectId, series, 1));
        JsonObject fav = new JsonObject();
        fav.add("favoriteNum", series.get("favoriteNum"));
        fav.addProperty("hasFavorite", false);
        subject.add("shortTVFavInfo", fav);
        return subject;
    }

    /** POST /shorts/immersive {page, perPage, ...}: a page (from 1) of the For You feed, the series of short-tv.json each with its first episode. */
    private JsonObject shortsImmersive(JsonObject body) throws IOException {
        JsonObject all = read("short-tv.json");
        java.util.List<String> ids = new java.util.ArrayList<>(all.keySet());
        int page = body.has("page") ? Integer.parseInt(body.get("page").getAsString()) : 1;
        int perPage = body.has("perPage") ? body.get("perPage").getAsInt() : 10;
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * perPage; i >= 0 && i < Math.min(ids.size(), page * perPage); i++) {
            items.add(shortSubject(ids.get(i), all.getAsJsonObject(ids.get(i))));
        }
        JsonObject pager = new JsonObject();
        pager.addProperty("hasMore", page * perPage < ids.size());
        pager.addProperty("nextPage", String.valueOf(page + 1));
        JsonObject data = new JsonObject();
        data.add("items", items);
        data.add("pager", pager);
        return success(data);
    }

    /** GET /shorts/detail?subjectId&host: the series (short-tv.json) with its unlocked episodes. */
    private JsonObject shortsDetail(Map<String, String> query) throws IOException {
        String id = query.getOrDefault("subjectId", "");
        JsonElement series = read("short-tv.json").get(id);
        return series == null ? failure("404", "no short TV " + id) : success(shortSubject(id, series.getAsJsonObject()));
    }

    /** GET /shorts/episodes?subjectId&startEp&endEp&host: {items: episodes startEp..endEp, info: the series}. */
    private JsonObject shortsEpisodes(Map<String, String> query) throws IOException {
        String id = query.getOrDefault("subjectId", "");
        JsonElement found = read("short-tv.json").get(id);
        if (found == null) return failure("404", "no short TV " + id);
        JsonObject series = found.getAsJsonObject();
        int last = Math.min(Integer.parseInt(query.getOrDefault("endEp", "1")), series.get("totalEpisode").getAsInt());
        JsonArray items = new JsonArray();
        for (int ep = Math.max(1, Integer.parseInt(query.getOrDefault("startEp", "1"))); ep <= last; ep++) {
            items.add(shortEpisode(id, series, ep));
        }
        JsonObject data = new JsonObject();
        data.add("items", items);
        data.add("info", shortSubject(id, series));
        return success(data);
    }

    /**
     * POST /shorts/unlock {subjectId, scene, mode, eps: [startEp, endEp]}: spends coinPerEp from the coin
     * account for each locked episode of the range and answers {epInfo: episode startEp, balanceCoin};
     * HTTP 400 (nothing spent) when the balance does not cover them.
     */
    private void shortsUnlock(HttpExchange exchange) throws IOException {
        JsonObject body;
        try (Reader reader = new java.io.InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            body = JsonParser.parseReader(reader).getAsJsonObject();
        }
        String id = body.get("subjectId").getAsString();
        JsonElement found = read("short-tv.json").get(id);
        if (found == null) {
            send(exchange, 404, failure("404", "no short TV " + id));
            return;
        }
        JsonObject series = found.getAsJsonObject();
        JsonArray range = body.getAsJsonArray("eps");
        int from = range.get(0).getAsInt(), to = range.get(range.size() - 1).getAsInt();
        synchronized (this) {
            java.util.TreeSet<Integer> eps = unlocked(id, series);
            int locked = 0;
            for (int ep = from; ep <= to; ep++) if (!eps.contains(ep)) locked++;
            int cost = locked * series.get("coinPerEp").getAsInt();
            int balance = coinAccount().get("balance").getAsInt();
            if (cost > balance) {
                send(exchange, 400, failure("400", "not enough coins"));
                return;
            }
            coinAccount().addProperty("balance", balance - cost);
            for (int ep = from; ep <= to; ep++) eps.add(ep);
            JsonObject data = new JsonObject();
            data.add("epInfo", shortEpisode(id, series, from));
            data.addProperty("balanceCoin", String.valueOf(balance - cost));
            send(exchange, 200, success(data));
        }
    }

    /** GET /filter/items?host&tmdbTypeId: the category browser's channels with their filters (movie-filter.json "typeList"). */
    private JsonObject filterItems(Map<String, String> query) throws IOException {
        JsonObject data = new JsonObject();
        data.add("typeList", read("movie-filter.json").get("typeList"));
        return success(data);
    }

    /**
     * POST /filter/list {page, perPage, channelId, <filterType>: <value>...}: a page (from 1) of the
     * channel's titles (movie-filter.json "titles") whose fields equal each filter value ("All" matches any).
     */
    private JsonObject filterList(JsonObject body) throws IOException {
        int page = body.get("page").getAsInt(), perPage = body.get("perPage").getAsInt();
        JsonArray matching = new JsonArray();
        for (JsonElement title : read("movie-filter.json").getAsJsonArray("titles")) {
            JsonObject t = title.getAsJsonObject();
            boolean keep = true;
            for (Map.Entry<String, JsonElement> filter : body.entrySet()) {
                String key = filter.getKey(), value = filter.getValue().getAsString();
                if (key.equals("page") || key.equals("perPage") || value.equals("All")) continue;
                keep &= t.has(key) && t.get(key).getAsString().equals(value);
            }
            if (keep) matching.add(t);
        }
        return pageOf(matching, page, perPage);
    }

    /**
     * GET /playlist/content?host&page&perPage&label&category&recType&topIds: a page (from 1) of the
     * ranking list named by category, else label (playlist.json), the titles of topIds (comma-separated) first.
     */
    private JsonObject playlistContent(Map<String, String> query) throws IOException {
        JsonObject lists = read("playlist.json");
        String name = lists.has(query.getOrDefault("category", "")) ? query.get("category") : query.getOrDefault("label", "");
        JsonArray all = lists.has(name) ? lists.getAsJsonArray(name) : new JsonArray();
        java.util.List<String> top = java.util.Arrays.asList(query.getOrDefault("topIds", "").split(","));
        JsonArray ordered = new JsonArray();
        for (JsonElement t : all) if (top.contains(t.getAsJsonObject().get("subjectId").getAsString())) ordered.add(t);
        for (JsonElement t : all) if (!ordered.contains(t)) ordered.add(t);
        int page = Integer.parseInt(query.getOrDefault("page", "1")), perPage = Integer.parseInt(query.getOrDefault("perPage", "10"));
        return pageOf(ordered, page, perPage);
    }

    /** GET /rank/tabs?tabId&host: the trending page's rank tabs for a home tab (trending.json "tabs", by tabId). */
    private JsonObject rankTabs(Map<String, String> query) throws IOException {
        JsonElement ranks = read("trending.json").getAsJsonObject("tabs").get(query.getOrDefault("tabId", ""));
        if (ranks == null) {
            return failure("404", "no ranks for tab " + query.get("tabId"));
        }
        JsonObject data = new JsonObject();
        data.add("ranks", ranks);
        return success(data);
    }

    /** GET /rank/list?rankId&lastId&perPage&tabId&host: the page after lastId of one rank (trending.json "lists", by rankId). */
    private JsonObject rankList(Map<String, String> query) throws IOException {
        JsonElement pages = read("trending.json").getAsJsonObject("lists").get(query.getOrDefault("rankId", ""));
        return success(page(pages == null ? new JsonArray() : pages.getAsJsonArray(), query.getOrDefault("lastId", "")));
    }

    /**
     * POST /user-api/login-third {channel, idToken}: the user that data/login-users.json holds for
     * that channel's token; an unknown token is refused with "401".
     */
    private JsonObject loginThird(JsonObject body) throws IOException {
        JsonObject tokens = read("login-users.json").getAsJsonObject(
                body.has("channel") ? body.get("channel").getAsString() : "");
        String idToken = body.has("idToken") ? body.get("idToken").getAsString() : "";
        JsonElement user = tokens == null ? null : tokens.get(idToken);
        return user == null ? failure("401", "sign-in not accepted") : success(user);
    }

    /** POST /user-api/feedback {uid, content, ...}: takes any feedback with content. */
    private JsonObject feedback(JsonObject body) {
        if (!body.has("content") || body.get("content").getAsString().trim().isEmpty()) {
            return failure("400", "content is required");
        }
        JsonObject data = new JsonObject();
        data.addProperty("result", true);
        return success(data);
    }

    /**
     * POST /shorts/search {page, perPage, keyword}: the subjects of data/shorts-search.json whose
     * title holds the keyword (any case), one page of them with its pager.
     */
    private JsonObject shortsSearch(JsonObject body) throws IOException {
        String keyword = body.has("keyword") ? body.get("keyword").getAsString().toLowerCase() : "";
        int page = body.has("page") ? Integer.parseInt(body.get("page").getAsString()) : 1;
        int perPage = body.has("perPage") ? body.get("perPage").getAsInt() : 10;
        JsonArray found = new JsonArray();
        for (com.google.gson.JsonElement item : read("shorts-search.json").getAsJsonArray("items")) {
            if (item.getAsJsonObject().get("title").getAsString().toLowerCase().contains(keyword)) {
                found.add(item);
            }
        }
        return pageOf(found, page, perPage);
    }

    /** Short-TV subjects taken off My List since the server started. */
    private final java.util.Set<String> unfavorited = java.util.concurrent.ConcurrentHashMap.newKeySet();

    /** GET /shorts/favorite-list?page&perPage: data/shorts-favorites.json less the removed ones, newest first, paged ("0" is the first page). */
    private JsonObject favoriteList(Map<String, String> query) throws IOException {
        int page = Math.max(1, Integer.parseInt(query.getOrDefault("page", "1")));
        int perPage = Integer.parseInt(query.getOrDefault("perPage", "10"));
        JsonArray kept = new JsonArray();
        for (com.google.gson.JsonElement item : read("shorts-favorites.json").getAsJsonArray("items")) {
            if (!unfavorited.contains(item.getAsJsonObject().get("subjectId").getAsString())) kept.add(item);
        }
        return pageOf(kept, page, perPage);
    }

    /** POST /shorts/favorite {subjectId, action}: action 0 takes the subject off My List, 1 puts it back. */
    private JsonObject favorite(JsonObject body) {
        if (!body.has("subjectId")) return failure("400", "subjectId is required");
        String id = body.get("subjectId").getAsString();
        if (body.has("action") && body.get("action").getAsInt() == 0) unfavorited.add(id); else unfavorited.remove(id);
        return success(new com.google.gson.JsonPrimitive(id));
    }

    /** Page `page` (from 1) of `found`, `perPage` items, with the API's pager. */
    private JsonObject pageOf(JsonArray found, int page, int perPage) {
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * perPage; i >= 0 && i < Math.min(found.size(), page * perPage); i++) {
            items.add(found.get(i));
        }
        JsonObject pager = new JsonObject();
        pager.addProperty("hasMore", page * perPage < found.size());
        pager.addProperty("nextPage", String.valueOf(page + 1));
        pager.addProperty("page", String.valueOf(page));
        pager.addProperty("perPage", perPage);
        pager.addProperty("totalCount", found.size());
        JsonObject data = new JsonObject();
        data.add("pager", pager);
        data.add("items", items);
        return success(data);
    }

    /** POST /user-api/email/check-exist {mail}: whether data/login-emails.json lists the address. */
    private JsonObject emailExists(JsonObject body) throws IOException {
        JsonObject data = new JsonObject();
        data.addProperty("exist", body.has("mail") && read("login-emails.json").getAsJsonArray("emails").contains(body.get("mail")));
        return success(data);
    }

    /** POST /user-api/email/send-code {mail, type, authType}: sends nothing, answers as sent. */
    private JsonObject sendEmailCode(JsonObject body) {
        if (!body.has("mail") || !body.get("mail").getAsString().contains("@")) {
            return failure("400", "a valid mail is required");
        }
        return success(new com.google.gson.JsonPrimitive("sent"));
    }

    /**
     * POST /share/info {uid, type, scene, id}: the short link of data/share-links.json that stands
     * for the item's share page, with its title and text.
     */
    private JsonObject shareInfo(JsonObject body) throws IOException {
        String page = "type=" + (body.has("type") ? body.get("type").getAsString() : "") + "&id="
                + (body.has("id") ? body.get("id").getAsString() : "");
        for (Map.Entry<String, JsonElement> link : read("share-links.json").getAsJsonObject("links").entrySet()) {
            if (link.getValue().getAsString().endsWith(page)) {
                JsonObject data = new JsonObject();
                data.addProperty("url", "https://h5.shortvideo.example/s/" + link.getKey());
                data.addProperty("title", "Watch it with me");
                data.addProperty("desc", "");
                return success(data);
            }
        }
        return failure("404", "nothing to share for " + page);
    }

    /** The profiles of data/profiles.json, read on first use and then kept (and edited) while the server runs. */
    private JsonObject profiles;

    private synchronized JsonObject profiles() throws IOException {
        if (profiles == null) {
            profiles = read("profiles.json");
        }
        return profiles;
    }

    /** GET /user-api/profile?userId=: that user's profile; an unknown user is "404". */
    private synchronized JsonObject profile(Map<String, String> query) throws IOException {
        JsonElement profile = profiles().get(query.getOrDefault("userId", ""));
        return profile == null ? failure("404", "no such user") : success(profile);
    }

    /** POST /user-api/profile/update {userId, nickname}: saves the nickname, answers the saved profile. */
    private synchronized JsonObject updateProfile(JsonObject body) throws IOException {
        String userId = body.has("userId") && !body.get("userId").isJsonNull() ? body.get("userId").getAsString() : "";
        JsonElement profile = profiles().get(userId);
        if (profile == null) {
            return failure("404", "no such user");
        }
        if (!body.has("nickname") || body.get("nickname").getAsString().trim().isEmpty()) {
            return failure("400", "nickname is required");
        }
        profile.getAsJsonObject().addProperty("nickname", body.get("nickname").getAsString().trim());
        return success(profile);
    }

    /** The users blocked through /user-api/block, for as long as the server runs. */
    private final java.util.Set<String> blocked = new java.util.HashSet<>();

    /**
     * POST /user-api/block or /user-api/unblock {userId}: unblocking someone not blocked is refused.
     * Success here is code "200", which the block dialog checks.
     */
    private synchronized JsonObject block(JsonObject body, boolean block) {
        String userId = body.has("userId") ? body.get("userId").getAsString() : "";
        if (userId.isEmpty()) {
            return failure("400", "userId is required");
        }
        if (block ? !blocked.add(userId) : !blocked.remove(userId)) {
            return failure("409", block ? "already blocked" : "not blocked");
        }
        JsonObject done = success(new com.google.gson.JsonPrimitive(userId));
        done.addProperty("code", "200");
        return done;
    }

    /**
     * GET /download/resources?subjectId&page&perPage&resolution: a page (from 1) of the subject's
     * downloadable episodes (download-resources.json) in that resolution (0: the lowest), each
     * {resourceId, url, name, size, resolution, se, ep, epse, subjectId, totalTitleName}, with the
     * resolutions it comes in and the one answered.
     */
    private JsonObject downloadResources(Map<String, String> query) throws IOException {
        String id = query.getOrDefault("subjectId", "");
        JsonElement found = read("download-resources.json").get(id);
        if (found == null) return failure("404", "no resources for " + id);
        JsonObject subject = found.getAsJsonObject();
        JsonObject sizes = subject.getAsJsonObject("resolutions");
        int resolution = Integer.parseInt(query.getOrDefault("resolution", "0"));
        if (!sizes.has(String.valueOf(resolution))) {
            resolution = sizes.keySet().stream().mapToInt(Integer::parseInt).min().orElse(0);
        }
        long size = sizes.get(String.valueOf(resolution)).getAsLong();
        JsonArray all = new JsonArray();
        for (int ep = 1; ep <= subject.get("episodes").getAsInt(); ep++) {
            JsonObject item = new JsonObject();
            item.addProperty("resourceId", id + "-" + resolution + "-" + ep);
            item.addProperty("url", url() + "/files/clip.wav?id=" + id + "&r=" + resolution + "&ep=" + ep);
            item.addProperty("name", subject.get("title").getAsString() + " E" + ep);
            item.addProperty("size", size);
            item.addProperty("resolution", resolution);
            item.addProperty("se", 1);
            item.addProperty("ep", ep);
            item.addProperty("epse", "S1E" + ep);
            item.addProperty("subjectId", id);
            item.addProperty("totalTitleName", subject.get("title").getAsString());
            all.add(item);
        }
        JsonObject page = pageOf(all, Integer.parseInt(query.getOrDefault("page", "1")),
                Integer.parseInt(query.getOrDefault("perPage", "20")));
        JsonObject data = page.getAsJsonObject("data");
        JsonArray resolutions = new JsonArray();
        for (String key : sizes.keySet()) {
            JsonObject r = new JsonObject();
            r.addProperty("resolution", Integer.parseInt(key));
            r.addProperty("averageSize", sizes.get(key).getAsLong());
            resolutions.add(r);
        }
        data.add("resolutionList", resolutions);
        data.addProperty("resolution", resolution);
        return page;
    }

    /** POST /download/start {list:[{subjectId, resourceId, epse}]}: takes a non-empty list of named resources. */
    private JsonObject downloadStart(JsonObject body) {
        if (!body.has("list") || !body.get("list").isJsonArray() || body.getAsJsonArray("list").size() == 0) {
            return failure("400", "list is required");
        }
        return success(new com.google.gson.JsonPrimitive(body.getAsJsonArray("list").size()));
    }

    /** POST /user-api/report {type, id, reason}: takes any report that names its item. */
    private JsonObject report(JsonObject body) {
        if (!body.has("id") || body.get("id").isJsonNull() || !body.has("type") || body.get("type").isJsonNull()) {
            return failure("400", "type and id are required");
        }
        return success(new com.google.gson.JsonPrimitive(body.get("id").getAsString()));
    }

    /**
     * The coin account: its balance and tasks, read from data/coin-account.json on first use and
     * then kept (and changed by task/complete) for as long as the server runs. The requests carry
     * no user, so there is one account.
     */
    private JsonObject coinAccount;
    private final Map<String, String> taskTokens = new HashMap<>();

    private synchronized JsonObject coinAccount() throws IOException {
        if (coinAccount == null) {
            coinAccount = read("coin-account.json");
        }
        return coinAccount;
    }

    /** GET /money/user-money-account/get: {balance}. */
    private synchronized JsonObject moneyAccount(Map<String, String> query) throws IOException {
        JsonObject data = new JsonObject();
        data.add("balance", coinAccount().get("balance"));
        return success(data);
    }

    /** GET /activity/task/list: {tasks: [{taskId, coin, completedProgress, totalProgress, jumpUrl}]}. */
    private synchronized JsonObject taskList(Map<String, String> query) throws IOException {
        JsonObject data = new JsonObject();
        data.add("tasks", coinAccount().get("tasks").deepCopy());
        return success(data);
    }

    private JsonObject coinTask(JsonObject body) throws IOException {
        String taskId = body.has("taskId") ? body.get("taskId").getAsString() : "";
        for (JsonElement task : coinAccount().getAsJsonArray("tasks")) {
            if (taskId.equals(task.getAsJsonObject().get("taskId").getAsString())) {
                return task.getAsJsonObject();
            }
        }
        return null;
    }

    /** POST /activity/task/start {taskId}: {taskToken} for a task not yet done its times today. */
    private synchronized JsonObject startTask(JsonObject body) throws IOException {
        JsonObject task = coinTask(body);
        if (task == null || task.get("completedProgress").getAsInt() >= task.get("totalProgress").getAsInt()) {
            return failure("400", "no such task open");
        }
        String token = java.util.UUID.randomUUID().toString();
        taskTokens.put(token, task.get("taskId").getAsString());
        JsonObject data = new JsonObject();
        data.addProperty("taskToken", token);
        return success(data);
    }

    /**
     * POST /activity/task/complete {taskId, taskToken}: with the token task/start gave for that
     * task (once), counts the task and credits its coins: {taskToken, coin, exp, balance,
     * completedProgress, totalProgress}.
     */
    private synchronized JsonObject completeTask(JsonObject body) throws IOException {
        JsonObject task = coinTask(body);
        String token = body.has("taskToken") ? body.get("taskToken").getAsString() : "";
        if (task == null || !task.get("taskId").getAsString().equals(taskTokens.remove(token))) {
            return failure("400", "task was not started");
        }
        int coin = task.get("coin").getAsInt();
        int balance = coinAccount().get("balance").getAsInt() + coin;
        coinAccount().addProperty("balance", balance);
        task.addProperty("completedProgress", task.get("completedProgress").getAsInt() + 1);
        JsonObject data = new JsonObject();
        data.addProperty("taskToken", token);
        data.addProperty("coin", coin);
        data.addProperty("exp", task.get("exp").getAsInt());
        data.addProperty("balance", balance);
        data.add("completedProgress", task.get("completedProgress"));
        data.add("totalProgress", task.get("totalProgress"));
        return success(data);
    }

    private final Map<String, String> orders = new HashMap<>();

    /** POST /payment/order/create {skuId, coin}: {tradingOrderId} for a pack of the account's skus. */
    private synchronized JsonObject createOrder(JsonObject body) throws IOException {
        String skuId = body.has("skuId") ? body.get("skuId").getAsString() : "";
        JsonElement coin = coinAccount().getAsJsonObject("skus").get(skuId);
        if (coin == null || !body.has("coin") || coin.getAsInt() != body.get("coin").getAsInt()) {
            return failure("410", "sku info changed");
        }
        String orderId = java.util.UUID.randomUUID().toString();
        orders.put(orderId, skuId);
        JsonObject data = new JsonObject();
        data.addProperty("tradingOrderId", orderId);
        return success(data);
    }

    /**
     * POST /payment/order/check {skuId, purchaseToken, tradingOrderId, gpOrderId}: an open order of
     * that sku with a Play purchase is credited once: {rechargeCoin, balanceCoin}.
     */
    private synchronized JsonObject checkOrder(JsonObject body) throws IOException {
        String orderId = body.has("tradingOrderId") ? body.get("tradingOrderId").getAsString() : "";
        String skuId = body.has("skuId") ? body.get("skuId").getAsString() : "";
        if (!body.has("purchaseToken") || body.get("purchaseToken").isJsonNull() || !skuId.equals(orders.get(orderId))) {
            return failure("400", "no such open order");
        }
        orders.remove(orderId);
        int coin = coinAccount().getAsJsonObject("skus").get(skuId).getAsInt();
        int balance = coinAccount().get("balance").getAsInt() + coin;
        coinAccount().addProperty("balance", balance);
        JsonObject data = new JsonObject();
        data.addProperty("rechargeCoin", String.valueOf(coin));
        data.addProperty("balanceCoin", String.valueOf(balance));
        return success(data);
    }

    /** POST /money/invite-code/submit {inviteCode}: accepted when it is an inviter's code in data/invite-codes.json. */
    private JsonObject submitInviteCode(JsonObject body) throws IOException {
        String code = body.has("inviteCode") ? body.get("inviteCode").getAsString() : "";
        for (JsonElement known : read("invite-codes.json").getAsJsonArray("codes")) {
            if (known.getAsString().equals(code)) {
                return success(new JsonObject());
            }
        }
        return failure("400", "invalid invite code");
    }

    /** GET /app-center/recommend?page: one ranking of recommended apps per page of data/app-center.json, then none. */
    private JsonObject recommendApps(Map<String, String> query) throws IOException {
        int page = Integer.parseInt(query.getOrDefault("page", "0"));
        JsonArray pages = read("app-center.json").getAsJsonArray("pages");
        JsonArray rankings = new JsonArray();
        if (page >= 0 && page < pages.size()) {
            rankings.add(pages.get(page));
        }
        JsonObject data = new JsonObject();
        data.add("data", rankings);
        return success(data);
    }

    /** GET /money/share-page-info/get: the invite page's data of the user (data/invite-codes.json "page"). */
    private JsonObject sharePageInfo(Map<String, String> query) throws IOException {
        return success(read("invite-codes.json").get("page"));
    }

    /**
     * GET /search/[episode-E/]query-K/[season-S/]sublanguageid-L (the OpenSubtitles REST form, "+"
     * for spaces): the rows of data/opensubtitles.json whose movie name holds K, in language L (ISO
     * 639-2) and, when given, of that season and episode. A bare JSON array, as OpenSubtitles answers.
     */
    private void openSubtitles(HttpExchange exchange) throws IOException {
        Map<String, String> parts = new HashMap<>();
        for (String part : exchange.getRequestURI().getRawPath().substring("/search/".length()).split("/")) {
            int dash = part.indexOf('-');
            if (dash > 0) parts.put(part.substring(0, dash), URLDecoder.decode(part.substring(dash + 1), StandardCharsets.UTF_8));
        }
        JsonArray rows = subtitleRows(parts.getOrDefault("query", ""), parts.get("sublanguageid"), parts.get("season"), parts.get("episode"));
        byte[] bytes = gson.toJson(rows).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** GET /subtitle/search?name&languages&season&episode: the same rows as SubtitleItems, one page. */
    private JsonObject subtitleSearch(Map<String, String> query) throws IOException {
        JsonArray items = new JsonArray();
        String season = query.getOrDefault("season", "0"), episode = query.getOrDefault("episode", "0");
        for (JsonElement e : subtitleRows(query.getOrDefault("name", ""), null, "0".equals(season) ? null : season, "0".equals(episode) ? null : episode)) {
            JsonObject row = e.getAsJsonObject(), item = new JsonObject();
            if (!query.getOrDefault("languages", "").contains(row.get("ISO639").getAsString())) continue;
            item.add("subtitleId", row.get("IDSubtitleFile"));
            item.add("name", row.get("SubFileName"));
            item.add("lan", row.get("ISO639"));
            item.add("lanName", row.get("LanguageName"));
            item.add("url", row.get("SubDownloadLink"));
            item.add("format", row.get("SubFormat"));
            items.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("items", items);
        return success(data);
    }

    private JsonArray subtitleRows(String keyword, String language, String season, String episode) throws IOException {
        String words = keyword.replace('+', ' ').trim().toLowerCase();
        JsonArray rows = new JsonArray();
        try (Reader reader = Files.newBufferedReader(new File(dataDir, "opensubtitles.json").toPath(), StandardCharsets.UTF_8)) {
            for (JsonElement e : JsonParser.parseReader(reader).getAsJsonArray()) {
                JsonObject row = e.getAsJsonObject();
                if (!row.get("MovieName").getAsString().toLowerCase().contains(words)) continue;
                if (language != null && !language.equals(row.get("SubLanguageID").getAsString())) continue;
                if (season != null && !season.equals(row.get("SeriesSeason").getAsString())) continue;
                if (episode != null && !episode.equals(row.get("SeriesEpisode").getAsString())) continue;
                // The files are served here (data/files), linked by full address as the site does.
                row.addProperty("SubDownloadLink", url() + row.get("SubDownloadLink").getAsString());
                rows.add(row);
            }
        }
        return rows;
    }

    private JsonObject read(String name) throws IOException {
        try (Reader reader = Files.newBufferedReader(new File(dataDir, name).toPath(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    private static Map<String, String> query(URI uri) {
        Map<String, String> values = new HashMap<>();
        String raw = uri.getRawQuery();
        if (raw == null) {
            return values;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            values.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return values;
    }

    private static JsonObject success(JsonElement data) {
        JsonObject body = new JsonObject();
        body.addProperty("code", "0");
        body.addProperty("msg", "ok");
        body.add("data", data);
        return body;
    }

    private static JsonObject failure(String code, String msg) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("msg", msg);
        return body;
    }
}
