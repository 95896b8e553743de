/* Part of the com.elpis.libhtmlparser stand-in (see HTMLParser): a <section> element. */
package com.elpis.libhtmlparser.elements;

public class SectionElement extends BaseElement {
}
