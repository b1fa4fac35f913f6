/*
 * Displays one image in an ImageView. The path comes from the "filePath" extra, and a progress
 * indicator is shown before loading starts; a single Picasso callback hides it whether the load
 * succeeds or fails. A path beginning with http is downloaded first and shown from the saved copy,
 * while any other path is loaded as a local file. The up arrow leaves through the normal back
 * handling.
 */
package com.belrino.trackmybiz.activities.common;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.Toast;

import com.belrino.trackmybiz.R;
import com.belrino.trackmybiz.apiclient.DownloadFile;
import com.belrino.trackmybiz.helper.TMyBizHelper;
import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * Shows an image whose local path or http URL arrives in the "filePath" extra, with a progress
 * indicator while Picasso loads it; a URL is first downloaded by DownloadFile.
 */
public class JpgActivity extends AppCompatActivity {

    private String fileServerPath;
    private ImageView imageView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jpg);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Image Viewer");

        Intent intent = getIntent();
        imageView = (ImageView)findViewById(R.id.jpgviewer_imageview);


        if(intent != null)
        {
            // A missing extra leaves this null; new File(null) below then throws
            // NullPointerException, and the catch turns that into log lines.
            fileServerPath = intent.getStringExtra("filePath");
            Log.d("Tesis", ""+fileServerPath);
            TMyBizHelper.showProgress(JpgActivity.this);

            try{
                  // For a URL only the last path segment matters: a URL ending in /b.jpg gives the
                  // local name b.jpg.
                  File fileCopy = new File(fileServerPath);
                // Shared by both branches, so the progress shown above is hidden once Picasso
                // finishes, on success or on error.
                final com.squareup.picasso.Callback callback = new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {
                        TMyBizHelper.hideProgress();
                    }

                    @Override
                    public void onError() {
                        TMyBizHelper.hideProgress();

                    }
                };
                if (fileServerPath.startsWith("http")) {
                    // DownloadFile saves the URL's file under this name in TmyBizPdf, and the
                    // image is loaded from that copy.
                    final File localCopy = new File(Environment.getExternalStorageDirectory() + "/TmyBizPdf", fileCopy.getName());
                    new DownloadFile() {
                        @Override
                        protected void onPostExecute(Void result) {
                            // No super call: its notification belongs to PdfActivity.
                            Picasso.with(JpgActivity.this).load(localCopy).into(imageView, callback);
                        }
                    }.execute(fileServerPath, localCopy.getName());
                } else {
                    Picasso.with(this).load(fileCopy).into(imageView, callback);
                }
            }catch (Exception e)
            {
                Log.d("Tesis",""+fileServerPath);
                Log.d("Error","Error File Path");
            }
        }
        else
        {
            Toast.makeText(this, "Some Error Occurred ", Toast.LENGTH_SHORT).show();
            finish();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning true marks the up arrow as handled after it acts like the back key.
        if(item.getItemId() == android.R.id.home)
        {
            super.onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
