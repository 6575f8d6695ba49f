/*
 * Stand-in for the app's web service, on the JDK's HttpServer on this machine. It answers every
 * address that com.zalnoren.utilities.Urls builds from stubs/data/service.json, for the one
 * application chosen when it starts, and keeps what requests change (favorites, subscriptions) while it runs.
 */
package com.zalnoren.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubService {
    public static final int PORT = 8089;
    private static final Path DATA = Paths.get("stubs", "data");
    private static final Pattern PATH = Pattern.compile("/api/(\\w+)(?:/(\\d+))?(?:/(\\w+))?");

    private final HttpServer server;
    private final JSONObject data;
    private final String applicationName;
    private final Set<Integer> favorites = new HashSet<>();
    private final Map<String, Set<Integer>> subscriptions = new HashMap<>();

    private StubService(String applicationName) throws IOException, JSONException {
        this.applicationName = applicationName;
        this.data = new JSONObject(new String(Files.readAllBytes(DATA.resolve("service.json")), StandardCharsets.UTF_8));
        if (!data.getJSONObject("Applications").has(applicationName)) {
            throw new IllegalArgumentException("No application " + applicationName + " in service.json");
        }
        this.server = HttpServer.create(new InetSocketAddress("localhost", PORT), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the service for one application of service.json: organization, single, transition or inactive. */
    public static StubService start(String applicationName) throws IOException, JSONException {
        return new StubService(applicationName);
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? args[0] : "organization");
        System.out.println("Stand-in service on http://localhost:" + PORT + "/api/ for " + (args.length > 0 ? args[0] : "organization"));
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        int status = 200;
        try {
            if (path.startsWith("/images/")) {
                body = Files.readAllBytes(DATA.resolve(path.substring(1)));
            } else {
                Object answer = answer(exchange.getRequestMethod(), path, exchange.getRequestURI().getQuery());
                if (answer == null) {
                    status = 404;
                    answer = new JSONObject().put("Message", "Not found: " + path);
                }
                body = answer.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (JSONException | IOException e) {
            status = 500;
            body = String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Object answer(String method, String path, String query) throws JSONException {
        Matcher matcher = PATH.matcher(path);
        if (!matcher.matches()) {
            return null;
        }
        String kind = matcher.group(1);
        int id = matcher.group(2) == null ? 0 : Integer.parseInt(matcher.group(2));
        String part = matcher.group(3);
        switch (kind) {
            case "applications":
                return new JSONObject().putOpt("Application", application(parameter(query, "sportType")));
            case "events":
                return eventAnswer(method, event(id), part, query);
            case "games":
                return new JSONObject().put("Game", find("Games", id));
            case "divisions":
                return new JSONObject().put("Pools", find("Divisions", id).getJSONArray("Pools"));
            case "teams":
                JSONArray games = new JSONArray();
                for (JSONObject game : all("Games")) {
                    if (game.getJSONObject("HomeTeam").getInt("Id") == id || game.getJSONObject("AwayTeam").getInt("Id") == id) {
                        games.put(game);
                    }
                }
                return new JSONObject().put("Team", find("Teams", id)).put("Games", games);
            case "messages":
                return id == 0 ? new JSONObject().put("Messages", data.getJSONArray("ApplicationMessages")) : new JSONObject().put("Message", find("Messages", id));
            case "favorites":
                return new JSONObject().put("Events", events(favorites));
            case "subscriptions":
                Set<Integer> followed = new HashSet<>();
                for (String key : new String[] { parameter(query, "phone"), parameter(query, "email") }) {
                    followed.addAll(subscriptions.getOrDefault(key, new HashSet<>()));
                }
                return new JSONObject().put("Events", events(followed));
            default:
                return null;
        }
    }

    /**
     * An event with its upgrade, its favorite or subscription as the method asks, or one of its
     * parts: events/1/games answers {"Games": [...]}.
     */
    private Object eventAnswer(String method, JSONObject event, String part, String query) throws JSONException {
        if (event == null) {
            return null;
        }
        int id = event.getInt("Id");
        if (part == null) {
            JSONObject application = data.getJSONObject("Applications").optJSONObject(applicationName);
            int upgrade = application == null ? 0 : application.optInt("EventUpgrade");
            return new JSONObject().put("Event", event).put("EventUpgrade", upgrade > 0 ? event(upgrade) : new JSONObject());
        } else if (part.equals("favorite")) {
            if (method.equals("POST")) {
                favorites.add(id);
            } else if (method.equals("DELETE")) {
                favorites.remove(id);
            }
            return new JSONObject().put("IsSubscribed", favorites.contains(id));
        } else if (part.equals("subscriptions") && method.equals("POST")) {
            for (String key : new String[] { parameter(query, "phone"), parameter(query, "email") }) {
                if (key != null && !key.isEmpty()) {
                    subscriptions.computeIfAbsent(key, k -> new HashSet<>()).add(id);
                }
            }
            return new JSONObject().put("Subscribed", true);
        }
        String name = Character.toUpperCase(part.charAt(0)) + part.substring(1);
        return new JSONObject().put(name, event.has(name) ? event.get(name) : new JSONArray());
    }

    /** The stored objects of a collection, across the application's messages and every event. */
    private List<JSONObject> all(String collection) throws JSONException {
        List<JSONArray> arrays = new ArrayList<>();
        if (collection.equals("Messages")) {
            arrays.add(data.getJSONArray("ApplicationMessages"));
        }
        JSONArray events = data.getJSONArray("Events");
        for (int i = 0; i < events.length(); i++) {
            arrays.add(events.getJSONObject(i).optJSONArray(collection));
        }
        List<JSONObject> found = new ArrayList<>();
        for (JSONArray array : arrays) {
            for (int i = 0; array != null && i < array.length(); i++) {
                found.add(array.getJSONObject(i));
            }
        }
        return found;
    }

    private JSONObject find(String collection, int id) throws JSONException {
        for (JSONObject item : all(collection)) {
            if (item.getInt("Id") == id) {
                return item;
            }
        }
        return null;
    }

    private JSONArray events(Set<Integer> ids) throws JSONException {
        JSONArray events = new JSONArray();
        for (int id : new TreeSet<>(ids)) {
            events.put(event(id));
        }
        return events;
    }

    /**
     * The chosen application with the asked sport (else its first) selected and that sport's
     * events, or its single event and upgrade; null for an inactive organization.
     */
    private JSONObject application(String sportType) throws JSONException {
        JSONObject stored = data.getJSONObject("Applications").optJSONObject(applicationName);
        if (stored == null) {
            return null;
        }
        JSONObject application = new JSONObject(stored.toString());
        application.put("Logo", image(stored.optString("Logo", null)));
        JSONArray sports = stored.optJSONArray("Sports");
        if (sports != null && sports.length() > 0) {
            int selected = sportType != null ? Integer.parseInt(sportType) : sports.getJSONObject(0).getInt("Type");
            application.put("SelectedSport", selected);
            JSONArray events = new JSONArray();
            JSONArray ids = stored.optJSONArray("EventIds");
            for (int i = 0; ids != null && i < ids.length(); i++) {
                JSONObject event = event(ids.getInt(i));
                if (event.getInt("SportId") == selected) {
                    events.put(event);
                }
            }
            application.put("Events", events);
        }
        if (stored.has("Event")) {
            application.put("Event", event(stored.getInt("Event")));
            application.put("EventUpgrade", event(stored.getInt("EventUpgrade")));
        }
        return application;
    }

    /** The stored event with its logo's full address and whether it is a favorite; null when unknown. */
    private JSONObject event(int id) throws JSONException {
        JSONArray events = data.getJSONArray("Events");
        for (int i = 0; i < events.length(); i++) {
            if (events.getJSONObject(i).getInt("Id") == id) {
                JSONObject event = new JSONObject(events.getJSONObject(i).toString());
                event.put("Logo", image(event.optString("Logo", null)));
                return event.put("IsSubscribed", favorites.contains(id));
            }
        }
        return null;
    }

    private static String image(String name) {
        return name == null ? null : "http://localhost:" + PORT + "/" + name;
    }

    private static String parameter(String query, String name) {
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] parts = pair.split("=", 2);
            if (parts[0].equals(name) && parts.length == 2) {
                return java.net.URLDecoder.decode(parts[1], StandardCharsets.UTF_8);
            }
        }
        return null;
    }
}
