package com.welbelia.utils.other;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP downloads.
 */
public class ConnectUtil {

    private static final int CONNECT_TIMEOUT = 10000;
    private static final int READ_TIMEOUT = 30000;

    /**
     * Opens the body of the address for reading: a GET, or a POST of postBody when it is not null.
     * A failed try is repeated, up to tryTimes tries in all.
     *
     * @return the body's stream, or null when no try got an HTTP 200 answer
     */
    public static InputStream getInputStream(String urlStr, String postBody, int tryTimes) {
        for (int i = 0; i < Math.max(1, tryTimes); i++) {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(urlStr).openConnection();
                connection.setConnectTimeout(CONNECT_TIMEOUT);
                connection.setReadTimeout(READ_TIMEOUT);
                if (postBody == null) {
                    connection.setRequestMethod("GET");
                } else {
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    OutputStream os = connection.getOutputStream();
                    os.write(postBody.getBytes("UTF-8"));
                    os.close();
                }
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    return connection.getInputStream();
                }
                connection.disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Copies the stream into the file (replacing what it held) and closes the stream.
     *
     * @return whether the whole stream was written
     */
    public static boolean DownloadFile(InputStream is, File file) {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = is.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }
            fos.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                is.close();
            } catch (IOException ignored) {
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
