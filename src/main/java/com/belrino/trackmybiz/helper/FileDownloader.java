/*
 * Opens an HttpURLConnection, copies the response body into a file in 8192-byte chunks, and
 * disconnects in a finally block.
 */
package com.belrino.trackmybiz.helper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Blocking download, so it must run off the main thread (apiclient.DownloadFile runs it in an
 * AsyncTask).
 */
public class FileDownloader {

    /**
     * GETs fileUrl into dest, replacing its content. A failure is only printed, as DownloadFile
     * expects no exception.
     */
    public static void downloadFile(String fileUrl, File dest) {
        try {
            HttpURLConnection urlConnection = (HttpURLConnection) new URL(fileUrl).openConnection();
            try {
                // For an HTTP error status, getInputStream throws. That happens before the
                // FileOutputStream is created, so dest is left untouched.
                InputStream inputStream = urlConnection.getInputStream();
                FileOutputStream fileOutputStream = new FileOutputStream(dest);
                byte[] buffer = new byte[8192];
                int bufferLength;
                // read returns -1 at end of stream. Each write copies only the bytes just read, so
                // a final read of 100 bytes writes 100 bytes, not 8192.
                while ((bufferLength = inputStream.read(buffer)) != -1) {
                    fileOutputStream.write(buffer, 0, bufferLength);
                }
                fileOutputStream.close();
                inputStream.close();
            } finally {
                // Runs whether the copy finished or threw.
                urlConnection.disconnect();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
