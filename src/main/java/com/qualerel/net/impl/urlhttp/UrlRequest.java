/*
 * Performs one blocking HTTP exchange over HttpURLConnection for a wrapped IRequest and turns the
 * reply into an IResponse. execute copies the method, headers and optional body onto the
 * connection and writes the body after connecting. It then reads the status, headers and whole
 * body, gunzipping the body when the server reports gzip encoding. Any failure becomes
 * HttpException(-2), and the connection is disconnected in every case.
 */
package com.qualerel.net.impl.urlhttp;

import com.qualerel.net.IHeaders;
import com.qualerel.net.IRequest;
import com.qualerel.net.IResponse;
import com.qualerel.net.IResponseBody;
import com.qualerel.net.exception.HttpException;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;

public class UrlRequest {
    private final static int BUFFER = 1024;
    /**
     * Used for both the connect and read timeouts, in milliseconds, so each phase may take up to
     * 40 seconds.
     */
    private final static int timeOut = 40000;
    private IRequest mRequest;

    public UrlRequest(IRequest request) {
       mRequest = request;
    }

    public IRequest getRequest() {
        return mRequest;
    }

    public IResponse execute() throws HttpException {
        HttpURLConnection conn = null;
        IResponse rsp;
        try {
            URL getUrl = new URL(mRequest.url());
            conn = (HttpURLConnection) getUrl.openConnection();
            conn.setConnectTimeout(timeOut);
            conn.setReadTimeout(timeOut);
            // Output is enabled only when there is a body, so requests without one never open the
            // output stream.
            conn.setDoOutput(mRequest.body() != null);
            conn.setDoInput(true);
            conn.setRequestMethod(mRequest.method());
            conn.setUseCaches(false);
            conn.setInstanceFollowRedirects(true);
            IHeaders headers = mRequest.headers();
            if (headers != null) {
                Set<String> keys = headers.keys();
                if (keys != null) {
                    for (String key : keys) {
                        List<String> values = headers.getHeaders(key);
                        if (values != null) {
                            for (String value : values) {
                                // addRequestProperty keeps earlier values, so a header with values
                                // [a, b] is sent with both rather than b replacing a.
                                conn.addRequestProperty(key, value);
                            }
                        }
                    }
                }
            }
            conn.connect();
            if (mRequest.body() != null) {
                DataOutputStream out = new DataOutputStream(conn.getOutputStream());
                out.write(mRequest.body().buffer());
                out.flush();
                out.close();
            }
            Map<String, List<String>> headerFields = conn.getHeaderFields();
            int code = conn.getResponseCode();
            String encoding = conn.getContentEncoding();
            // For status codes of 400 and above, HttpURLConnection throws IOException here, so
            // such replies end as HttpException(-2) rather than as an IResponse carrying the code.
            InputStream is = conn.getInputStream();
            boolean isGzip = false;
            if (encoding != null) {
                // Trimming and lowercasing makes " GZIP " match; any other value, such as deflate,
                // leaves the body undecompressed.
                encoding = encoding.trim().toLowerCase();
                isGzip = encoding.equals("gzip");
            }
            IHeaders rspHeaders = new IHeaders();
            rspHeaders.headers(headerFields);
            IResponseBody rspBody;
            if (isGzip) {
                rspBody = IResponseBody.create(decompress(is));
            } else {
                rspBody = IResponseBody.create(inputStream2String(is));
            }
            rsp = new IResponse.Builder().headers(rspHeaders).code(code).response(rspBody).build();
        } catch (Exception e) {
            // Every cause, from a malformed URL to a bad gzip stream, collapses into this one
            // code, and the original exception is not kept.
            throw new HttpException(-2);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return rsp;
    }

    public static byte[] decompress(final InputStream is) throws Exception {
        final ByteArrayOutputStream baos = new ByteArrayOutputStream();
        decompress(is, baos);
        byte[] data = baos.toByteArray();
        baos.flush();
        baos.close();
        is.close();
        return data;
    }

    public static void decompress(final InputStream is, final OutputStream os) throws Exception {
        final GZIPInputStream gis = new GZIPInputStream(is);
        final byte[] data = new byte[BUFFER];
        int count;
        while ((count = gis.read(data, 0, BUFFER)) != -1) {
            os.write(data, 0, count);
        }
        gis.close();
    }

    public static String inputStream2String(InputStream in) throws IOException {
        // Uses the platform default charset, and readLine drops line terminators, so a body "a\nb"
        // comes back as "ab".
        BufferedReader inReader = new BufferedReader(new InputStreamReader(in));
        StringBuffer buffer = new StringBuffer();
        String line;
        while (true) {
            line = inReader.readLine();
            if (line == null) {
                break;
            }
            buffer.append(line);
        }
        return buffer.toString();
    }

}
