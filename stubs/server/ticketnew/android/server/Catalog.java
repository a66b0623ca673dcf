/*
 * Part of the backend stand-in (see BackendServer): the gateway's APIs other than the account
 * ones (time, cities, cinemas, films, banners, notices, orders, config, push token, feedback),
 * each computed from data.json, the request and the calling user.
 */
package ticketnew.android.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import static ticketnew.android.server.BackendServer.ApiError;
import static ticketnew.android.server.BackendServer.INVALID;
import static ticketnew.android.server.BackendServer.imageUrl;
import static ticketnew.android.server.BackendServer.log;
import static ticketnew.android.server.BackendServer.required;
import static ticketnew.android.server.BackendServer.result;
import static ticketnew.android.server.BackendServer.text;

final class Catalog {
    /** The farthest a location may be from a city for locationCity to name it, in km. */
    private static final double CITY_RADIUS_KM = 150;
    private static final ZoneId ZONE = ZoneId.of("Asia/Kolkata");

    private final BackendServer server;
    private final Accounts accounts;

    Catalog(BackendServer server) {
        this.server = server;
        this.accounts = server.accounts;
    }

    void addApis(Map<String, BackendServer.Api> apis) {
        apis.put("ticketnew.app.system.time", request -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("result", System.currentTimeMillis());
            return answer;
        });
        apis.put("ticketnew.partner.app.location.allCities", request -> {
            JsonArray hots = new JsonArray();
            JsonArray all = new JsonArray();
            List<JsonObject> regions = server.list("regions");
            regions.sort(Comparator.comparing(region -> text(region, "name")));
            for (JsonObject region : regions) {
                if (region.get("hot").getAsBoolean()) {
                    hots.add(city(region));
                }
                all.add(city(region));
            }
            JsonObject answer = new JsonObject();
            answer.add("hots", hots);
            answer.add("all", all);
            return answer;
        });
        apis.put("ticketnew.partner.app.location.locationCity", this::locationCity);
        apis.put("ticketnew.partner.app.cinema.list", this::cinemaList);
        apis.put("ticketnew.partner.app.cinema.detail", request -> {
            Accounts.Account user = accounts.user(request, false);
            return theatre(cinema(required(request, "cinemaId")), user, null);
        });
        apis.put("ticketnew.partner.app.account.cinemaFavorite", request -> {
            Accounts.Account user = accounts.user(request, true);
            return mark(user.favorites, text(cinema(required(request, "cinemaId")), "id"), text(request, "favorite"));
        });
        apis.put("ticketnew.partner.app.banner.getValidBanner", request -> {
            String region = text(request, "regionId");
            List<String> positions = Arrays.asList(text(request, "position").split("\\|"));
            JsonArray banners = new JsonArray();
            for (JsonObject banner : server.list("banners")) {
                if (positions.contains(text(banner, "position")) && inRegion(banner, "regionIds", region)) {
                    JsonObject answer = banner.deepCopy();
                    answer.remove("regionIds");
                    answer.addProperty("url", imageUrl("banner/" + text(banner, "id")));
                    answer.addProperty("type", "IMAGE");
                    answer.addProperty("status", "VALID");
                    banners.add(answer);
                }
            }
            return banners;
        });
        apis.put("ticketnew.partner.app.system.notice", request -> {
            for (JsonObject notice : server.list("notices")) {
                if (text(notice, "regionId").equals(text(request, "regionId"))) {
                    JsonObject answer = notice.deepCopy();
                    answer.remove("regionId");
                    return answer;
                }
            }
            return new JsonObject();
        });
        apis.put("ticketnew.partner.app.movie.nowShowing", this::nowShowing);
        apis.put("ticketnew.partner.app.movie.comingSoon", this::comingSoon);
        apis.put("ticketnew.partner.app.movie.mostAwaited", request -> {
            List<JsonObject> films = films(text(request, "regionId"), false);
            films.sort(Comparator.comparingInt(this::interest).reversed());
            JsonArray movies = new JsonArray();
            for (JsonObject film : films) {
                JsonObject movie = new JsonObject();
                movie.add("id", film.get("id"));
                movie.add("displayName", film.get("displayName"));
                movie.addProperty("poster", imageUrl("movie/" + text(film, "id") + "/poster"));
                movie.addProperty("bigPoster", imageUrl("movie/" + text(film, "id") + "/big"));
                movie.addProperty("releaseDate", releaseDate(film));
                movies.add(movie);
            }
            return movies;
        });
        apis.put("ticketnew.partner.app.movie.search", request -> {
            String keyword = required(request, "keyword").toLowerCase(Locale.ENGLISH);
            String region = text(request, "regionId");
            JsonArray movies = new JsonArray();
            for (JsonObject film : server.list("films")) {
                String words = (text(film, "displayName") + "|" + text(film, "casts") + "|" + text(film, "director"))
                        .toLowerCase(Locale.ENGLISH);
                if (inRegion(film, "regions", region) && words.contains(keyword)) {
                    movies.add(film(film, null, region));
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("movies", movies);
            answer.addProperty("keyword", text(request, "keyword"));
            return answer;
        });
        apis.put("ticketnew.partner.app.movie.detail", request ->
                film(film(required(request, "movieId")), accounts.user(request, false), text(request, "regionId")));
        apis.put("ticketnew.app.movie.willWatch", request -> {
            Accounts.Account user = accounts.user(request, true);
            return mark(user.willWatch, text(film(required(request, "movieId")), "id"), text(request, "watch"));
        });
        apis.put("ticketnew.partner.app.order.getOrderCount", request -> {
            Accounts.Account user = accounts.user(request, true);
            JsonArray counts = new JsonArray();
            for (String status : required(request, "status").split("\\|")) {
                int count = 0;
                for (JsonObject order : user.orders) {
                    count += text(order, "status").equals(status) ? 1 : 0;
                }
                JsonObject answer = new JsonObject();
                answer.addProperty("status", status);
                answer.addProperty("count", count);
                answer.addProperty("message", count + " " + status.toLowerCase(Locale.ENGLISH) + " order(s)");
                counts.add(answer);
            }
            return counts;
        });
        apis.put("ticketnew.app.trade.confirmPendingOrder", request -> {
            Accounts.Account user = accounts.user(request, true);
            for (JsonObject order : user.orders) {
                String status = text(order, "status");
                if (text(order, "id").equals(text(request, "orderId")) && (status.equals("PENDING") || status.equals("UNPAY"))) {
                    order.addProperty("status", "SUCCESS");
                    JsonObject answer = order.deepCopy();
                    answer.addProperty("result", true);
                    return answer;
                }
            }
            throw new ApiError(INVALID, "No pending order " + text(request, "orderId"));
        });
        apis.put("ticketnew.partner.app.system.config", request -> {
            JsonObject config = server.data.getAsJsonObject("config");
            JsonObject answer = new JsonObject();
            answer.add("isShowBrandLogo", config.get("isShowBrandLogo"));
            answer.add("appVersion", config.get("version"));
            answer.add("appVersionCode", config.get("versionCode"));
            answer.add("isForceUpdate", config.get("forceUpdate"));
            answer.add("updateMessage", config.get("updateMessage"));
            answer.addProperty("regionCount", server.list("regions").size());
            answer.addProperty("cinemaCount", server.list("cinemas").size());
            answer.add("isPhonePe", config.get("isPhonePe"));
            return answer;
        });
        apis.put("ticketnew.app.system.firebaseToken", request -> {
            server.firebaseTokens.put(text(request, "appDevice"), required(request, "firebaseToken"));
            log("push token of device " + text(request, "appDevice"));
            return result();
        });
        apis.put("ticketnew.partner.app.account.feedback", request -> {
            JsonObject entry = new JsonObject();
            entry.addProperty("content", required(request, "content"));
            entry.addProperty("device", text(request, "appDevice"));
            Accounts.Account user = accounts.user(request, false);
            entry.addProperty("userId", user == null ? "" : user.userId);
            server.feedback.add(entry);
            log("feedback " + server.feedback.size() + ": " + entry);
            JsonObject answer = new JsonObject();
            answer.addProperty("data", String.valueOf(server.feedback.size()));
            return answer;
        });
    }

    /** Adds the id to the user's marks, or takes it off. */
    private static JsonObject mark(Set<String> marks, String id, String on) {
        if (Boolean.parseBoolean(on)) {
            marks.add(id);
        } else {
            marks.remove(id);
        }
        return result();
    }

    private static JsonObject city(JsonObject region) {
        JsonObject city = new JsonObject();
        city.add("id", region.get("id"));
        city.add("name", region.get("name"));
        return city;
    }

    /** The nearest city to the coordinates, within CITY_RADIUS_KM. */
    private Object locationCity(JsonObject request) throws ApiError {
        double latitude = Double.parseDouble(required(request, "latitude"));
        double longitude = Double.parseDouble(required(request, "longitude"));
        JsonObject nearest = null;
        double best = CITY_RADIUS_KM;
        for (JsonObject region : server.list("regions")) {
            double km = distance(latitude, longitude, region);
            if (km <= best) {
                best = km;
                nearest = region;
            }
        }
        if (nearest == null) {
            throw new ApiError(INVALID, "No city is served near this location");
        }
        JsonObject answer = city(nearest);
        answer.add("googleName", nearest.get("googleName"));
        return answer;
    }

    /** The region's cinemas, nearest first when a location is given, with the feature filter. */
    private Object cinemaList(JsonObject request) throws ApiError {
        Accounts.Account user = accounts.user(request, false);
        double[] location = null;
        if (!text(request, "latitude").isEmpty() && !text(request, "longitude").isEmpty()) {
            location = new double[]{Double.parseDouble(text(request, "latitude")), Double.parseDouble(text(request, "longitude"))};
        }
        List<JsonObject> theatres = new ArrayList<>();
        Set<String> features = new LinkedHashSet<>();
        for (JsonObject cinema : server.list("cinemas")) {
            if (text(cinema, "regionId").equals(text(request, "regionId"))) {
                theatres.add(theatre(cinema, user, location));
                for (JsonElement support : cinema.getAsJsonArray("supports")) {
                    features.add(support.getAsString());
                }
            }
        }
        theatres.sort(Comparator.comparingDouble((JsonObject theatre) -> theatre.get("distance").getAsDouble())
                .thenComparing(theatre -> text(theatre, "name")));
        JsonArray cinemas = new JsonArray();
        theatres.forEach(cinemas::add);
        JsonArray filters = new JsonArray();
        if (!features.isEmpty()) {
            filters.add(filter("Features", features));
        }
        JsonObject answer = new JsonObject();
        answer.add("cinemas", cinemas);
        answer.add("filters", filters);
        return answer;
    }

    /** A cinema as TheatreMo: its distance from the location in metres (-1 unknown), the user's favourite. */
    private static JsonObject theatre(JsonObject cinema, Accounts.Account user, double[] location) {
        JsonObject theatre = new JsonObject();
        for (String key : new String[]{"id", "name", "address", "tags", "notice"}) {
            theatre.add(key, cinema.get(key));
        }
        theatre.addProperty("latitude", text(cinema, "lat"));
        theatre.addProperty("longitude", text(cinema, "lng"));
        theatre.addProperty("distance", location == null ? -1
                : Math.round(distance(location[0], location[1], cinema) * 1000));
        theatre.addProperty("favorite", user != null && user.favorites.contains(text(cinema, "id")));
        theatre.addProperty("minTicket", 1);
        theatre.addProperty("maxTicket", 10);
        theatre.addProperty("status", "OPEN");
        JsonArray supports = new JsonArray();
        int sort = 0;
        for (JsonElement name : cinema.getAsJsonArray("supports")) {
            JsonObject support = new JsonObject();
            support.add("name", name);
            support.add("desc", name);
            support.addProperty("show", true);
            support.addProperty("sort", sort++);
            supports.add(support);
        }
        theatre.add("supports", supports);
        return theatre;
    }

    /** The region's films now showing, with filters built from their languages, formats and genres. */
    private Object nowShowing(JsonObject request) {
        List<JsonObject> films = films(text(request, "regionId"), true);
        JsonObject answer = filmList(films, null, text(request, "regionId"), text(request, "language"), text(request, "experience"));
        JsonArray filters = new JsonArray();
        filters.add(filter("Language", values(films, "languages")));
        filters.add(filter("Format", values(films, "versions")));
        filters.add(filter("Genre", values(films, "genres")));
        answer.add("filters", filters);
        return answer;
    }

    /** The region's coming films by release date, a page of them, with the user's will-watch marks. */
    private Object comingSoon(JsonObject request) throws ApiError {
        List<JsonObject> films = films(text(request, "regionId"), false);
        films.sort(Comparator.comparingLong(this::releaseDate));
        int size = text(request, "pageSize").isEmpty() ? films.size() : Integer.parseInt(text(request, "pageSize"));
        int index = text(request, "pageIndex").isEmpty() ? 1 : Math.max(1, Integer.parseInt(text(request, "pageIndex")));
        long from = Math.min(films.size(), (long) (index - 1) * size);
        List<JsonObject> page = films.subList((int) from, (int) Math.min(films.size(), from + size));
        JsonObject answer = filmList(page, accounts.user(request, false), text(request, "regionId"), "", "");
        Set<String> months = new LinkedHashSet<>();
        SimpleDateFormat month = new SimpleDateFormat("MMM yyyy", Locale.ENGLISH);
        month.setTimeZone(TimeZone.getTimeZone(ZONE));
        for (JsonObject film : films) {
            months.add(month.format(new Date(releaseDate(film))));
        }
        JsonArray filters = new JsonArray();
        filters.add(filter("Language", values(films, "languages")));
        filters.add(filter("Format", values(films, "versions")));
        filters.add(filter("Genre", values(films, "genres")));
        filters.add(filter("Release", months));
        answer.add("filters", filters);
        return answer;
    }

    private JsonObject filmList(List<JsonObject> films, Accounts.Account user, String region, String language, String format) {
        JsonArray movies = new JsonArray();
        for (JsonObject film : films) {
            if (has(film, "languages", language) && has(film, "versions", format)) {
                movies.add(film(film, user, region));
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("movies", movies);
        return answer;
    }

    /** A film as FilmMo: its release date from today, pictures, and one merge field per language and format. */
    private JsonObject film(JsonObject film, Accounts.Account user, String region) {
        JsonObject movie = new JsonObject();
        for (String key : new String[]{"id", "displayName", "certificate", "duration", "casts", "director", "languages", "versions", "genres"}) {
            movie.add(key, film.get(key));
        }
        String id = text(film, "id");
        movie.add("language", film.getAsJsonArray("languages").get(0));
        movie.add("version", film.getAsJsonArray("versions").get(0));
        JsonArray certificates = new JsonArray();
        certificates.add(film.get("certificate"));
        movie.add("certificates", certificates);
        movie.addProperty("releaseDate", releaseDate(film));
        movie.addProperty("synopsis", text(film, "displayName") + ", directed by " + text(film, "director") + ".");
        movie.addProperty("poster", imageUrl("movie/" + id + "/poster"));
        movie.addProperty("bigPoster", imageUrl("movie/" + id + "/big"));
        movie.addProperty("willWatch", user != null && user.willWatch.contains(id));
        int cinemas = 0;
        for (JsonObject cinema : server.list("cinemas")) {
            cinemas += text(cinema, "regionId").equals(region) ? 1 : 0;
        }
        movie.addProperty("scheduleCount", releaseDate(film) <= System.currentTimeMillis() ? cinemas : 0);
        JsonArray merge = new JsonArray();
        for (JsonElement language : film.getAsJsonArray("languages")) {
            for (JsonElement version : film.getAsJsonArray("versions")) {
                JsonObject field = new JsonObject();
                field.add("language", language);
                field.add("version", version);
                field.add("certificate", film.get("certificate"));
                merge.add(field);
            }
        }
        movie.add("mergeFields", merge);
        return movie;
    }

    /** The region's films, released or coming. */
    private List<JsonObject> films(String region, boolean released) {
        List<JsonObject> films = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (JsonObject film : server.list("films")) {
            if (inRegion(film, "regions", region) && (releaseDate(film) <= now) == released) {
                films.add(film);
            }
        }
        return films;
    }

    /** Noon (IST) of the day the film comes out, counted from today. */
    private long releaseDate(JsonObject film) {
        return LocalDate.now(ZONE).plusDays(film.get("releaseInDays").getAsLong()).atTime(12, 0)
                .atZone(ZONE).toInstant().toEpochMilli();
    }

    /** The film's base interest plus one for each user who will watch it. */
    private int interest(JsonObject film) {
        return film.get("interest").getAsInt() + accounts.willWatchCount(text(film, "id"));
    }

    private JsonObject film(String id) throws ApiError {
        for (JsonObject film : server.list("films")) {
            if (text(film, "id").equals(id)) {
                return film;
            }
        }
        throw new ApiError(INVALID, "No film " + id);
    }

    private JsonObject cinema(String id) throws ApiError {
        for (JsonObject cinema : server.list("cinemas")) {
            if (text(cinema, "id").equals(id)) {
                return cinema;
            }
        }
        throw new ApiError(INVALID, "No cinema " + id);
    }

    /** A filter: "All", then each value, without a desc (the coming-soon list shows a desc after the name). */
    private static JsonObject filter(String name, Set<String> values) {
        JsonArray list = new JsonArray();
        Set<String> all = new LinkedHashSet<>();
        all.add("All");
        all.addAll(values);
        for (String value : all) {
            JsonObject entry = new JsonObject();
            entry.addProperty("name", value);
            entry.addProperty("show", true);
            list.add(entry);
        }
        JsonObject filter = new JsonObject();
        filter.addProperty("name", name);
        filter.add("values", list);
        return filter;
    }

    private static Set<String> values(List<JsonObject> films, String key) {
        Set<String> values = new LinkedHashSet<>();
        for (JsonObject film : films) {
            for (JsonElement value : film.getAsJsonArray(key)) {
                values.add(value.getAsString());
            }
        }
        return values;
    }

    /** Whether the list under key holds the value; a blank or "All" value matches any. */
    private static boolean has(JsonObject object, String key, String value) {
        if (value.isEmpty() || value.equalsIgnoreCase("All")) {
            return true;
        }
        for (JsonElement element : object.getAsJsonArray(key)) {
            if (element.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    /** Whether an entry is for the region: its list under key names it, or it has no such list. */
    private static boolean inRegion(JsonObject object, String key, String region) {
        return !object.has(key) || has(object, key, region) && !region.isEmpty();
    }

    private static double distance(double latitude, double longitude, JsonObject place) {
        double lat1 = Math.toRadians(latitude);
        double lat2 = Math.toRadians(place.get("lat").getAsDouble());
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(place.get("lng").getAsDouble() - longitude);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
