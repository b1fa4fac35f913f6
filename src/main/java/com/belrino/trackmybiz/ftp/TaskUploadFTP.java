/*
 * Connects and logs in once, then stores each local file in order and returns null at the first
 * failed store. On success, the list of generated names matches localPaths index for index.
 * onPostExecute runs on the UI thread. It either hands the list to the instance returned by
 * OrginalTaskAddingActivity.getObject(), or hides the progress and shows an error toast. The
 * "host:port" parsing is the same as in the brochure download.
 */
package com.belrino.trackmybiz.ftp;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.belrino.trackmybiz.R;
import com.belrino.trackmybiz.activities.salesboy.task.OrginalTaskAddingActivity;
import com.belrino.trackmybiz.helper.TMyBizHelper;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.UUID;

/**
 * Uploads a task's attachments to the FTP account from TMyBiz/GetFtpByPackageID, each under a new
 * unique name (keeping its extension) into "Uploads/Task", the folder served as /Uploads/Task/.
 * Then hands the new names to OrginalTaskAddingActivity, which posts the task with them. The host
 * may carry a port as "host:port". Any failure posts nothing and shows an error.
 */
public class TaskUploadFTP extends AsyncTask<Void, Void, ArrayList<String>> {

    private String user, password, host;
    private ArrayList<String> localPaths;

    public TaskUploadFTP(String user, String password, String host, ArrayList<String> localPaths) {
        this.user = user;
        this.password = password;
        this.host = host;
        this.localPaths = localPaths;
    }

    /**
     * Returns the new names in the order of localPaths, or null when any step fails.
     */
    @Override
    protected ArrayList<String> doInBackground(Void... params) {
        // A name is added only after its store succeeds, so on success the list size equals
        // localPaths.size().
        ArrayList<String> names = new ArrayList<>();
        FTPClient ftpClient = new FTPClient();
        try {
            String[] hostPort = host.split(":");
            ftpClient.connect(hostPort[0], hostPort.length > 1 ? Integer.parseInt(hostPort[1]) : FTP.DEFAULT_PORT);
            if (!ftpClient.login(user, password)) {
                return null;
            }
            ftpClient.enterLocalPassiveMode();
            ftpClient.setFileType(FTP.BINARY_FILE_TYPE);
            for (String path : localPaths) {
                int dot = path.lastIndexOf('.');
                // The extension is kept only when the last dot comes after the last slash.
                // "/sdcard/x/photo.jpg" gives the UUID plus ".jpg", while "/sdcard/a.b/photo"
                // gives the bare UUID, because its dot belongs to a folder name.
                String name = UUID.randomUUID().toString() + (dot > path.lastIndexOf('/') ? path.substring(dot) : "");
                InputStream in = new FileInputStream(path);
                try {
                    // Files stored before a failed one are not removed from the server. The inner
                    // finally closes this stream and the outer finally disconnects.
                    if (!ftpClient.storeFile("Uploads/Task/" + name, in)) {
                        return null;
                    }
                } finally {
                    in.close();
                }
                names.add(name);
            }
            ftpClient.logout();
            // The outer finally still runs after this return, so the session is always closed.
            return names;
        } catch (IOException e) {
            Log.d("TMYBIZ", "Task upload failed " + e);
            return null;
        } finally {
            try {
                ftpClient.disconnect();
            } catch (IOException e) {
                // already closed
            }
        }
    }

    @Override
    protected void onPostExecute(ArrayList<String> names) {
        OrginalTaskAddingActivity activity = OrginalTaskAddingActivity.getObject();
        // null stands for any failure. An empty localPaths gives an empty list, not null, so the
        // activity is still called.
        if (names == null) {
            TMyBizHelper.hideProgress();
            Toast.makeText(activity, activity.getString(R.string.TmybizError), Toast.LENGTH_SHORT).show();
        } else {
            activity.onResponseOfFileUpload(names);
        }
    }
}
