/*
 * Reads every brochure row from Room on a background thread, then opens one FTP session and
 * fetches each row's file, in binary passive mode, into a local folder of the same name. Each
 * file's result is folded into a single flag. A refused retrieve deletes the partial file, clears
 * the flag and lets the loop go on, while an IOException clears the flag and ends the loop. The
 * connection is always closed in the finally block. onPostExecute then hands the flag to the
 * listener.
 */
package com.belrino.trackmybiz.ftp;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.belrino.trackmybiz.RoomDB.AppDatabase;
import com.belrino.trackmybiz.RoomDB.RoomEntities.BrochureDetails;
import com.belrino.trackmybiz.myinterface.BrouchureSync;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

/**
 * Downloads the file of every brochure stored in Room from the FTP folder "Brochures" into
 * TMyBiz/Brochures on external storage, where the brochure grid reads them. The listener hears
 * the result on the UI thread: true when every file came down.
 */
public class FTPDownload extends AsyncTask<Void, Void, Boolean> {

    private String mUser, mPassword, mHost;
    private Context mContext;
    private BrouchureSync mListener;

    public FTPDownload(String user, String password, String host, Context context, BrouchureSync listener) {
        this.mUser = user;
        this.mPassword = password;
        this.mHost = host;
        this.mContext = context;
        this.mListener = listener;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        // The Room query runs here, inside doInBackground, because Room rejects queries on the
        // main thread by default.
        List<BrochureDetails> brochures = AppDatabase.getDataBase(mContext).brochureDAO().getAllBrochureDetails();
        File folder = new File(Environment.getExternalStorageDirectory().getPath() + File.separator + "TMyBiz" + File.separator + "Brochures");
        // mkdirs returns false when the folder already exists, so its result is not checked; if
        // the folder cannot be made, the FileOutputStream below throws an IOException.
        folder.mkdirs();

        FTPClient ftpClient = new FTPClient();
        // Starts true, so an empty brochure list reports success with nothing fetched.
        boolean success = true;
        try {
            // The host may name a port as "host:port"; otherwise the FTP default port is used.
            String[] hostPort = mHost.split(":");
            // For example "host:2121" connects to port 2121, while a plain "host" uses port 21.
            ftpClient.connect(hostPort[0], hostPort.length > 1 ? Integer.parseInt(hostPort[1]) : FTP.DEFAULT_PORT);
            if (!ftpClient.login(mUser, mPassword)) {
                // The finally block still runs on this early return and closes the connection.
                return false;
            }
            // In passive mode the client opens the data connection, so no inbound connection to
            // the device is needed.
            ftpClient.enterLocalPassiveMode();
            // Binary mode keeps the brochure bytes unchanged, where ASCII mode, the FTP default,
            // could rewrite line endings.
            ftpClient.setFileType(FTP.BINARY_FILE_TYPE);
            for (int i = 0; i < brochures.size(); i++) {
                String filename = brochures.get(i).getFilename();
                File target = new File(folder, filename);
                OutputStream out = new FileOutputStream(target);
                boolean done;
                try {
                    // The remote path is relative to the directory the login lands in.
                    done = ftpClient.retrieveFile("Brochures/" + filename, out);
                } finally {
                    out.close();
                }
                // A file the server does not have leaves no empty copy behind.
                if (!done) {
                    target.delete();
                    success = false;
                }
            }
            ftpClient.logout();
        } catch (IOException e) {
            // Brochures after the one that threw are not fetched at all.
            Log.d("FTPDownload", "" + e);
            success = false;
        } finally {
            try {
                // The isConnected check covers the case where connect itself threw.
                if (ftpClient.isConnected()) {
                    ftpClient.disconnect();
                }
            } catch (IOException e) {
                Log.d("FTPDownload", "" + e);
            }
        }
        return success;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // Runs on the UI thread, after doInBackground has returned.
        mListener.syncBroucher(result);
    }
}
