/* Part of the com.elpis.libhtmlparser stand-in (see HTMLParser): a <li> element. */
package com.elpis.libhtmlparser.elements;

public class LiElement extends BaseElement {
}
