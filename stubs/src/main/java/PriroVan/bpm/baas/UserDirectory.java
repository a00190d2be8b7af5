/*
 * Stand-in for the engine's user directory (the BAAS user, role and authentication-option tables):
 * reads the store tables "users", "roles", "userauth" and "authoptions" and keeps the user logged
 * in on the current thread. Shared by the baas, BL, Authentication and Organization stand-ins.
 */
package PriroVan.bpm.baas;

import PriroVan.StandIn.EngineStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class UserDirectory {

	private static final ThreadLocal<Map<String, Object>> CURRENT = new ThreadLocal<Map<String, Object>>();

	private UserDirectory() {
	}

	/** The user row of the given domain and user name (case insensitive), or null. */
	public static Map<String, Object> findUser(String domain, String userName) {
		for (Map<String, Object> row : EngineStore.get().table("users")) {
			if (String.valueOf(row.get("userName")).equalsIgnoreCase(userName)
					&& (domain == null || domain.isEmpty() || String.valueOf(row.get("domain")).equalsIgnoreCase(domain))) {
				return row;
			}
		}
		return null;
	}

	/** The user row of the id, or null. */
	public static Map<String, Object> findUser(int idUser) {
		return EngineStore.get().findOne("users", "id", idUser);
	}

	/** The userauth row of the user; one is added when the user has none. */
	public static Map<String, Object> auth(int idUser) {
		Map<String, Object> row = EngineStore.get().findOne("userauth", "idUser", idUser);
		if (row == null) {
			row = new HashMap<String, Object>();
			row.put("idUser", idUser);
			row.put("expired", false);
			row.put("failedAttempts", 0);
			EngineStore.get().insert("userauth", row);
		}
		return row;
	}

	/** The names of the roles of a user row. */
	@SuppressWarnings("unchecked")
	public static List<String> roles(Map<String, Object> user) {
		Object roles = user.get("roles");
		if (roles instanceof List) {
			List<String> names = new ArrayList<String>();
			for (Object role : (List<Object>) roles) {
				names.add(String.valueOf(role));
			}
			return names;
		}
		return Collections.emptyList();
	}

	/** The role rows of a user row. */
	public static List<Map<String, Object>> roleRows(Map<String, Object> user) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (String name : roles(user)) {
			Map<String, Object> role = EngineStore.get().findOne("roles", "name", name);
			if (role != null) {
				rows.add(role);
			}
		}
		return rows;
	}

	/** The value of an authentication option, or null. */
	public static Object option(String name) {
		Map<String, Object> row = EngineStore.get().findOne("authoptions", "name", name);
		return row == null ? null : row.get("value");
	}

	/** The value of an authentication option as text ("" when missing). */
	public static String optionText(String name) {
		Object value = option(name);
		return value == null ? "" : String.valueOf(value);
	}

	public static boolean flag(Map<String, Object> row, String column) {
		Object value = row.get(column);
		return value instanceof Boolean ? (Boolean) value : value != null && Boolean.parseBoolean(value.toString());
	}

	public static int number(Map<String, Object> row, String column) {
		Object value = row.get(column);
		return value instanceof Number ? ((Number) value).intValue() : value == null || value.toString().isEmpty() ? 0 : Integer.parseInt(value.toString());
	}

	public static String text(Map<String, Object> row, String column) {
		Object value = row.get(column);
		return value == null ? null : value.toString();
	}

	/** The user row logged in on this thread, or null. */
	public static Map<String, Object> current() {
		return CURRENT.get();
	}

	public static void setCurrent(Map<String, Object> user) {
		CURRENT.set(user);
	}
}
