package app.game;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;

/**
 * Static helpers that read a URL's whole response as text, line by line.
 */
public final class UrlReader {

    /**
     * Read the content specified by the URL argument, returns the read
     * content. When this method returns, the data was downloaded
     *
     * @throws IOException if reading fails
     */
    public static StringBuffer readUrl(URL url) throws IOException {
        if (DebugLog.logNetwork) {
            url.toString();
        }
        // Uses the platform default charset with a 1024-char buffer; the stream is opened before
        // the try, so a failure here leaves nothing to close.
        final BufferedReader reader = new BufferedReader(new InputStreamReader(url.openStream()), 1024);
        final StringBuffer buffy = new StringBuffer();
        try {
            String line;
            // Line terminators are stripped by readLine and replaced with a single newline, so
            // CRLF responses come back as LF and a trailing newline is always added.
            while ((line = reader.readLine()) != null) {
                buffy.append(line);
                buffy.append("\n");
            }
        } finally {
            reader.close();
        }

        return buffy;
    }

    /**
     * Retrive directly from the network. do NOT call on the UI thread.
     *
     * @param url    the URL to post to
     * @param params the parameters
     * @return the response, each line followed by a newline
     * @throws IOException if a network error or IO error occurs.
     */
    public static StringBuffer postToUrl(final URL url, final String params) throws IOException {
        if (DebugLog.logNetwork)
            url.toString();
        final StringBuffer sb = new StringBuffer();
        OutputStreamWriter wr = null;
        BufferedReader rd = null;
        try {
            // Output must be enabled before getOutputStream, which turns the request into a POST
            // with params as the raw body.
            final URLConnection conn = url.openConnection();
            conn.setDoOutput(true);
            wr = new OutputStreamWriter(conn.getOutputStream());
            wr.write(params);
            // The body has to be flushed before asking for the input stream, which sends the
            // request and waits for the reply.
            wr.flush();
            String line;
            rd = new BufferedReader(new InputStreamReader(conn.getInputStream()), 1024);
            while ((line = rd.readLine()) != null) {
                sb.append(line);
                sb.append("\n");
            }
        } finally {
            // Both streams are closed even when writing or reading throws; each is null if its
            // step was never reached.
            if (wr != null) {
                wr.close();
            }
            if (rd != null) {
                rd.close();
            }
        }
        return sb;
    }
}
