/* Part of the com.elpis.libhtmlparser stand-in (see HTMLParser): a <script> element. */
package com.elpis.libhtmlparser.elements;

public class ScriptElement extends BaseElement {
}
