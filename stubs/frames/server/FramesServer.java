/*
 * Each request is routed by its path prefix and the folder is read again every time, so added or
 * removed files show without a restart. The application route turns each category folder's numeric
 * prefix into its id and counts its PNG files, adding them into the total. The flower route keeps
 * only the category whose prefix equals category_id, so a missing id gives an empty list. It
 * returns that category's sorted files from offset up to offset plus limit, which default to 0 and
 * 40. Any runtime error, such as a non-numeric id, limit or folder prefix, becomes a 400 reply
 * carrying the exception text.
 */
package frames.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the frames server (app/network/ApiService), run on this machine: it serves the two
 * endpoints from a folder whose sub-folders are the categories ("<id>-<name>") and whose PNG files are
 * the frames ("<anything>_<number of photos>.png"); counts and pages are computed from that folder and
 * image URLs point back at this server. Start it with
 * {@code java -cp target/classes:<gson> frames.server.FramesServer stubs/frames/data 8089} and run the app
 * with {@code -Dframes.server=http://localhost:8089/}.
 */
public final class FramesServer {
    private final File folder;
    private final String base;

    private FramesServer(File folder, String base) {
        this.folder = folder;
        this.base = base;
    }

    /** Starts the server on the port (0: any free one) and gives back its base URL. */
    public static String start(File folder, int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        String base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        FramesServer server = new FramesServer(folder, base);
        http.createContext("/", server::handle);
        http.start();
        return base;
    }

    public static void main(String[] args) throws IOException {
        String base = start(new File(args.length > 0 ? args[0] : "stubs/frames/data"), args.length > 1 ? Integer.parseInt(args[1]) : 8089);
        System.out.println("frames server at " + base);
    }

    private File[] categories() {
        File[] found = folder.listFiles(File::isDirectory);
        if (found == null) return new File[0];
        Arrays.sort(found);
        return found;
    }

    private static File[] frames(File category) {
        File[] found = category.listFiles((dir, name) -> name.endsWith(".png"));
        if (found == null) return new File[0];
        Arrays.sort(found);
        return found;
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> values = new HashMap<>();
        String query = exchange.getRequestURI().getQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int split = pair.indexOf('=');
                if (split > 0) values.put(pair.substring(0, split), pair.substring(split + 1));
            }
        }
        return values;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.startsWith("/api/application/")) {
                List<Map<String, Object>> list = new ArrayList<>();
                int total = 0;
                for (File category : categories()) {
                    String[] idName = category.getName().split("-", 2);
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("id", Long.parseLong(idName[0]));
                    item.put("category_name", idName.length > 1 ? idName[1] : idName[0]);
                    item.put("number_frames", frames(category).length);
                    total += frames(category).length;
                    list.add(item);
                }
                Map<String, Object> body = new LinkedHashMap<>();
                body.put("number_frames", total);
                body.put("categories", list);
                send(exchange, "application/json", new Gson().toJson(body).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/api/frame/flower/")) {
                Map<String, String> query = query(exchange);
                int limit = Integer.parseInt(query.getOrDefault("limit", "40"));
                int offset = Integer.parseInt(query.getOrDefault("offset", "0"));
                List<Map<String, Object>> results = new ArrayList<>();
                for (File category : categories()) {
                    if (!category.getName().split("-", 2)[0].equals(query.get("category_id"))) continue;
                    File[] frames = frames(category);
                    for (int i = offset; i < Math.min(frames.length, offset + limit); i++) {
                        String name = frames[i].getName();
                        String url = base + "files/" + category.getName() + "/" + name;
                        Map<String, Object> frame = new LinkedHashMap<>();
                        frame.put("image_thumbnail_url", url);
                        frame.put("image_url", url);
                        frame.put("number_frame", Integer.parseInt(name.substring(name.lastIndexOf('_') + 1, name.length() - 4)));
                        results.add(frame);
                    }
                }
                send(exchange, "application/json", new Gson().toJson(java.util.Collections.singletonMap("results", results)).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/files/") && !path.contains("..")) {
                File file = new File(folder, path.substring("/files/".length()));
                if (file.isFile()) send(exchange, "image/png", Files.readAllBytes(file.toPath()));
                else send(exchange, 404, "text/plain", new byte[0]);
            } else {
                send(exchange, 404, "text/plain", new byte[0]);
            }
        } catch (RuntimeException e) {
            send(exchange, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        send(exchange, 200, type, body);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
