/*
 * Stand-in for the BPM engine's database: the one in-memory store per JVM that every
 * engine stand-in in this module reads and writes (users, processes, tasks, forms,
 * entities with their rows, cases, work items, BAM figures).
 * Each table starts from the data file engine/<table>.json (a JSON array of objects)
 * shipped in this module, when there is one, and is kept in memory from then on.
 */
package PriroVan.StandIn;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.json.JSONArray;

public final class EngineStore {

	private static final EngineStore INSTANCE = new EngineStore();

	private final Map<String, List<Map<String, Object>>> tables = new HashMap<String, List<Map<String, Object>>>();

	private EngineStore() {
	}

	public static EngineStore get() {
		return INSTANCE;
	}

	/** The rows of a table, loaded from engine/<name>.json on first use; the list is live. */
	public synchronized List<Map<String, Object>> table(String name) {
		List<Map<String, Object>> rows = tables.get(name);
		if (rows == null) {
			rows = new ArrayList<Map<String, Object>>();
			InputStream in = EngineStore.class.getResourceAsStream("/engine/" + name + ".json");
			if (in != null) {
				Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
				JSONArray array = new JSONArray(scanner.hasNext() ? scanner.next() : "[]");
				scanner.close();
				for (int i = 0; i < array.length(); i++) {
					rows.add(new HashMap<String, Object>(array.getJSONObject(i).toMap()));
				}
			}
			tables.put(name, rows);
		}
		return rows;
	}

	/** Rows whose column holds the value (compared as text, so 1 and 1L match). */
	public synchronized List<Map<String, Object>> find(String name, String column, Object value) {
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> row : table(name)) {
			if (String.valueOf(row.get(column)).equals(String.valueOf(value))) {
				found.add(row);
			}
		}
		return found;
	}

	/** The first row whose column holds the value, or null. */
	public synchronized Map<String, Object> findOne(String name, String column, Object value) {
		List<Map<String, Object>> found = find(name, column, value);
		return found.isEmpty() ? null : found.get(0);
	}

	/** Adds a row; a row without an "id" gets the next whole number of its table. */
	public synchronized Map<String, Object> insert(String name, Map<String, Object> row) {
		if (row.get("id") == null) {
			row.put("id", nextId(name));
		}
		table(name).add(row);
		return row;
	}

	/** Removes the rows whose column holds the value; returns how many went. */
	public synchronized int delete(String name, String column, Object value) {
		List<Map<String, Object>> found = find(name, column, value);
		table(name).removeAll(found);
		return found.size();
	}

	/** One more than the largest numeric "id" of the table. */
	public synchronized long nextId(String name) {
		long max = 0;
		for (Map<String, Object> row : table(name)) {
			Object id = row.get("id");
			if (id instanceof Number) {
				max = Math.max(max, ((Number) id).longValue());
			}
		}
		return max + 1;
	}
}
