/* Part of the com.elpis.libhtmlparser stand-in (see HTMLParser): a <a> element. */
package com.elpis.libhtmlparser.elements;

public class AnchorElement extends BaseElement {
}
