package com.rendavel.filter;

import com.elpis.libhtmlparser.ElementFilter;
import com.elpis.libhtmlparser.elements.BaseElement;

import java.util.regex.Pattern;

/**
 * Accepts a script whose text writes markup, so that an embed written by a script is parsed into
 * elements.
 */
public class ScriptFilter implements ElementFilter {

	private static final Pattern TAG = Pattern.compile("<[a-zA-Z][^>]*>");

	@Override
	public boolean accept(BaseElement element) {
		return TAG.matcher(element.innerHTML).find();
	}
}
