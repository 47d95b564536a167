/*
 * Sends a Volley request whose body is a JSON string and turns the answer into an instance of
 * clazz. Volley calls getBodyContentType and getBody to build the request and parseNetworkResponse
 * on its worker thread. It then calls deliverResponse with the parsed object, which passes it to
 * the listener.
 */
package com.calvobex.house.support.utils;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;

/**
 * A Volley request that sends a JSON body and parses the UTF-8 answer into clazz with Gson. A
 * null body sends an empty body; an answer Gson cannot parse reaches the ErrorListener as a
 * ParseError.
 */
public class GsonObjectRequest<T> extends Request<T>
{

	private static final String PROTOCOL_CHARSET = "utf-8";
	/**
	 * The charset named in the header is the same one getBody encodes with.
	 */
	private static final String PROTOCOL_CONTENT_TYPE = "application/json; charset=" + PROTOCOL_CHARSET;

	private final Gson gson = new Gson();
	private final Class<T> clazz;
	private final String jsonBody;
	private final Response.Listener<T> listener;

	public GsonObjectRequest(int method, String url, Class<T> clazz, String jsonBody,
			Response.Listener<T> listener, Response.ErrorListener errorListener)
	{
		super(method, url, errorListener);
		this.clazz = clazz;
		this.jsonBody = jsonBody;
		this.listener = listener;
	}

	@Override
	public String getBodyContentType()
	{
		return PROTOCOL_CONTENT_TYPE;
	}

	@Override
	public byte[] getBody()
	{
		if (jsonBody == null)
		{
			return new byte[0];
		}
		try
		{
			return jsonBody.getBytes(PROTOCOL_CHARSET);
		}
		catch (UnsupportedEncodingException e)
		{
			// An encoding failure also sends an empty body rather than failing the request.
			return new byte[0];
		}
	}

	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response)
	{
		try
		{
			String json = new String(response.data, PROTOCOL_CHARSET);
			// The cache headers are parsed so that Volley's cache can honour the server's expiry
			// on this response.
			return Response.success(gson.fromJson(json, clazz), HttpHeaderParser.parseCacheHeaders(response));
		}
		catch (UnsupportedEncodingException e)
		{
			return Response.error(new ParseError(e));
		}
		catch (JsonSyntaxException e)
		{
			// Malformed JSON becomes an error for the ErrorListener; deliverResponse is then never
			// called for this request.
			return Response.error(new ParseError(e));
		}
	}

	@Override
	protected void deliverResponse(T response)
	{
		// Called only after a successful parse, with the object Gson built.
		listener.onResponse(response);
	}
}
