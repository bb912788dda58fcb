package com.welbelia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in's in-memory data: named tables of JSON rows. Seeded from every *.json file of the
 * data folder, each shaped {"tableName": [ {row}, ... ], ...}; rows of the same table from several
 * files are joined. Handlers change the live lists; nothing is written back to disk.
 * Calls reach handlers one at a time (Backend locks the store), so handlers need no locking.
 */
public class Store {

    /** Table of the sessions: rows {"Token": ..., "UserId": ...}. Seeds may hold some. */
    public static final String SESSIONS = "sessions";

    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private final Map<String, Long> lastIds = new HashMap<>();

    public Store() {
    }

    /** Loads every *.json file of the folder, in name order. A missing folder loads nothing. */
    public static Store load(File dataDir) throws IOException {
        Store store = new Store();
        File[] files = dataDir == null ? null : dataDir.listFiles();
        if (files == null) {
            return store;
        }
        Arrays.sort(files);
        for (File f : files) {
            if (f.isFile() && f.getName().endsWith(".json")) {
                try (Reader r = new InputStreamReader(Files.newInputStream(f.toPath()), StandardCharsets.UTF_8)) {
                    store.seed(new JsonParser().parse(r).getAsJsonObject());
                } catch (RuntimeException e) {
                    throw new IOException("bad seed file " + f + ": " + e.getMessage(), e);
                }
            }
        }
        return store;
    }

    /** Adds the rows of {"tableName": [ {row}, ... ], ...} to the tables. */
    public void seed(JsonObject data) {
        for (Map.Entry<String, JsonElement> e : data.entrySet()) {
            List<JsonObject> rows = table(e.getKey());
            JsonArray array = e.getValue().getAsJsonArray();
            for (JsonElement row : array) {
                rows.add(row.getAsJsonObject());
            }
        }
    }

    /** The live, mutable rows of a table; an absent table is created empty. */
    public List<JsonObject> table(String name) {
        List<JsonObject> rows = tables.get(name);
        if (rows == null) {
            rows = new ArrayList<>();
            tables.put(name, rows);
        }
        return rows;
    }

    /** The first row whose field, read as a string, equals value; null when there is none. */
    public JsonObject find(String table, String field, String value) {
        for (JsonObject row : table(table)) {
            if (value != null && value.equals(str(row, field))) {
                return row;
            }
        }
        return null;
    }

    /** Every row whose field, read as a string, equals value. */
    public List<JsonObject> findAll(String table, String field, String value) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject row : table(table)) {
            if (value != null && value.equals(str(row, field))) {
                result.add(row);
            }
        }
        return result;
    }

    /**
     * A new numeric id for the table, above every number found in its rows' id fields (fields
     * whose name ends in "id", any case) and above every id given out before.
     */
    public String nextId(String table) {
        long max = lastIds.containsKey(table) ? lastIds.get(table) : 0;
        for (JsonObject row : table(table)) {
            for (Map.Entry<String, JsonElement> e : row.entrySet()) {
                if (e.getKey().toLowerCase().endsWith("id") && e.getValue().isJsonPrimitive()) {
                    try {
                        max = Math.max(max, Long.parseLong(e.getValue().getAsString().trim()));
                    } catch (NumberFormatException ignored) {
                        // not a number: not an id this counter follows
                    }
                }
            }
        }
        lastIds.put(table, max + 1);
        return String.valueOf(max + 1);
    }

    /** One page (1-based) of pageSize items; empty past the end. */
    public static <T> List<T> page(List<T> all, int page1Based, int pageSize) {
        int from = (page1Based - 1) * pageSize;
        if (from < 0 || from >= all.size() || pageSize <= 0) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize)));
    }

    /** A field of a row as a string (numbers and booleans in their text form); null when absent or null. */
    public static String str(JsonObject row, String field) {
        if (row == null) {
            return null;
        }
        JsonElement e = row.get(field);
        if (e == null || e.isJsonNull()) {
            return null;
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }
}
