/*
 * Holds components grouped in lists keyed by their exact runtime class, and round-trips them
 * through JSON. add files each component under its getClass(), so get, has and getFirst find it
 * only under that exact class, not under a supertype or interface. toJSON writes every component
 * as an object tagged with its class name into a "__mcomponents__" array. updateFrom first empties
 * the map, then rebuilds each entry by reflective no-argument construction followed by the
 * component's own updateFrom.
 */
package de.zalvatra.app.model.components;

import de.belvivel.kvdbmodel.IJson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class AMComponentModel implements IJson, Serializable {

	/**
	 * Keyed by concrete class; a key can stay mapped to an empty list after remove(T), which is
	 * why has also checks the size.
	 */
	private Map<Class<? extends IComponent>, List<IComponent>> componentMap = new HashMap<Class<? extends IComponent>, List<IComponent>>();

	@SuppressWarnings("unchecked")
	public <T extends IComponent> List<T> get(Class<T> c) {
		// Returns null, not an empty list, for a class never added or dropped with remove(Class).
		return (List<T>) componentMap.get(c);
	}

	public <T extends IComponent> boolean has(Class<T> c) {
		return componentMap.containsKey(c) && componentMap.get(c).size() > 0;
	}

	public <T extends IComponent> T getFirst(Class<T> c) {
		List<T> list = get(c);
		if (list != null && list.size() > 0) {
			return list.get(0);
		}
		return null;
	}

	public void clear() {
		componentMap.clear();
	}

	public <T extends IComponent> void add(T c) {
		if (!componentMap.containsKey(c.getClass())) {
			componentMap.put(c.getClass(), new ArrayList<IComponent>());
		}
		componentMap.get(c.getClass()).add(c);
	}

	public <T extends IComponent> void remove(Class<T> c) {
		if (componentMap.containsKey(c)) {
			componentMap.remove(c);
		}
	}

	public <T extends IComponent> T removeFirst(Class<T> c) {
		return remove(getFirst(c));
	}

	public <T extends IComponent> T remove(T c) {
		if (c == null)
			return null;
		// Only the first equal element is removed from that class's list, and the argument is
		// returned whether or not it was found, so removeFirst yields null only when nothing of
		// that class exists.
		if (has(c.getClass())) {
			get(c.getClass()).remove(c);
		}
		return c;
	}

	@SuppressWarnings("unchecked")
	protected <T extends IComponent> T getOrCreate(Class<T> c) {
		if (!componentMap.containsKey(c)) {
			componentMap.put(c, new ArrayList<IComponent>());
		}
		List<T> list = (List<T>) componentMap.get(c);
		T component = null;
		if (list.size() > 0) {
			component = list.get(0);
		} else {
			try {
				component = c.newInstance();
				list.add(component);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return component;
	}

	@SuppressWarnings("unchecked")
	@Override
	public boolean updateFrom(JSONObject o) throws JSONException {
		componentMap.clear();
		boolean ret = true;
		if (!o.isNull("__mcomponents__")) {
			JSONArray arr = o.getJSONArray("__mcomponents__");
			int len = arr.length();
			for (int ii = 0; ii < len; ii++) {
				JSONObject cjson = arr.getJSONObject(ii);
				try {
					Class<? extends IComponent> clazz = (Class<? extends IComponent>) Class.forName(cjson.getString("__class__"));
					IComponent c = clazz.newInstance();
					// A rejected component, an unknown class name or a failed construction makes
					// the whole result false, but the loop still goes on with the remaining
					// entries.
					if (c.updateFrom(cjson)) {
						add(c);
					} else {
						ret = false;
					}
				} catch (Exception e) {
					e.printStackTrace();
					ret = false;
				}
			}
		}
		return ret;
	}

	@Override
	public boolean toJSON(JSONObject o) throws JSONException {
		JSONArray arr = new JSONArray();
		for (Map.Entry<Class<? extends IComponent>, List<IComponent>> entry : componentMap.entrySet()) {
			for (IComponent c : entry.getValue()) {
				JSONObject cjson = new JSONObject();
				cjson.put("__class__", entry.getKey().getCanonicalName());
				c.toJSON(cjson);
				arr.put(cjson);
			}
		}
		if (arr.length() > 0) {
			o.put("__mcomponents__", arr);
		}
		return true;
	}

}
