/*
 * Sends HTTP GET, POST, PUT and DELETE requests through HttpURLConnection and packs each
 * response's status code, headers and body text into an HttpResult. The request methods run the
 * same sequence. They open a connection from the HttpRequestParameter URL, apply this instance's
 * read and connect timeouts, add the caller's headers, force identity encoding and write any body.
 * They then read the status code, copy the header map into ResponseParamHeader objects and read
 * the body through convertStreamToString. doGetStream stops after the headers and hands the raw
 * body stream to the caller instead. The only shared state is the two timeouts, fixed at
 * construction.
 */
package com.brinetia.droidbridge.core;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.io.IOUtils;

public final class HttpFxUtilsUrlConn implements HttpFxUtils {

    /**
     * Both defaults are 60000 ms (60 s).
     */
    private static final int DEFAULT_CONNECTION_TIMEOUT = 60000;
    private static final int DEFAULT_SOCKET_TIMEOUT = 60000;

    /**
     * Milliseconds passed to setReadTimeout on every connection; 0 means wait without limit, and a
     * negative value makes setReadTimeout throw IllegalArgumentException when a request is made.
     */
    private final int readTimeout;
    /**
     * Milliseconds passed to setConnectTimeout on every connection, with the same rules as
     * readTimeout: 0 waits without limit, a negative value throws IllegalArgumentException at
     * request time.
     */
    private final int connectionTimeout;

    @SuppressWarnings("unused")
	private final boolean isConnectionHttps;

    /**
     * Creates a new {@code HttpFxUtilsUrlConn} object for making HTTP requests.
     */
    public HttpFxUtilsUrlConn() {
        this.readTimeout = DEFAULT_SOCKET_TIMEOUT;
        this.connectionTimeout = DEFAULT_CONNECTION_TIMEOUT;
        this.isConnectionHttps = false;
    }

    /**
     * Creates a new {@code HttpFxUtilsUrlConn} object for making HTTP requests.
     */
    public HttpFxUtilsUrlConn(int readTimeout, int connectionTimeout) {
        // No range check here, so an invalid timeout is only reported by the first request, when
        // setReadTimeout or setConnectTimeout rejects it.
        this.readTimeout = readTimeout;
        this.connectionTimeout = connectionTimeout;
        this.isConnectionHttps = false;
    }

    /**
     * Performs a HTTP GET request on the specified url.
     *
     * @param parameter The parameter which holds the request parameter, headers, url, etc
     * @return The HTTP response, see {@link HttpResult}
     */
    @Override
    public HttpResult doGet(HttpRequestParameter parameter) throws MalformedURLException, ProtocolException, IOException {
		String urlString = parameter.getUrlString();
        List<RequestParamHeader> httpHeaders = parameter.getHttpHeaders();

        String result = null;
        int statusCode = -1;
        InputStream inputStream = null;
        List<ResponseParamHeader> retHeaders = null;
		HttpURLConnection con = null;
        try {
            // HttpRequestParameter guarantees a non-empty URL, but it may still be malformed,
            // which surfaces here as MalformedURLException.
            URL url = new URL(urlString);
            // The cast needs an http or https URL; any other scheme opens a connection that is not
            // an HttpURLConnection and the cast throws ClassCastException.
            con = (HttpURLConnection)url.openConnection();
            con.setReadTimeout(readTimeout);
            con.setConnectTimeout(connectionTimeout);
            con.setRequestMethod("GET");
            con.setDoInput(true);
            if (httpHeaders != null) {
                for (RequestParamHeader httpHeader : httpHeaders) {
                    // addRequestProperty appends rather than replaces, so two list entries with
                    // the same field name are both sent.
                    con.addRequestProperty(httpHeader.getIsHttpHeader().getFieldName(), httpHeader.getValue());
                }
            }
            //prevent gzip compression
            con.setRequestProperty("Accept-Encoding", "identity"); 
            // The Accept-Encoding line above runs after the caller's headers, so it overrides any
            // Accept-Encoding they supplied; connect opens the link and getResponseCode then sends
            // the request and waits for the status line.
            con.connect();
            // getResponseCode returns -1 when the reply is not valid HTTP, which then reaches the
            // HttpResult unchanged.
            statusCode = con.getResponseCode();
            // One ResponseParamHeader per header name, holding all of that name's values, in the
            // map's iteration order; the list is empty rather than null when the map is null or
            // empty.
            retHeaders = new LinkedList<ResponseParamHeader>();
            Map<String, List<String>> headerMap = con.getHeaderFields();
            if ((headerMap != null) && !headerMap.isEmpty()) {
                Set<String> keySet = headerMap.keySet();
                for (String key : keySet) {
                    List<String> valueList = headerMap.get(key);
                    ResponseParamHeader responseParamHeader = new ResponseParamHeader(key, valueList);
                    retHeaders.add(responseParamHeader);
                }
            }
            try {
                // getInputStream throws for status 400 and above. The error stream's body is then
                // read instead. When there is no error body, the result stays null while the
                // status code is still returned. Below 400 the failure was in reading the body, so
                // it is rethrown.
                inputStream = new BufferedInputStream(con.getInputStream());
                result = convertStreamToString(inputStream);
            } catch (IOException ex) {
                inputStream = con.getErrorStream();
                if (inputStream != null) {
                    // Example: a 404 with an error text returns that text with status 404 and no
                    // exception; a 503 with no error body returns a null result with status 503.
                    result = convertStreamToString(inputStream);
                } else if (statusCode < HttpURLConnection.HTTP_BAD_REQUEST) {
                    throw ex;
                }
            }

            return new HttpResult(result, statusCode, retHeaders);
		} finally {
            // convertStreamToString normally closed this stream already; closing again covers a
            // failure partway through reading. Close errors are only printed, so they never
            // replace the returned result or the exception in flight.
            if(inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

	@Override
	public HttpStreamResult doGetStream(HttpRequestParameter parameter) throws MalformedURLException, ProtocolException,
			IOException {
		String urlString = parameter.getUrlString();
        List<RequestParamHeader> httpHeaders = parameter.getHttpHeaders();

        int statusCode = -1;
        List<ResponseParamHeader> retHeaders = null;

        HttpURLConnection con = null;
        InputStream streamResult = null;
        // Nothing here sits in a try block, so errors from URL parsing, connecting or reading the
        // status go straight to the caller.
        URL url = new URL(urlString);
        con = (HttpURLConnection)url.openConnection();
        con.setReadTimeout(readTimeout);
        con.setConnectTimeout(connectionTimeout);
        // No request method is set, so HttpURLConnection's default, GET, is used.
        con.setDoInput(true);
        if (httpHeaders != null) {
            for (RequestParamHeader httpHeader : httpHeaders) {
                con.addRequestProperty(httpHeader.getIsHttpHeader().getFieldName(), httpHeader.getValue());
            }
        }
        //prevent gzip compression
        con.setRequestProperty("Accept-Encoding", "identity");
        con.connect();
        statusCode = con.getResponseCode();
        retHeaders = new LinkedList<ResponseParamHeader>();
        Map<String, List<String>> headerMap = con.getHeaderFields();
        // Headers are copied exactly as in doGet, before any body is touched.
        if ((headerMap != null) && !headerMap.isEmpty()) {
            Set<String> keySet = headerMap.keySet();
            for (String key : keySet) {
                List<String> valueList = headerMap.get(key);
                ResponseParamHeader responseParamHeader = new ResponseParamHeader(key, valueList);
                retHeaders.add(responseParamHeader);
            }
        }
        // Only exactly 200 yields a body stream. Any other status, including 204 or 206, leaves it
        // null, so callers must check before reading, and the connection is disconnected.
        if(statusCode == HttpURLConnection.HTTP_OK) {
        	// On 200 the caller owns the returned stream and must close it; the connection is not
        	// disconnected here.
        	streamResult = con.getInputStream();
        } else {
        	con.disconnect();
        }

        // The HttpResult carries no body text; the body is only reachable through the stream half
        // of HttpStreamResult.
        HttpResult result = new HttpResult(null, statusCode, retHeaders);
        return new HttpStreamResult(result, streamResult);
	}

	@Override
	public HttpStreamResult doGetStream(String url) throws IOException {
		// Shortcut with no headers, content or query params; a null or empty url fails in the
		// HttpRequestParameter constructor with IllegalArgumentException.
		return this.doGetStream(new HttpRequestParameter(url, null, null, null));
	}

    /**
     * Performs a HTTP POST request on the specified url.
     *
     * @param parameter The httpRequestParameter containing all required items
     * @return The HTTP response, see {@link HttpResult}
     */
    @Override
    public HttpResult doPost(HttpRequestParameter parameter) throws MalformedURLException, ProtocolException, IOException {
        String urlString = parameter.getUrlString();
        List<RequestParamHeader> httpHeaders = parameter.getHttpHeaders();
        // May be null; when set it is sent as the body after any query params.
        String contentString = parameter.getContentString();

        String result = null;
        int statusCode = -1;
        InputStream inputStream = null;
        List<ResponseParamHeader> retHeaders = null;
        HttpURLConnection con = null;

        try {
            URL url = new URL(urlString);
            con = (HttpURLConnection)url.openConnection();
            con.setReadTimeout(readTimeout);
            con.setConnectTimeout(connectionTimeout);
            con.setDoInput(true);
            // doOutput must be true before getOutputStream is called below, otherwise
            // HttpURLConnection throws ProtocolException.
            con.setDoOutput(true);
            con.setRequestMethod("POST");
            if (httpHeaders != null) {
                for (RequestParamHeader httpHeader : httpHeaders) {
                    con.addRequestProperty(httpHeader.getIsHttpHeader().getFieldName(), httpHeader.getValue());
                }
            }
            //prevent gzip compression
            con.setRequestProperty("Accept-Encoding", "identity");

            //write parameters to post request
            {	//Initialize query parameters
            	// The encoded params and the content string share one request body, params first
            	// with no separator: params a=1 and content xyz send a=1xyz. Either may be null;
            	// with both null no body is written.
            	List<QueryParam> paramList = parameter.getNameValuePairList();
				if(paramList != null) {

					// Prepare and write the query parameters to the outputStream
					BufferedOutputStream paramBuffer = new BufferedOutputStream(con.getOutputStream());
					// getBytes uses the platform default charset, which does not matter here
					// because URL encoding leaves only ASCII characters.
					paramBuffer.write(getQuery(paramList).getBytes());	//write query params to stream
					paramBuffer.flush();
					// Closing also closes the connection's stream, which the content below still needs.
					if(contentString == null) {
						paramBuffer.close();
					}
				}
            }

            //write content string to post request
			if(contentString != null) {
				BufferedOutputStream contentBuffer = new BufferedOutputStream(con.getOutputStream());
				// Content bytes use the platform default charset, and no Content-Type is added, so
				// the caller's headers must describe the body.
				contentBuffer.write(contentString.getBytes());	//write content to stream
				contentBuffer.flush();
				contentBuffer.close();
			}

            // getOutputStream has already connected when a body was written, and connect does
            // nothing on a connected URLConnection, so this call only matters when no body was
            // sent.
            con.connect();
            statusCode = con.getResponseCode();
            retHeaders = new LinkedList<ResponseParamHeader>();
            Map<String, List<String>> headerMap = con.getHeaderFields();
            if ((headerMap != null) && !headerMap.isEmpty()) {
                Set<String> keySet = headerMap.keySet();
                for (String key : keySet) {
                    List<String> valueList = headerMap.get(key);
                    ResponseParamHeader responseParamHeader = new ResponseParamHeader(key, valueList);
                    retHeaders.add(responseParamHeader);
                }
            }
            try {
                inputStream = new BufferedInputStream(con.getInputStream());
                result = convertStreamToString(inputStream);
            } catch (IOException ex) {
                inputStream = con.getErrorStream();
                if (inputStream != null) {
                    result = convertStreamToString(inputStream);
                } else if (statusCode < HttpURLConnection.HTTP_BAD_REQUEST) {
                    throw ex;
                }
            }

            return new HttpResult(result, statusCode, retHeaders);
		} finally {
            // The connection is released before the stream is closed; unlike in doGet, a failure
            // closing the stream is thrown to the caller as IOException.
            if(con != null) {
                con.disconnect();
            }
            if(inputStream != null) {
                inputStream.close();
            }
        }
    }


    /**
     * Get the list of query params as a URL-encoded query string
     * @param queryParams the params to encode; entries with an empty key or null value are skipped
     * @return URL-encoded query string
     */
    private String getQuery(List<QueryParam> queryParams) throws UnsupportedEncodingException
	{
		StringBuilder query = new StringBuilder();
		boolean first = true;

		for (QueryParam queryParam : queryParams)
		{
			String name = queryParam.getKey(), value = queryParam.getValue();

			if(name == null || name.isEmpty() || value == null)
				continue;

			// The first flag puts '&' only between kept entries, so a skipped first entry leaves
			// no leading '&'.
			if (first)
				first = false;
			else
				query.append("&");

			// Example: (a,"1 2"), ("",x), (b,null), (c,"&") give a=1+2&c=%26, since URLEncoder
			// turns spaces into + and reserved characters into %XX. UTF-8 is a charset every Java
			// runtime supports, so the declared exception does not occur in practice.
			query.append(URLEncoder.encode(queryParam.getKey(), "UTF-8"));
			query.append("=");
			query.append(URLEncoder.encode(queryParam.getValue(), "UTF-8"));
		}

		return query.toString();
	}

	@Override
	public HttpResult doPut(HttpRequestParameter parameter) throws IOException {
		String urlString = parameter.getUrlString();
        List<RequestParamHeader> httpHeaders = parameter.getHttpHeaders();
        // Unlike doPost, query params are not sent; only contentString becomes the body, and a
        // null contentString sends an empty PUT.
        String contentString = parameter.getContentString();

        String result = null;
        int statusCode = -1;
        InputStream inputStream = null;
        List<ResponseParamHeader> retHeaders = null;
        HttpURLConnection con = null;

        try {
            URL url = new URL(urlString);
            con = (HttpURLConnection)url.openConnection();
            con.setReadTimeout(readTimeout);
            con.setConnectTimeout(connectionTimeout);
            con.setDoInput(true);
            con.setDoOutput(true);
            con.setRequestMethod("PUT");
            if (httpHeaders != null) {
                for (RequestParamHeader httpHeader : httpHeaders) {
                    con.addRequestProperty(httpHeader.getIsHttpHeader().getFieldName(), httpHeader.getValue());
                }
            }
            //prevent gzip compression
            con.setRequestProperty("Accept-Encoding", "identity"); 

          //write content string to Http request
			if(contentString != null) {
				BufferedOutputStream contentBuffer = new BufferedOutputStream(con.getOutputStream());
				// Platform default charset, as in doPost; the stream is closed before the status
				// is read so the whole body goes out first.
				contentBuffer.write(contentString.getBytes());	//write content to stream
				contentBuffer.flush();
				contentBuffer.close();
			}

            con.connect();
            statusCode = con.getResponseCode();
            retHeaders = new LinkedList<ResponseParamHeader>();
            Map<String, List<String>> headerMap = con.getHeaderFields();
            if ((headerMap != null) && !headerMap.isEmpty()) {
                Set<String> keySet = headerMap.keySet();
                for (String key : keySet) {
                    List<String> valueList = headerMap.get(key);
                    ResponseParamHeader responseParamHeader = new ResponseParamHeader(key, valueList);
                    retHeaders.add(responseParamHeader);
                }
            }
            try {
                inputStream = new BufferedInputStream(con.getInputStream());
                result = convertStreamToString(inputStream);
            } catch (IOException ex) {
                inputStream = con.getErrorStream();
                if (inputStream != null) {
                    result = convertStreamToString(inputStream);
                } else if (statusCode < HttpURLConnection.HTTP_BAD_REQUEST) {
                    throw ex;
                }
            }

            return new HttpResult(result, statusCode, retHeaders);
		} finally {
            if(con != null) {
                con.disconnect();
            }
            if(inputStream != null) {
                inputStream.close();
            }
        }
	}

	@Override
	public HttpResult doPutFile(HttpRequestParameter parameter, File file) throws IOException {
		String urlString = parameter.getUrlString();
        List<RequestParamHeader> httpHeaders = parameter.getHttpHeaders();

        String result = null;
        int statusCode = -1;
        InputStream inputStream = null;
        List<ResponseParamHeader> retHeaders = null;
        HttpURLConnection con = null;

        try {
            URL url = new URL(urlString);
            con = (HttpURLConnection)url.openConnection();
            con.setReadTimeout(readTimeout);
            con.setConnectTimeout(connectionTimeout);
            con.setDoInput(true);
            con.setDoOutput(true);
            con.setRequestMethod("PUT");
            if (httpHeaders != null) {
                for (RequestParamHeader httpHeader : httpHeaders) {
                    con.addRequestProperty(httpHeader.getIsHttpHeader().getFieldName(), httpHeader.getValue());
                }
            }
            //prevent gzip compression
            con.setRequestProperty("Accept-Encoding", "identity"); 

            //write file content to request
            FileInputStream fileInputStream = new FileInputStream(file);
            // The file was opened just above, so a missing file fails there with
            // FileNotFoundException before anything is sent, and the finally below still
            // disconnects. IOUtils.copy copies every byte up to end of file, so an empty file
            // sends an empty body; the try closes the file even if copying fails.
            try {
                IOUtils.copy(fileInputStream, con.getOutputStream());
            } finally {
                fileInputStream.close();
            }

            con.connect();
            statusCode = con.getResponseCode();
            retHeaders = new LinkedList<ResponseParamHeader>();
            Map<String, List<String>> headerMap = con.getHeaderFields();
            if ((headerMap != null) && !headerMap.isEmpty()) {
                Set<String> keySet = headerMap.keySet();
                for (String key : keySet) {
                    List<String> valueList = headerMap.get(key);
                    ResponseParamHeader responseParamHeader = new ResponseParamHeader(key, valueList);
                    retHeaders.add(responseParamHeader);
                }
            }
            try {
                inputStream = new BufferedInputStream(con.getInputStream());
                result = convertStreamToString(inputStream);
            } catch (IOException ex) {
                inputStream = con.getErrorStream();
                if (inputStream != null) {
                    result = convertStreamToString(inputStream);
                } else if (statusCode < HttpURLConnection.HTTP_BAD_REQUEST) {
                    throw ex;
                }
            }

            return new HttpResult(result, statusCode, retHeaders);
		} finally {
            if(con != null) {
                con.disconnect();
            }
            if(inputStream != null) {
                inputStream.close();
            }
        }
	}

	@Override
	public HttpResult doPostFile(HttpRequestParameter parameter,
			File file) throws IOException {
		String urlString = parameter.getUrlString();
        List<RequestParamHeader> httpHeaders = parameter.getHttpHeaders();

        String result = null;
        int statusCode = -1;
        InputStream inputStream = null;
        List<ResponseParamHeader> retHeaders = null;
        HttpURLConnection con = null;

        try {
            URL url = new URL(urlString);
            con = (HttpURLConnection)url.openConnection();
            con.setReadTimeout(readTimeout);
            con.setConnectTimeout(connectionTimeout);
            con.setDoInput(true);
            con.setDoOutput(true);
            con.setRequestMethod("POST");
            if (httpHeaders != null) {
                for (RequestParamHeader httpHeader : httpHeaders) {
                    con.addRequestProperty(httpHeader.getIsHttpHeader().getFieldName(), httpHeader.getValue());
                }
            }
            //prevent gzip compression
            con.setRequestProperty("Accept-Encoding", "identity"); 

            //write file content to post request
            FileInputStream fileInputStream = new FileInputStream(file);
            // As in doPutFile but with POST: the raw file bytes are the whole body, with no
            // multipart framing. Query params and contentString are not sent, so any Content-Type
            // must come from the caller's headers.
            try {
                IOUtils.copy(fileInputStream, con.getOutputStream());
            } finally {
                fileInputStream.close();
            }

            con.connect();
            statusCode = con.getResponseCode();
            retHeaders = new LinkedList<ResponseParamHeader>();
            Map<String, List<String>> headerMap = con.getHeaderFields();
            if ((headerMap != null) && !headerMap.isEmpty()) {
                Set<String> keySet = headerMap.keySet();
                for (String key : keySet) {
                    List<String> valueList = headerMap.get(key);
                    ResponseParamHeader responseParamHeader = new ResponseParamHeader(key, valueList);
                    retHeaders.add(responseParamHeader);
                }
            }
            try {
                inputStream = new BufferedInputStream(con.getInputStream());
                result = convertStreamToString(inputStream);
            } catch (IOException ex) {
                inputStream = con.getErrorStream();
                if (inputStream != null) {
                    result = convertStreamToString(inputStream);
                } else if (statusCode < HttpURLConnection.HTTP_BAD_REQUEST) {
                    throw ex;
                }
            }

            return new HttpResult(result, statusCode, retHeaders);
		} finally {
            if(con != null) {
                con.disconnect();
            }
            if(inputStream != null) {
                inputStream.close();
            }
        }
	}

	/**
	 * Performs a HTTP DELETE request on the specified url.
	 *
	 * @param parameter The parameter which holds the request parameter, headers, url, etc
	 * @return The HTTP response, see {@link HttpResult}
	 */
	@Override
	public HttpResult doDelete(HttpRequestParameter parameter)
			throws MalformedURLException, ProtocolException, IOException {
		String urlString = parameter.getUrlString();
        List<RequestParamHeader> httpHeaders = parameter.getHttpHeaders();
        String contentString = parameter.getContentString();

        String result = null;
        int statusCode = -1;
        BufferedInputStream inputStream = null;
        List<ResponseParamHeader> retHeaders = null;
        HttpURLConnection con = null;

        try {
			URL url = new URL(urlString);
			con = (HttpURLConnection)url.openConnection();

			con.setReadTimeout(readTimeout);
			con.setConnectTimeout(connectionTimeout);
			con.setDoInput(true);
			// doOutput is set even when there is no content; the output stream is only opened when
			// contentString is non-null.
			con.setDoOutput(true);
			con.setRequestMethod("DELETE");

			if (httpHeaders != null) {
				for (RequestParamHeader httpHeader : httpHeaders) {
					con.addRequestProperty(httpHeader.getIsHttpHeader().getFieldName(), httpHeader.getValue());
				}
			}

			con.addRequestProperty("Connection", "close");	//Disable keep-alive
			con.setRequestProperty("Accept-Encoding", "identity");	//prevent gzip compression

			//write content string to Http request
			if(contentString != null) {
				// Same body writing as doPut, using the platform default charset.
				BufferedOutputStream contentBuffer = new BufferedOutputStream(con.getOutputStream());
				contentBuffer.write(contentString.getBytes());	//write content to stream
				contentBuffer.flush();
				contentBuffer.close();
			}

			con.connect();
			statusCode = con.getResponseCode();
			retHeaders = new LinkedList<ResponseParamHeader>();
			Map<String, List<String>> headerMap = con.getHeaderFields();
			if ((headerMap != null) && !headerMap.isEmpty()) {
				Set<String> keySet = headerMap.keySet();
				for (String key : keySet) {
					List<String> valueList = headerMap.get(key);
					ResponseParamHeader responseParamHeader = new ResponseParamHeader(key, valueList);
					retHeaders.add(responseParamHeader);
				}
			}

			// Only a FileNotFoundException, which HttpURLConnection raises for some error statuses
			// such as 404, is wrapped; other IOExceptions from getInputStream pass through
			// unchanged. No error stream is read, so a returned HttpResult always has a status
			// below 400.
			try {
				inputStream = new BufferedInputStream(con.getInputStream());
				result = convertStreamToString(inputStream);
			} catch (FileNotFoundException ex) {
				//error responses are not read here, they are reported as an IOException
				throw new IOException(ex);
			}

			return new HttpResult(result, statusCode, retHeaders);
        } finally {
            if(con != null) {
                con.disconnect();
            }
            if(inputStream != null) {
                inputStream.close();
            }
        }
	}

   /**
     * Convert an InputStream to String, joining its lines; the stream is closed after it was read
     */
    private String convertStreamToString(InputStream is)
            throws IOException {
        String line = "";
        StringBuilder total = new StringBuilder();
        // InputStreamReader uses the platform default charset, and readLine drops every line
        // terminator, so "a\r\nb\n" becomes "ab"; an empty stream gives "".
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        while ((line = reader.readLine()) != null) {
            total.append(line);
        }
        // Only the caller's stream is closed, not the reader; if readLine throws, this step is
        // skipped and the callers' finally blocks close the stream.
        if(is != null){
            is.close();
        }
        return total.toString();
    }

}
