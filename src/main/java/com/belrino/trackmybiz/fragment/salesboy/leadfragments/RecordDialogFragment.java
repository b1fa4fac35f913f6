package com.belrino.trackmybiz.fragment.salesboy.leadfragments;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.belrino.trackmybiz.R;
import com.belrino.trackmybiz.apiclient.ApiClient;
import com.belrino.trackmybiz.apiclient.ApiInterface;
import com.belrino.trackmybiz.helper.TMyBizHelper;
import com.belrino.trackmybiz.model.beans.FtpDetailsBean;
import com.belrino.trackmybiz.model.beans.TmyBizResponseModel;
import com.belrino.trackmybiz.model.leadbeans.LeadAudioModel;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;

import java.io.FileInputStream;
import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Records a voice note for the current lead into the external cache folder (where
 * LeadAudioNoteViewFragment looks first). Stop uploads the file by FTP into "uploads/audio",
 * records it with InsertLeadAudio and reloads the notes of the Related tab.
 */
public class RecordDialogFragment extends DialogFragment {

    private MediaRecorder mRecorder;
    private String mFileName, mFilePath;
    private Button mRecordButton;
    private ApiInterface apiInterface;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_record_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        apiInterface = ApiClient.getRetrofitApiClient().create(ApiInterface.class);
        mRecordButton = (Button) view.findViewById(R.id.btn_record);
        mRecordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRecorder == null) {
                    start_recording();
                } else {
                    stop_and_upload();
                }
            }
        });
    }

    /**
     * Without RECORD_AUDIO this only asks for it; the user taps again once it is granted.
     */
    private void start_recording() {
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 102);
            Toast.makeText(getContext(), "Please Grant Permission for recording", Toast.LENGTH_SHORT).show();
            return;
        }
        mFileName = "LeadAudio_" + System.currentTimeMillis() + ".3gp";
        mFilePath = getActivity().getExternalCacheDir().getAbsolutePath() + "/" + mFileName;
        mRecorder = new MediaRecorder();
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        mRecorder.setOutputFile(mFilePath);
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        try {
            mRecorder.prepare();
        } catch (IOException e) {
            mRecorder.release();
            mRecorder = null;
            Toast.makeText(getContext(), getString(R.string.TmybizError), Toast.LENGTH_SHORT).show();
            return;
        }
        mRecorder.start();
        mRecordButton.setText("Stop and save");
    }

    private void stop_and_upload() {
        mRecorder.stop();
        mRecorder.release();
        mRecorder = null;
        mRecordButton.setEnabled(false);
        mRecordButton.setText("Uploading...");
        TMyBizHelper.showProgress(getActivity());
        apiInterface.getFtpByPackageID(getContext().getPackageName(), getString(R.string.authentication_name)).enqueue(new Callback<FtpDetailsBean>() {
            @Override
            public void onResponse(Call<FtpDetailsBean> call, Response<FtpDetailsBean> response) {
                if (response.body() == null) {
                    failed();
                } else {
                    new AudioUploadFTP().execute(response.body());
                }
            }

            @Override
            public void onFailure(Call<FtpDetailsBean> call, Throwable t) {
                failed();
            }
        });
    }

    /**
     * Uploads the recording under its own name into "uploads/audio" of the FTP account. A Host of
     * the form "name:port" gives the port; otherwise 21 is used.
     */
    private class AudioUploadFTP extends AsyncTask<FtpDetailsBean, Void, Boolean> {
        @Override
        protected Boolean doInBackground(FtpDetailsBean... ftp) {
            FTPClient client = new FTPClient();
            try {
                String[] host = ftp[0].getHost().split(":");
                client.connect(host[0], host.length > 1 ? Integer.parseInt(host[1]) : FTP.DEFAULT_PORT);
                client.login(ftp[0].getUserName(), ftp[0].getPassword());
                client.enterLocalPassiveMode();
                client.setFileType(FTP.BINARY_FILE_TYPE);
                FileInputStream in = new FileInputStream(mFilePath);
                boolean stored = client.storeFile("uploads/audio/" + mFileName, in);
                in.close();
                client.logout();
                client.disconnect();
                return stored;
            } catch (IOException e) {
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean stored) {
            if (stored) {
                insert_audio();
            } else {
                failed();
            }
        }
    }

    private void insert_audio() {
        SharedPreferences prefs = getActivity().getSharedPreferences(getString(R.string.tmybiz_sharedprefname), Context.MODE_PRIVATE);
        LeadAudioModel model = new LeadAudioModel();
        model.setLeadAudioID(0);
        model.setLeadID(prefs.getInt("CurrentLeadID", 0));
        model.setFileName(mFileName);
        model.setUserID(prefs.getString(getString(R.string.userIDValue), ""));
        model.setAuthenticationKey(getString(R.string.authentication_name));
        model.setCreatedOn("");
        apiInterface.InsertLeadAudio(model).enqueue(new Callback<TmyBizResponseModel>() {
            @Override
            public void onResponse(Call<TmyBizResponseModel> call, Response<TmyBizResponseModel> response) {
                TMyBizHelper.hideProgress();
                if (response.body() != null) {
                    Toast.makeText(getContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                }
                LeadMoreFragment.newInstance().justReload("Note");
                dismiss();
            }

            @Override
            public void onFailure(Call<TmyBizResponseModel> call, Throwable t) {
                failed();
            }
        });
    }

    private void failed() {
        TMyBizHelper.hideProgress();
        Toast.makeText(getContext(), getString(R.string.TmybizError), Toast.LENGTH_SHORT).show();
        dismiss();
    }

    /**
     * A recording still running when the dialog goes away is stopped and dropped.
     */
    @Override
    public void onDestroy() {
        if (mRecorder != null) {
            mRecorder.release();
        }
        super.onDestroy();
    }
}
