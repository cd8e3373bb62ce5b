/*
 * Stand-in for the app's web service, which can't be had here. A small working server: it answers
 * the four methods that UtilFunctions' loaders call, computed from the songs and users in
 * stubs/songs.txt and the request it receives, read in the lenient form that the loaders send.
 *
 * Run from the project's root: java stubs/SongWebService.java [port]
 * It listens on 127.0.0.1 at the port given, by default 8766, the port of the address setting
 * "webservice" in src/main/res/values/strings.xml.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SongWebService {

    /** The fields of a song line in songs.txt, after the word "song". */
    static final List<String> FIELDS = Arrays.asList("song", "songId", "appDevId", "categoryId",
            "recommended", "songName", "artistName", "songPath", "ringtonePath", "picturePath");
    /** The fields that an answer holds of each song. */
    static final List<String> ANSWERED = Arrays.asList("songName", "songId", "ringtonePath",
            "songPath", "artistName", "picturePath");

    static final List<String[]> songs = new ArrayList<>();
    static final Map<String, List<String>> favourites = new HashMap<>();
    static final Map<String, List<String>> recent = new HashMap<>();

    public static void main(String[] args) throws IOException {
        for (String line : Files.readAllLines(Paths.get("stubs/songs.txt"))) {
            if (line.isBlank() || line.startsWith("#"))
                continue;
            String[] fields = line.split("\\|", -1);
            if (fields[0].equals("song"))
                songs.add(fields);
            else
                (fields[0].equals("favourite") ? favourites : recent)
                        .put(fields[1], Arrays.asList(fields[2].split(",")));
        }
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8766;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", SongWebService::answer);
        server.start();
    }

    static void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = path.substring(path.lastIndexOf('/') + 1);
        Map<String, String> request = parse(new String(exchange.getRequestBody().readAllBytes(),
                StandardCharsets.UTF_8));
        String app = request.get("appDevId");
        List<String[]> result = new ArrayList<>();
        int status = 200;
        if (!"json".equals(format(exchange.getRequestURI().getQuery()))) {
            status = 400;
        } else if (method.equals("wsAppCategoryWiseSongListNew")) {
            for (String[] song : songs)
                if (field(song, "appDevId").equals(app)
                        && field(song, "categoryId").equals(request.get("categoryId")))
                    result.add(song);
        } else if (method.equals("wsAppRecommendationList")) {
            for (String[] song : songs)
                if (field(song, "appDevId").equals(app) && field(song, "recommended").equals("yes"))
                    result.add(song);
        } else if (method.equals("wsUserFavouriteList")) {
            for (String[] song : byId(favourites.get(request.get("userId"))))
                if (field(song, "appDevId").equals(app))
                    result.add(song);
        } else if (method.equals("wsUserRecentHistory")) {
            // songs.txt lists them in the order played; the newest comes first.
            result = byId(recent.get(request.get("userId")));
            Collections.reverse(result);
        } else {
            status = 404;
        }
        if (status != 200) {
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
            return;
        }
        List<String> items = new ArrayList<>();
        for (String[] song : result) {
            List<String> pairs = new ArrayList<>();
            for (String name : ANSWERED)
                pairs.add(quote(name) + ":" + quote(field(song, name)));
            items.add("{" + String.join(",", pairs) + "}");
        }
        byte[] body = ("{\"Result\":[" + String.join(",", items) + "]}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Reads {key:value,...} with keys and values quoted or not, such as {appDevId:"44",bitRate:null}. */
    static Map<String, String> parse(String request) {
        Map<String, String> values = new HashMap<>();
        String inner = request.trim().replaceAll("^\\{|\\}$", "");
        for (String pair : inner.split(",")) {
            int colon = pair.indexOf(':');
            if (colon > 0)
                values.put(unquote(pair.substring(0, colon)), unquote(pair.substring(colon + 1)));
        }
        return values;
    }

    static String unquote(String text) {
        return text.trim().replaceAll("^\"|\"$", "");
    }

    static String format(String query) {
        for (String parameter : query == null ? new String[0] : query.split("&"))
            if (parameter.startsWith("format="))
                return parameter.substring("format=".length());
        return null;
    }

    static List<String[]> byId(List<String> ids) {
        List<String[]> found = new ArrayList<>();
        for (String id : ids == null ? Collections.<String>emptyList() : ids)
            for (String[] song : songs)
                if (field(song, "songId").equals(id))
                    found.add(song);
        return found;
    }

    static String field(String[] song, String name) {
        return song[FIELDS.indexOf(name)];
    }

    static String quote(String text) {
        return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }
}
