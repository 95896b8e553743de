/* Part of the com.elpis.libhtmlparser stand-in (see HTMLParser): a <table> element. */
package com.elpis.libhtmlparser.elements;

public class TableElement extends BaseElement {
}
