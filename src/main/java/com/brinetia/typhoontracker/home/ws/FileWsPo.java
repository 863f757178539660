/*
 * Wraps HTTP GET calls for fetching files, returning the response either as a stream or as a
 * string. Both build the request from the URL alone and turn I/O failures into a
 * WebServiceException marked UNREACHABLE_SERVER.
 */
package com.brinetia.typhoontracker.home.ws;

import com.brinetia.droidbridge.core.HttpFxUtilsUrlConn;
import com.brinetia.droidbridge.core.HttpRequestParameter;
import com.brinetia.droidbridge.core.HttpRequestParameterBuilder;
import com.brinetia.droidbridge.core.HttpResult;
import com.brinetia.droidbridge.core.HttpStreamResult;
import com.brinetia.typhoontracker.core.exception.ClientActionEnum;
import com.brinetia.typhoontracker.core.exception.WebServiceException;

import java.io.IOException;
import java.net.HttpURLConnection;

public class FileWsPo {

	public HttpStreamResult getFile(String url) throws WebServiceException {

		HttpRequestParameter requestParameter;
		HttpRequestParameterBuilder builder = new HttpRequestParameterBuilder(url);
		builder.resultIsJson();
		requestParameter = builder.build();

		HttpStreamResult httpResult;
		try {
			// This method checks no status code itself; the caller receives whatever doGetStream
			// returns.
			httpResult = new HttpFxUtilsUrlConn().doGetStream(requestParameter);
		} catch (IOException e) {
			// Unlike getFileString, this exception carries no message text.
			throw new WebServiceException(
					ClientActionEnum.UNREACHABLE_SERVER
			);
		}

		return httpResult;
	}

	public String getFileString(String url) throws WebServiceException{

		HttpRequestParameter requestParameter;
		HttpRequestParameterBuilder builder = new HttpRequestParameterBuilder(url);
		builder.resultIsJson();
		requestParameter = builder.build();

		HttpResult httpResult;
		try {
			httpResult = new HttpFxUtilsUrlConn().doGet(requestParameter);
			int httpStatusCode = httpResult.getHttpStatusCode();
			String responseString = httpResult.getResponseString();

			// Only 200 returns the body. Any other code, e.g. 404 or 503, throws the same
			// exception as an I/O failure, so callers cannot tell them apart.
			switch(httpStatusCode){
				case HttpURLConnection.HTTP_OK:
					return responseString;
				default:
					throw new WebServiceException (
							"Server is unreachable. Please try again later.",
							ClientActionEnum.UNREACHABLE_SERVER
					);
			}
		} catch (IOException e) {
			throw new WebServiceException(
					"Server is unreachable. Please try again later.",
					ClientActionEnum.UNREACHABLE_SERVER
			);
		}

	}

}
