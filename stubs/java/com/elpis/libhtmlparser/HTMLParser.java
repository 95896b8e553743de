/*
 * Stand-in for com.elpis.libhtmlparser, an outside HTML parser that no package registry serves.
 * A small working parser written from what this app calls: elements keep the page's own nesting
 * and markup, text between tags is not kept as nodes.
 */
package com.elpis.libhtmlparser;

import com.elpis.libhtmlparser.elements.AnchorElement;
import com.elpis.libhtmlparser.elements.BaseElement;
import com.elpis.libhtmlparser.elements.DivElement;
import com.elpis.libhtmlparser.elements.LiElement;
import com.elpis.libhtmlparser.elements.ScriptElement;
import com.elpis.libhtmlparser.elements.SectionElement;
import com.elpis.libhtmlparser.elements.TableElement;
import com.elpis.libhtmlparser.elements.UlElement;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HTMLParser {

	private static final List<String> NO_END_TAG = Arrays.asList("img", "br", "hr", "input", "meta", "link");
	private static final Pattern ATTRIBUTE = Pattern
			.compile("([^\\s=/]+)(?:\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)'|([^\\s\"'>]+)))?");

	/**
	 * Parses a whole page and returns its root, whose children are the page's top elements. Rebuilds
	 * BaseElement.classList and the index that BaseElement.get reads.
	 */
	public static BaseElement parse(String html) {
		BaseElement root = new BaseElement();
		root.tagName = "";
		root.innerHTML = html;
		Vector<BaseElement> all = new Vector<BaseElement>();
		parseInto(root, html, all);
		BaseElement.rebuildIndex(all);
		return root;
	}

	private static void parseInto(BaseElement root, String html, Vector<BaseElement> all) {
		Vector<BaseElement> open = new Vector<BaseElement>();
		Vector<Integer> starts = new Vector<Integer>();
		open.add(root);
		starts.add(0);
		int i = 0;
		while ((i = html.indexOf('<', i)) >= 0) {
			if (html.startsWith("<!--", i)) {
				int end = html.indexOf("-->", i);
				i = end < 0 ? html.length() : end + 3;
				continue;
			}
			int close = html.indexOf('>', i);
			if (close < 0) {
				break;
			}
			String tag = html.substring(i + 1, close).trim();
			if (tag.startsWith("/")) {
				String name = tag.substring(1).trim().toLowerCase();
				for (int k = open.size() - 1; k > 0; k--) {
					if (open.get(k).tagName.equals(name)) {
						while (open.size() > k) {
							closeLast(open, starts, html, i);
						}
						break;
					}
				}
			} else if (!tag.isEmpty() && Character.isLetter(tag.charAt(0))) {
				BaseElement element = startElement(tag);
				open.lastElement().childNode.add(element);
				all.add(element);
				if (element instanceof ScriptElement) {
					int end = html.indexOf("</script", close + 1);
					end = end < 0 ? html.length() : end;
					element.innerHTML = html.substring(close + 1, end);
					if (BaseElement.isAccepted(element)) {
						parseInto(element, element.innerHTML, all);
					}
					i = end;
					continue;
				}
				if (!tag.endsWith("/") && !NO_END_TAG.contains(element.tagName)) {
					open.add(element);
					starts.add(close + 1);
				}
			}
			i = close + 1;
		}
		while (open.size() > 1) {
			closeLast(open, starts, html, html.length());
		}
	}

	private static void closeLast(Vector<BaseElement> open, Vector<Integer> starts, String html, int end) {
		BaseElement element = open.remove(open.size() - 1);
		element.innerHTML = html.substring(starts.remove(starts.size() - 1), end);
	}

	private static BaseElement startElement(String tag) {
		String name = tag.split("[\\s/]", 2)[0].toLowerCase();
		BaseElement element;
		switch (name) {
		case "div": element = new DivElement(); break;
		case "a": element = new AnchorElement(); break;
		case "section": element = new SectionElement(); break;
		case "table": element = new TableElement(); break;
		case "ul": element = new UlElement(); break;
		case "li": element = new LiElement(); break;
		case "script": element = new ScriptElement(); break;
		default: element = new BaseElement();
		}
		element.tagName = name;
		Matcher m = ATTRIBUTE.matcher(tag.substring(name.length()));
		while (m.find()) {
			String value = m.group(2) != null ? m.group(2) : m.group(3) != null ? m.group(3) : m.group(4);
			element.attributes.put(m.group(1).toLowerCase(), value == null ? "" : value);
		}
		return element;
	}
}
