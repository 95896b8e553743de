/* Part of the com.elpis.libhtmlparser stand-in (see HTMLParser): a <ul> element. */
package com.elpis.libhtmlparser.elements;

public class UlElement extends BaseElement {
}
