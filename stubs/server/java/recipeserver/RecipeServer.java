// Stand-in for the recipe API server that CookApi calls (GET {base}cook/list) and for the picture host its
// answers point at. Test-side only: it runs on the loopback interface, answers from stubs/server/recipes.json
// and serves the placeholder pictures in stubs/server/img. Paths are relative to the working directory, which
// must be the project root.
package recipeserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class RecipeServer {

    private static final Path DATA_FILE = Paths.get("stubs", "server", "recipes.json");
    private static final Path IMAGE_DIR = Paths.get("stubs", "server", "img");

    private final HttpServer server;
    private final JsonArray recipes;

    private RecipeServer(HttpServer server, JsonArray recipes) {
        this.server = server;
        this.recipes = recipes;
    }

    /** Reads the recipe file and starts serving on 127.0.0.1 at a free port. */
    public static RecipeServer start() {
        try (Reader reader = Files.newBufferedReader(DATA_FILE, StandardCharsets.UTF_8)) {
            JsonArray recipes = JsonParser.parseReader(reader).getAsJsonArray();
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            RecipeServer server = new RecipeServer(http, recipes);
            http.createContext("/api/", server::handle);
            http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The API base, ending with '/': "http://127.0.0.1:PORT/api/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring("/api/".length());
            if (path.equals("cook/list")) {
                serveList(exchange);
            } else if (path.matches("img/[A-Za-z0-9_-]+\\.png") && Files.isRegularFile(IMAGE_DIR.resolve(path.substring(4)))) {
                send(exchange, 200, "image/png", Files.readAllBytes(IMAGE_DIR.resolve(path.substring(4))));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            exchange.close();
        }
    }

    /** Answers page P of R rows of the recipes, of category id when given, in RE_CookList's shape. */
    private void serveList(HttpExchange exchange) throws IOException {
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        int page;
        int rows;
        try {
            page = Integer.parseInt(query.getOrDefault("page", "1"));
            rows = Integer.parseInt(query.getOrDefault("rows", "20"));
        } catch (NumberFormatException e) {
            page = rows = 0;
        }
        if (page < 1 || rows < 1) {
            send(exchange, 400, "text/plain", "bad page or rows".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String classid = query.get("id");
        JsonArray matches = new JsonArray();
        for (JsonElement recipe : recipes) {
            if (classid == null || classid.equals(recipe.getAsJsonObject().get("classid").getAsString())) {
                matches.add(recipe);
            }
        }
        JsonArray tngou = new JsonArray();
        for (long i = (long) (page - 1) * rows; i < Math.min(matches.size(), (long) page * rows); i++) {
            tngou.add(withAbsolutePictures(matches.get((int) i).getAsJsonObject()));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "0");
        answer.addProperty("total", String.valueOf(matches.size()));
        answer.add("tngou", tngou);
        send(exchange, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** A copy of the recipe whose picture names (its own and its steps') are URLs on this server. */
    private JsonObject withAbsolutePictures(JsonObject recipe) {
        JsonObject copy = recipe.deepCopy();
        copy.addProperty("pic", baseUrl() + copy.get("pic").getAsString());
        for (JsonElement step : copy.getAsJsonArray("process")) {
            JsonObject s = step.getAsJsonObject();
            s.addProperty("pic", baseUrl() + s.get("pic").getAsString());
        }
        return copy;
    }

    private static Map<String, String> parseQuery(String rawQuery) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return query;
    }

    private static void send(HttpExchange exchange, int code, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
