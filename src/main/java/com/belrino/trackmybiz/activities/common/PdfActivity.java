/*
 * Opens a PDF in a PDFView and keeps a static reference to the most recently created instance,
 * which objPdfAcitvity returns to code that has no other handle on it. onCreate shows the progress
 * indicator first. It then either loads the file directly or starts a DownloadFile task whose
 * onPostExecute calls loadPdf. loadPdf registers this activity as the load listener, so
 * loadComplete is what hides the progress. addNotification posts a download-finished notification
 * under a random id.
 */
package com.belrino.trackmybiz.activities.common;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.Toast;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.belrino.trackmybiz.R;
import com.belrino.trackmybiz.apiclient.DownloadFile;
import com.belrino.trackmybiz.helper.TMyBizHelper;

import java.io.File;
import java.util.Random;

/**
 * Shows a PDF whose local path or http URL arrives in the "pdf_filepath" extra; a URL is first
 * downloaded by DownloadFile. A progress indicator stays up until the document finishes loading.
 */
public class PdfActivity extends AppCompatActivity implements OnLoadCompleteListener {
    private File myFile;
    private PDFView pdfView;
    private String fileServerPath;
    /**
     * Set to the current instance in each onCreate.
     */
    private static PdfActivity pdfActivity;

    public static PdfActivity objPdfAcitvity(){
        return pdfActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf);
        pdfActivity = this;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Pdf Viewer");
        pdfView = (PDFView)findViewById(R.id.pdfView);
        // The progress is shown before any loading starts and is hidden only in loadComplete.
        TMyBizHelper.showProgress(PdfActivity.this);
        Intent intent = getIntent();
        if(intent!=null){
            fileServerPath = intent.getStringExtra("pdf_filepath");
            myFile = new File(fileServerPath);
            if (fileServerPath.startsWith("http")) {
                // DownloadFile saves the URL's file under this name in TmyBizPdf, then loadPdf
                // opens that copy.
                myFile = new File(Environment.getExternalStorageDirectory() + "/TmyBizPdf", myFile.getName());
                // loadPdf is called in onPostExecute, so the view is filled only after the task's
                // background work has returned.
                new DownloadFile() {
                    @Override
                    protected void onPostExecute(Void result) {
                        super.onPostExecute(result);
                        loadPdf();
                    }
                }.execute(fileServerPath, myFile.getName());
            } else {
                loadPdf();
            }
        }else{
            Toast.makeText(this,"Some Error Occured",Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private void loadPdf(){
        // onLoad(this) registers loadComplete as the callback that ends the progress indicator.
        pdfView.fromFile(myFile).enableSwipe(true).enableAnnotationRendering(true).onLoad(this)
                .load();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            // The Up arrow behaves like Back and closes this screen instead of navigating to a
            // parent.
            super.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /** Creates a notification for completion of File Downloading of pdf **/
    public void addNotification() {
        // A random id lets separate downloads post separate notifications instead of replacing
        // each other, unless two ids happen to match.
        int mID = generateRandom();
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this, "M_CH_ID");
        mBuilder.setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.ic_logo)
                .setContentTitle("PDF Downloaded")
                .setContentText("Your pdf file is downloaded")
                .setContentInfo("pdf");
        mBuilder.setVibrate(new long[] { 1000, 1000, 1000, 1000, 1000 });
        mBuilder.setSound(Uri.parse("uri://sadfasdfasdf.mp3"));
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(mID, mBuilder.build());
    }

    /**
     * nextInt(8999) returns 0 to 8998, so the result runs from 1000 to 9998.
     */
    public int generateRandom() {
        Random random = new Random();
        return random.nextInt(8999) + 1000;
    }

    @Override
    public void loadComplete(int nbPages) {
        // PDFView calls this once the document is loaded. The page count is not used.
        TMyBizHelper.hideProgress();
    }
}
