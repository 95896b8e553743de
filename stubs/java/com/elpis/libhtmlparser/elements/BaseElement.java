/*
 * Part of the com.elpis.libhtmlparser stand-in (see HTMLParser): one element of a parsed page.
 */
package com.elpis.libhtmlparser.elements;

import com.elpis.libhtmlparser.ElementFilter;

import java.util.HashMap;
import java.util.Vector;

public class BaseElement {

	/** The elements of the last parse under their whole class attribute, in page order. */
	public static HashMap<String, Vector<BaseElement>> classList = new HashMap<String, Vector<BaseElement>>();
	private static HashMap<String, Vector<BaseElement>> index = new HashMap<String, Vector<BaseElement>>();
	private static final HashMap<Class<?>, Vector<ElementFilter>> filters = new HashMap<Class<?>, Vector<ElementFilter>>();

	public Vector<BaseElement> childNode = new Vector<BaseElement>();
	/** The markup between the start and the end tag, as the page writes it. */
	public String innerHTML = "";
	public String tagName;
	public HashMap<String, String> attributes = new HashMap<String, String>();

	public String getAttribute(String name) {
		return attributes.get(name);
	}

	/**
	 * The elements of the last parse under "tag class", followed for each child element by a space
	 * and the child's "tag class".
	 */
	public static Vector<BaseElement> get(String key) {
		return index.get(key);
	}

	public static void addElementFilterFor(Class<? extends BaseElement> type, ElementFilter filter) {
		if (!filters.containsKey(type)) {
			filters.put(type, new Vector<ElementFilter>());
		}
		filters.get(type).add(filter);
	}

	public static void clearGlobalFilters() {
		filters.clear();
	}

	public static boolean isAccepted(BaseElement element) {
		Vector<ElementFilter> registered = filters.get(element.getClass());
		if (registered != null) {
			for (ElementFilter filter : registered) {
				if (filter.accept(element)) {
					return true;
				}
			}
		}
		return false;
	}

	public static void rebuildIndex(Vector<BaseElement> elements) {
		HashMap<String, Vector<BaseElement>> classes = new HashMap<String, Vector<BaseElement>>();
		HashMap<String, Vector<BaseElement>> keys = new HashMap<String, Vector<BaseElement>>();
		for (BaseElement element : elements) {
			String className = element.getAttribute("class");
			if (className != null) {
				add(classes, className, element);
			}
			StringBuilder key = new StringBuilder(element.tagAndClass());
			for (BaseElement child : element.childNode) {
				key.append(' ').append(child.tagAndClass());
			}
			add(keys, key.toString(), element);
		}
		classList = classes;
		index = keys;
	}

	private static void add(HashMap<String, Vector<BaseElement>> map, String key, BaseElement element) {
		if (!map.containsKey(key)) {
			map.put(key, new Vector<BaseElement>());
		}
		map.get(key).add(element);
	}

	private String tagAndClass() {
		String className = getAttribute("class");
		return tagName + " " + (className == null ? "" : className);
	}
}
