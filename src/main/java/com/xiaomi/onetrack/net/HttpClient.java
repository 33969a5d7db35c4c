/*
 * Sends HTTP requests through HttpURLConnection and returns each response body as a string.
 * postBytes uploads a raw byte body with headers built from configuration, app info and network
 * type. The get and post overloads all go through request, which turns a parameter map into an
 * encoded query with buildQuery and can add a signature from sign. isUrlReachable probes a URL and
 * follows redirects itself. The request methods log failures and return null or false instead of a
 * body, and close streams and disconnect in finally blocks.
 */
package com.xiaomi.onetrack.net;

import android.text.TextUtils;

import com.xiaomi.onetrack.config2.Digest;
import com.xiaomi.onetrack.config2.OneTrackConfig;
import com.xiaomi.onetrack.model.AppInfo;
import com.xiaomi.ad.common.io.IoUtils;
import com.xiaomi.onetrack.util.Logger2;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import u6b1au8070u6b1au7e92u8070.u8975u8975u6b1au8975u8070u6b1au77d8u77d8.u8975u8975u6b1au8975u8070u6b1au77d8u77d8.u6b1au8070u6b1au8975u8070u8070u6b1au6b1au7e92u77d8.u6b1au8070u6b1au8975u8070u8070u6b1au6b1au7e92u77d8.u6b1au8070u6b1au8975u8070u8070u6b1au6b1au7e92u77d8;
import u6b1au8070u6b1au7e92u8070.u8975u8975u6b1au8975u8070u6b1au77d8u77d8.u8975u8975u6b1au8975u8070u6b1au77d8u77d8.u6b1au8070u6b1au8975u8070u8070u6b1au6b1au7e92u77d8.u6b1au8070u6b1au8975u8070u8070u6b1au6b1au7e92u77d8.u8975u8975u6b1au8975u8070u6b1au77d8u77d8_2;

public class HttpClient {
    /**
     * Log tag passed to every Logger2 call in this class.
     */
    private static String TAG = u8975u8975u6b1au8975u8070u6b1au77d8u77d8_2.欚聰欚襵聰聰欚欚纒矘(new byte[]{}, 252);
    private static final String ENCODED_254 = u6b1au8070u6b1au8975u8070u8070u6b1au6b1au7e92u77d8.欚聰欚襵聰聰欚欚纒矘(new byte[]{}, 254);
    private static final String ENCODED_84 = u8975u8975u6b1au8975u8070u6b1au77d8u77d8_2.欚聰欚襵聰聰欚欚纒矘(new byte[]{}, 84);
    private static final String ENCODED_78 = u8975u8975u6b1au8975u8070u6b1au77d8u77d8_2.欚聰欚襵聰聰欚欚纒矘(new byte[]{}, 78);
    private static final String ENCODED_43 = u8975u8975u6b1au8975u8070u6b1au77d8u77d8_2.欚聰欚襵聰聰欚欚纒矘(new byte[]{}, 43);
    private static final String ENCODED_114 = u6b1au8070u6b1au8975u8070u8070u6b1au6b1au7e92u77d8.欚聰欚襵聰聰欚欚纒矘(new byte[]{}, 114);
    private static final String ENCODED_227 = u6b1au8070u6b1au8975u8070u8070u6b1au6b1au7e92u77d8.欚聰欚襵聰聰欚欚纒矘(new byte[]{}, 227);

    public static final String ENCODED_166 = u8975u8975u6b1au8975u8070u6b1au77d8u77d8_2.欚聰欚襵聰聰欚欚纒矘(new byte[]{}, 166);
    public static final String ENCODED_133 = u8975u8975u6b1au8975u8070u6b1au77d8u77d8_2.欚聰欚襵聰聰欚欚纒矘(new byte[]{}, 133);
    public static final String ENCODED_235 = u6b1au8070u6b1au8975u8070u8070u6b1au6b1au7e92u77d8.欚聰欚襵聰聰欚欚纒矘(new byte[]{}, 235);

    public static final String ENCODED_204 = u6b1au8070u6b1au8975u8070u8070u6b1au6b1au7e92u77d8.欚聰欚襵聰聰欚欚纒矘(new byte[]{}, 204);
    public static final String ENCODED_92 = u6b1au8070u6b1au8975u8070u8070u6b1au6b1au7e92u77d8.欚聰欚襵聰聰欚欚纒矘(new byte[]{}, 92);

    /**
     * Caps the redirects isUrlReachable follows: the first request plus up to three redirected
     * ones, so at most four connections per probe.
     */
    private static final int MAX_REDIRECTS = 3;

    /**
     * Milliseconds, so 10 s to connect; every connection in this class uses it.
     */
    public static final int CONNECT_TIMEOUT = 10000;

    /**
     * Milliseconds, so 15 s to wait for data once connected; shared by every connection here.
     */
    public static final int READ_TIMEOUT = 15000;

    /**
     * All members are static, so no instance is ever needed.
     */
    private HttpClient() {
    }
    /**
     * Posts params as the raw request body and returns the decoded response, or null when an
     * IOException occurs anywhere in the exchange.
     */
    public static String postBytes(String urlString, byte[] params) throws IOException {
        // params.length is read before the try block, so a null array throws NullPointerException
        // to the caller instead of producing the logged null result.
        Logger2.debug(TAG, u8975u8975u6b1au8975u8070u6b1au77d8u77d8_2.欚聰欚襵聰聰欚欚纒矘(new byte[]{}, 201) + urlString + u6b1au8070u6b1au8975u8070u8070u6b1au6b1au7e92u77d8.欚聰欚襵聰聰欚欚纒矘(new byte[]{}, 247) + params.length);
        HttpURLConnection urlConnection = null;
        OutputStream out = null;
        InputStream ins = null;
        try {
            URL url = new URL(urlString);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setConnectTimeout(CONNECT_TIMEOUT);
            urlConnection.setReadTimeout(READ_TIMEOUT);
            // Output must be enabled before getOutputStream is called, or the body cannot be
            // written.
            urlConnection.setDoOutput(true);
            urlConnection.setRequestMethod(u8975u8975u6b1au8975u8070u6b1au77d8u77d8_2.欚聰欚襵聰聰欚欚纒矘(new byte[]{}, 8));
            urlConnection.setRequestProperty(u8975u8975u6b1au8975u8070u6b1au77d8u77d8_2.欚聰欚襵聰聰欚欚纒矘(new byte[]{}, 135), u8975u8975u6b1au8975u8070u6b1au77d8u77d8_2.欚聰欚襵聰聰欚欚纒矘(new byte[]{}, 37));
            // The version comes from the second entry of the configuration value array and is both
            // sent as a header and logged.
            String version = OneTrackConfig.getInstance().getConfigValues()[1];
            urlConnection.setRequestProperty(u8975u8975u6b1au8975u8070u6b1au77d8u77d8_2.欚聰欚襵聰聰欚欚纒矘(new byte[]{}, 231),
                    version);
            // The current time in epoch milliseconds is sent as a header value.
            urlConnection.setRequestProperty(u8975u8975u6b1au8975u8070u6b1au77d8u77d8_2.欚聰欚襵聰聰欚欚纒矘(new byte[]{}, 163),
                    Long.toString(System.currentTimeMillis()));
            urlConnection.setRequestProperty(u8975u8975u6b1au8975u8070u6b1au77d8u77d8_2.欚聰欚襵聰聰欚欚纒矘(new byte[]{}, 42), NetworkChecker.getNetType(AppInfo.getContext()).toString());
            urlConnection.setRequestProperty(u8975u8975u6b1au8975u8070u6b1au77d8u77d8_2.欚聰欚襵聰聰欚欚纒矘(new byte[]{}, 201),  AppInfo.getClientId());
            urlConnection.setRequestProperty(u8975u8975u6b1au8975u8070u6b1au77d8u77d8_2.欚聰欚襵聰聰欚欚纒矘(new byte[]{}, 29), u8975u8975u6b1au8975u8070u6b1au77d8u77d8_2.欚聰欚襵聰聰欚欚纒矘(new byte[]{}, 140));
            Logger2.debug(TAG, u8975u8975u6b1au8975u8070u6b1au77d8u77d8_2.欚聰欚襵聰聰欚欚纒矘(new byte[]{}, 92) + version);
            // Opening the output stream starts the connection, so all request properties above
            // have to be set before this line.
            out = urlConnection.getOutputStream();
            out.write(params, 0, params.length);
            out.flush();
            // The status code is only logged; error statuses surface when getInputStream throws
            // for codes of 400 and above, which the catch turns into null.
            int statusCode = urlConnection.getResponseCode();
            ins = urlConnection.getInputStream();
            byte[] bytes = IoUtils.readBytes(ins);
            Logger2.debug(TAG, String.format(u6b1au8070u6b1au8975u8070u8070u6b1au6b1au7e92u77d8.欚聰欚襵聰聰欚欚纒矘(new byte[]{}, 146),
                    urlString, statusCode));
            return new String(bytes, u8975u8975u6b1au8975u8070u6b1au77d8u77d8_2.欚聰欚襵聰聰欚欚纒矘(new byte[]{}, 10));
        } catch (IOException e) {
            // Only IOException is handled here; the method then falls through to return null after
            // the finally block runs.
            Logger2.error(TAG, String.format(u8975u8975u6b1au8975u8070u6b1au77d8u77d8_2.欚聰欚襵聰聰欚欚纒矘(new byte[]{}, 2), urlString, e.getMessage()));
        } finally {
            IoUtils.closeQuietly(ins);
            IoUtils.closeQuietly(out);
            IoUtils.disconnect(urlConnection);
        }
        return null;
    }


    /**
     * The two-argument form always signs the query.
     */
    public static String post(String url, Map<String, String> params) throws IOException {
        return post(url, params, true);
    }



    public static String post(String url, Map<String, String> params, boolean signed) throws IOException {
        return request(u8975u8975u6b1au8975u8070u6b1au77d8u77d8_2.欚聰欚襵聰聰欚欚纒矘(new byte[]{}, 36), url, params, signed);
    }

    /**
     * Returns true for empty input, 2xx and 4xx answers, redirect chains that exceed the limit,
     * and one kind of ProtocolException; returns false for 5xx answers and other failures.
     */
    public static boolean isUrlReachable(String urlString) {
        if (TextUtils.isEmpty(urlString)) {
            Logger2.debug(TAG, u6b1au8070u6b1au8975u8070u8070u6b1au6b1au7e92u77d8.欚聰欚襵聰聰欚欚纒矘(new byte[]{}, 141));
            return true;
        }
        String url = urlString;
        HttpURLConnection conn = null;
        try {
            int status = 0;
            int redirectCount = 0;
            // Redirects are followed by hand; once the limit is reached the URL counts as reachable.
            while (redirectCount < MAX_REDIRECTS) {
                // status starts at 0, so the first pass skips this block; later passes read the
                // next URL from the previous connection's redirect response.
                if (status / 100 == 3) {
                    redirectCount++;
                    // If the header is absent, url becomes null and building the URL throws, which
                    // the generic catch turns into false.
                    url = conn.getHeaderField(u6b1au8070u6b1au8975u8070u8070u6b1au6b1au7e92u77d8.欚聰欚襵聰聰欚欚纒矘(new byte[]{}, 26));
                    Logger2.debug(TAG, u6b1au8070u6b1au8975u8070u8070u6b1au6b1au7e92u77d8.欚聰欚襵聰聰欚欚纒矘(new byte[]{}, 219) + url);
                }
                conn = (HttpURLConnection) new URL(url).openConnection();
                // Automatic redirects are turned off so that 3xx codes reach this loop and are
                // counted.
                conn.setInstanceFollowRedirects(false);
                conn.setRequestMethod(u6b1au8070u6b1au8975u8070u8070u6b1au6b1au7e92u77d8.欚聰欚襵聰聰欚欚纒矘(new byte[]{}, 145));
                conn.setConnectTimeout(CONNECT_TIMEOUT);
                conn.setReadTimeout(READ_TIMEOUT);
                status = conn.getResponseCode();
                Logger2.debug(TAG, u8975u8975u6b1au8975u8070u6b1au77d8u77d8_2.欚聰欚襵聰聰欚欚纒矘(new byte[]{}, 130) + url + u8975u8975u6b1au8975u8070u6b1au77d8u77d8_2.欚聰欚襵聰聰欚欚纒矘(new byte[]{}, 239) + status);
                // Dividing by 100 gives the status class. For example, 200 or 404 returns true,
                // 503 returns false, and 301 goes around the loop again.
                if (status / 100 != 5 && status / 100 != 3) {
                    return true;
                }
                if (status / 100 != 3) {
                    return false;
                }
            }
            // Reached only after three redirects when the fourth response is still 3xx. Trace: 302
            // first, then counts 1, 2 and 3 with a 302 each time, then the loop test 3 < 3 fails.
            Logger2.debug(TAG, u6b1au8070u6b1au8975u8070u8070u6b1au6b1au7e92u77d8.欚聰欚襵聰聰欚欚纒矘(new byte[]{}, 169));
            return true;
        } catch (ProtocolException e) {
            // A ProtocolException whose message contains the helper string counts as reachable;
            // any other ProtocolException falls through to return false.
            if (!TextUtils.isEmpty(e.getMessage()) && e.getMessage().contains(u8975u8975u6b1au8975u8070u6b1au77d8u77d8_2.欚聰欚襵聰聰欚欚纒矘(new byte[]{}, 240))) {
                Logger2.debug(TAG, u6b1au8070u6b1au8975u8070u8070u6b1au6b1au7e92u77d8.欚聰欚襵聰聰欚欚纒矘(new byte[]{}, 80));
                return true;
            }
        } catch (Exception e) {
            Logger2.error(TAG, u6b1au8070u6b1au8975u8070u8070u6b1au6b1au7e92u77d8.欚聰欚襵聰聰欚欚纒矘(new byte[]{}, 101) + e.getMessage());
        } finally {
            try {
                // Only the most recent connection is still referenced, so it is the one
                // disconnected.
                IoUtils.disconnect(conn);
            } catch (Exception e) {
            }
        }
        return false;
    }

    /**
     * Passing null params means no query is built, so the URL is requested exactly as given.
     */
    public static String get(String url) throws IOException {
        return get(url, null, false);
    }


    /**
     * Signs by default, like the two-argument post.
     */
    public static String get(String url, Map<String, String> params) throws IOException {
        return get(url, params, true);
    }


    public static String get(String url, Map<String, String> params, boolean signed) throws IOException {
        return request(u8975u8975u6b1au8975u8070u6b1au77d8u77d8_2.欚聰欚襵聰聰欚欚纒矘(new byte[]{}, 1), url, params, signed);
    }


    /**
     * Shared by get and post. Matches method against helper constants to decide whether the query
     * goes into the URL or into a form body, and returns the decoded response or null.
     */
    private static String request(String method, String url, Map<String, String> params, boolean signed) {
        String ret = null;
        HttpURLConnection con = null;
        OutputStream out = null;
        InputStream in = null;
        try {
            // A null map gives a null query, so neither the URL branch nor the body branch below
            // runs.
            String query = params == null ? null : buildQuery(params, signed);
            String requestUrl = url;
            // For this method constant, the query is added to the URL after a separator string.
            if (u6b1au8070u6b1au8975u8070u8070u6b1au6b1au7e92u77d8.欚聰欚襵聰聰欚欚纒矘(new byte[]{}, 191).equals(method) && query != null) {
                requestUrl += u8975u8975u6b1au8975u8070u6b1au77d8u77d8_2.欚聰欚襵聰聰欚欚纒矘(new byte[]{}, 79) + query;
            }
            con = (HttpURLConnection) new URL(requestUrl).openConnection();
            con.setConnectTimeout(CONNECT_TIMEOUT);
            con.setReadTimeout(READ_TIMEOUT);
            // This branch sets the request method and sends no body.
            if (u6b1au8070u6b1au8975u8070u8070u6b1au6b1au7e92u77d8.欚聰欚襵聰聰欚欚纒矘(new byte[]{}, 237).equals(method)) {
                con.setRequestMethod(u6b1au8070u6b1au8975u8070u8070u6b1au6b1au7e92u77d8.欚聰欚襵聰聰欚欚纒矘(new byte[]{}, 155));
            } else if (u6b1au8070u6b1au8975u8070u8070u6b1au6b1au7e92u77d8.欚聰欚襵聰聰欚欚纒矘(new byte[]{}, 164).equals(method) && query != null) {
                con.setRequestMethod(u6b1au8070u6b1au8975u8070u8070u6b1au6b1au7e92u77d8.欚聰欚襵聰聰欚欚纒矘(new byte[]{}, 64));
                con.setRequestProperty(u8975u8975u6b1au8975u8070u6b1au77d8u77d8_2.欚聰欚襵聰聰欚欚纒矘(new byte[]{}, 68), u8975u8975u6b1au8975u8070u6b1au77d8u77d8_2.欚聰欚襵聰聰欚欚纒矘(new byte[]{}, 126));
                con.setDoOutput(true);
                byte[] body = query.getBytes(u6b1au8070u6b1au8975u8070u8070u6b1au6b1au7e92u77d8.欚聰欚襵聰聰欚欚纒矘(new byte[]{}, 28));
                out = con.getOutputStream();
                out.write(body, 0, body.length);
                out.flush();
            }
            // getInputStream throws on 4xx and 5xx responses, so ret stays null for those.
            int statusCode = con.getResponseCode();
            in = con.getInputStream();
            byte[] bytes = IoUtils.readBytes(in);
            Logger2.debug(TAG, String.format(u8975u8975u6b1au8975u8070u6b1au77d8u77d8_2.欚聰欚襵聰聰欚欚纒矘(new byte[]{}, 106), url, statusCode));
            ret = new String(bytes, u6b1au8070u6b1au8975u8070u8070u6b1au6b1au7e92u77d8.欚聰欚襵聰聰欚欚纒矘(new byte[]{}, 117));
        } catch (Exception e) {
            Logger2.error(TAG, u8975u8975u6b1au8975u8070u6b1au77d8u77d8_2.欚聰欚襵聰聰欚欚纒矘(new byte[]{}, 32), e);
        } finally {
            IoUtils.closeQuietly(in);
            IoUtils.closeQuietly(out);
            IoUtils.disconnect(con);
        }
        return ret;
    }

    /**
     * Joins the URL-encoded key and value pairs with separator strings and can append an encoded
     * signature pair. It returns whatever was built so far if an encoding is unsupported.
     */
    private static String buildQuery(Map<String, String> params, boolean signed) {
        StringBuilder sb = new StringBuilder();
        Set<Map.Entry<String, String>> entrys = params.entrySet();
        try {
            String sign;
            Iterator<Map.Entry<String, String>> it = entrys.iterator();
            while (it.hasNext()) {
                Map.Entry<String, String> entry = it.next();
                // Null or empty keys are skipped, the same rule sign applies, so the query and the
                // signature cover the same entries.
                if (TextUtils.isEmpty(entry.getKey())) {
                    continue;
                }
                // A separator is added only between pairs. With two entries the result is key1,
                // joiner, value1, separator, key2, joiner, value2, with no leading separator.
                if (sb.length() > 0) {
                    sb.append(u8975u8975u6b1au8975u8070u6b1au77d8u77d8_2.欚聰欚襵聰聰欚欚纒矘(new byte[]{}, 148));
                }
                sb.append(URLEncoder.encode(entry.getKey(), u6b1au8070u6b1au8975u8070u8070u6b1au6b1au7e92u77d8.欚聰欚襵聰聰欚欚纒矘(new byte[]{}, 247))).append(u8975u8975u6b1au8975u8070u6b1au77d8u77d8_2.欚聰欚襵聰聰欚欚纒矘(new byte[]{}, 49)).
                        append(URLEncoder.encode(entry.getValue() == null ? u8975u8975u6b1au8975u8070u6b1au77d8u77d8_2.欚聰欚襵聰聰欚欚纒矘(new byte[]{}, 226) : entry.getValue(), u8975u8975u6b1au8975u8070u6b1au77d8u77d8_2.欚聰欚襵聰聰欚欚纒矘(new byte[]{}, 146)));
            }
            // The signature is computed from the raw map values rather than the encoded text, and
            // it is appended last as one extra pair.
            if (signed) {
                sign = sign(params);
                if (sb.length() > 0) {
                    sb.append(u6b1au8070u6b1au8975u8070u8070u6b1au6b1au7e92u77d8.欚聰欚襵聰聰欚欚纒矘(new byte[]{}, 181));
                }
                sb.append(URLEncoder.encode(u8975u8975u6b1au8975u8070u6b1au77d8u77d8_2.欚聰欚襵聰聰欚欚纒矘(new byte[]{}, 150), u6b1au8070u6b1au8975u8070u8070u6b1au6b1au7e92u77d8.欚聰欚襵聰聰欚欚纒矘(new byte[]{}, 138))).append(u6b1au8070u6b1au8975u8070u8070u6b1au6b1au7e92u77d8.欚聰欚襵聰聰欚欚纒矘(new byte[]{}, 77)).append(URLEncoder.encode(sign, u8975u8975u6b1au8975u8070u6b1au77d8u77d8_2.欚聰欚襵聰聰欚欚纒矘(new byte[]{}, 171)));
            }
        } catch (UnsupportedEncodingException e) {
            Logger2.error(TAG, u8975u8975u6b1au8975u8070u6b1au77d8u77d8_2.欚聰欚襵聰聰欚欚纒矘(new byte[]{}, 217));
        }
        return sb.toString();
    }

    // Hashes the key/value pairs in sorted key order, followed by a fixed suffix.
    public static String sign(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            // Sorting makes the result independent of map order. For example, {b=2, a=1} and {a=1,
            // b=2} both build "a1b2" before the suffix. A null map hashes the suffix alone.
            List<String> keys = new ArrayList<String>(params.keySet());
            Collections.sort(keys);
            for (String key : keys) {
                if (!TextUtils.isEmpty(key)) {
                    sb.append(key).append(params.get(key));
                }
            }
        }
        sb.append(u8975u8975u6b1au8975u8070u6b1au77d8u77d8_2.欚聰欚襵聰聰欚欚纒矘(new byte[]{}, 104));
        return Digest.hash(sb.toString());
    }
}
