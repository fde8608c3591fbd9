/*
 * Performs a single HTTPS GET. It builds the request URL from the base URL and the query map,
 * copies every header entry onto the connection and reads the whole response body as UTF-8 text.
 * It returns that text with the status code in an HttpResponse. The stream and the connection are
 * released on every exit path.
 */
package unnamed;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

/**
 * A simple HTTP GET that supports {@code URL query params}, from {@link #baseUrl} and {@link #queryParams}.
 */
public class HttpGetClient {

  public final String baseUrl;
  public final Map<String, String> queryParams;
  public final Map<String, String> headers;

  public HttpGetClient(String baseUrl, Map<String, String> queryParams) {
    this.baseUrl = baseUrl;
    this.queryParams = queryParams;

    // Starts empty; since the map is public, entries put into it before executeGet are copied onto
    // that request.
    this.headers = new HashMap<>();
  }

  public HttpResponse executeGet() throws IOException {
    HttpsURLConnection connection = null;
    InputStream inputStream = null;
    try {
      // For example, base "x" with params {a=1, b=null} gives "x?a=1&b=".
      String url = appendQuery(baseUrl, queryParams);
      String logMessage = "GET Request URL: " + url;
      // The URL is logged only when verbose logging is enabled for the FirebaseCrashlytics tag.
      if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
        Log.v("FirebaseCrashlytics", logMessage, null);
      }
      // The cast requires an https URL; another scheme gives a connection that is not an
      // HttpsURLConnection, and the cast throws ClassCastException.
      connection = (HttpsURLConnection) new URL(url).openConnection();
      // Both timeouts are 10000 ms, that is 10 seconds, for connecting and for each read.
      connection.setReadTimeout(10000);
      connection.setConnectTimeout(10000);
      connection.setRequestMethod("GET");
      // Add HTTP headers to {@link HttpURLConnection}.
      for (Map.Entry<String, String> header : headers.entrySet()) {
        connection.addRequestProperty(header.getKey(), header.getValue());
      }

      connection.connect();
      int responseCode = connection.getResponseCode();

      // For an HTTP error status the standard connection throws IOException here, so executeGet
      // propagates it instead of returning the code.
      inputStream = connection.getInputStream();
      String responseString = null;
      if (inputStream != null) {
        BufferedReader streamReader =
            new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
        // 1024 * 8 = 8192 chars per read; the loop appends only the count actually read, so a
        // short final read adds no stale chars.
        int bufferSize = 1024 * 8; // 8K buffer.
        char[] inputBuffer = new char[bufferSize];
        StringBuilder responseStrBuilder = new StringBuilder();
        int bytesRead;
        while ((bytesRead = streamReader.read(inputBuffer)) != -1) {
          responseStrBuilder.append(inputBuffer, 0, bytesRead);
        }
        responseString = responseStrBuilder.toString();
      }
      return new HttpResponse(responseCode, responseString, 6);
    } finally {
      if (inputStream != null) {
        inputStream.close();
      }
      if (connection != null) {
        connection.disconnect();
      }
    }
  }

  /** Append the query and parameters to the base URL. */
  public final String appendQuery(String baseUrl, Map<String, String> params) {
    // Build query string from parameters, joined by "&".
    StringBuilder queryStrBuilder = new StringBuilder();
    // Pairs follow the map's iteration order; a null value is written as an empty string, so
    // {k=null} gives "k=".
    Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
    boolean first = true;
    while (iterator.hasNext()) {
      Map.Entry<String, String> entry = iterator.next();
      // Only the first pair has no leading "&"; for {a=1, b=2} this builds "a=1&b=2".
      StringBuilder pairBuilder = first ? new StringBuilder() : new StringBuilder("&");
      first = false;
      queryStrBuilder.append(
          pairBuilder.append(entry.getKey())
              .append("=")
              .append(entry.getValue() == null ? "" : entry.getValue())
              .toString());
    }
    String queryString = queryStrBuilder.toString();
    // An empty map, or no entries at all, returns the base URL unchanged, without adding "?".
    if (queryString.isEmpty()) {
      return baseUrl;
    } else {
      String paramString = queryString;
      // A base that already has a query is extended: "x?a=1" gives "x?a=1&b=2", while "x?a=1&"
      // gives "x?a=1&b=2" without a doubled "&".
      if (baseUrl.contains("?")) {
        if (!baseUrl.endsWith("&")) {
          paramString = "&" + paramString;
        }
        return baseUrl + paramString;
      } else {
        return baseUrl + "?" + paramString;
      }
    }
  }
}
