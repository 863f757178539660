/*
 * Declares the HTTP operations the library offers: GET returning text or a stream, POST, PUT,
 * DELETE, and file uploads by PUT or POST. Each operation takes an HttpRequestParameter and
 * returns an HttpResult, or an HttpStreamResult for streams, with I/O failures surfacing as
 * IOException.
 */
package com.brinetia.droidbridge.core;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.ProtocolException;

/**
 * HTTP calls of the library; HttpFxUtilsUrlConn implements them with HttpURLConnection.
 */
public interface HttpFxUtils {

    HttpResult doGet(HttpRequestParameter parameter) throws MalformedURLException, ProtocolException, IOException;

    HttpStreamResult doGetStream(HttpRequestParameter parameter) throws MalformedURLException, ProtocolException, IOException;

    /**
     * Takes only a URL, for a stream GET without a parameter object.
     */
    HttpStreamResult doGetStream(String url) throws IOException;

    HttpResult doPost(HttpRequestParameter parameter) throws MalformedURLException, ProtocolException, IOException;

    HttpResult doPut(HttpRequestParameter parameter) throws IOException;

    HttpResult doPutFile(HttpRequestParameter parameter, File file) throws IOException;

    HttpResult doPostFile(HttpRequestParameter parameter, File file) throws IOException;

    HttpResult doDelete(HttpRequestParameter parameter) throws MalformedURLException, ProtocolException, IOException;
}
