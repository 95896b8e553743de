/*
 * Part of the com.elpis.libhtmlparser stand-in (see HTMLParser): a filter registered with
 * BaseElement.addElementFilterFor. For a script, accepting it has its body parsed as markup.
 */
package com.elpis.libhtmlparser;

import com.elpis.libhtmlparser.elements.BaseElement;

public interface ElementFilter {
	boolean accept(BaseElement element);
}
