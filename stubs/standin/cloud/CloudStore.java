/*
 * The cloud stand-in's memory: tables of JSON rows, each row given an "id" when it is added.
 */
package standin.cloud;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class CloudStore {
    private final Map<String, List<JSONObject>> tables = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong(1000);

    private List<JSONObject> table(String name) {
        return tables.computeIfAbsent(name, key -> new ArrayList<>());
    }

    /** Adds a copy of the row with a new id and returns it. */
    public synchronized JSONObject add(String table, Map<String, Object> row) {
        JSONObject added = new JSONObject(new java.util.LinkedHashMap<>(row));
        added.put("id", ids.incrementAndGet());
        table(table).add(added);
        return added;
    }

    /** The rows whose field equals the value; a null field lists the whole table, a null value matches nothing. */
    public synchronized List<JSONObject> list(String table, String field, Object value) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject row : table(table)) {
            if (field == null || value != null && Objects.equals(String.valueOf(row.get(field)), String.valueOf(value))) rows.add(row);
        }
        return rows;
    }

    public synchronized JSONObject find(String table, String field, Object value) {
        List<JSONObject> rows = list(table, field, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Merges the fields into the row whose key field matches, adding the row when there is none. */
    public synchronized JSONObject put(String table, String key, Map<String, Object> fields) {
        JSONObject row = find(table, key, fields.get(key));
        if (row == null) return add(table, fields);
        row.putAll(fields);
        return row;
    }

    public synchronized boolean remove(String table, String field, Object value) {
        return table(table).removeAll(list(table, field, value));
    }
}
