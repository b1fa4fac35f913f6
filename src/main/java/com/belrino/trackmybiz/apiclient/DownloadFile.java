/*
 * Downloads a file on a background thread into a TmyBizPdf folder under external storage, then
 * asks the PDF activity to post a notification. The execute call must get the URL first and the
 * file name second.
 */
package com.belrino.trackmybiz.apiclient;

import android.os.AsyncTask;
import android.os.Environment;

import com.belrino.trackmybiz.activities.common.PdfActivity;
import com.belrino.trackmybiz.helper.FileDownloader;

import java.io.File;
import java.io.IOException;

public class DownloadFile extends AsyncTask<String, Void, Void> {

    @Override
    protected Void doInBackground(String... params) {
        String fileUrl = params[0];

        String fileName = params[1];
        String extStorageDirectory = Environment.getExternalStorageDirectory().toString();

        File folder = new File(extStorageDirectory, "TmyBizPdf");
        // The result of mkdir is ignored, so a folder that already exists is simply reused.
        folder.mkdir();

        File file = new File(folder, fileName);
        try {
            // An existing file is kept, and on an IOException the trace is printed and the
            // download is still attempted.
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        FileDownloader.downloadFile(fileUrl, file);

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // Runs on the main thread after doInBackground returns.
        super.onPostExecute(result);
        //calling activtiy obhje then call notification
        PdfActivity.objPdfAcitvity().addNotification();

    }

}
