/* Part of the com.elpis.libhtmlparser stand-in (see HTMLParser): a <div> element. */
package com.elpis.libhtmlparser.elements;

public class DivElement extends BaseElement {
}
