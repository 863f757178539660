/*
 * Extends IsHttpHeader so that a header name also carries its list of values.
 */
package com.brinetia.droidbridge.core;

import java.util.List;

public interface IsResponseHttpHeaderValue extends IsHttpHeader {

    List<String> getValues();
}
