/*
 * Composes an email to a lead and hands it to an installed mail app. onCreate prefills the
 * recipient from the "Email" extra. The send menu item validates the address, asks for
 * confirmation when the subject or the body is empty, and then sends an ACTION_SEND intent through
 * a chooser. If no app can take the intent, the add-account settings screen opens instead.
 */
package com.belrino.trackmybiz.activities.salesboy.lead;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.belrino.trackmybiz.R;
import com.belrino.trackmybiz.TmybizApplication;
import com.belrino.trackmybiz.helper.TMyBizHelper;
import com.belrino.trackmybiz.receivers.ConnectivityReceiver;

public class LeadMailingActivity extends AppCompatActivity implements ConnectivityReceiver.ConnectivityReceiverListener {

    private EditText mEditTextSendTo, mEditTextSubject, mEditTextCompose;
    private TextInputLayout mEditTextSendToLayout, mEditTextSubjectLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lead_mailing);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Compose");
        TmybizApplication.getInstance().setConnectivityListener(this);
        Intent oIntent = getIntent();
        String LeadEmail = oIntent.getStringExtra("Email");
        mEditTextSendTo = (EditText) findViewById(R.id.ed_mail_to);
        mEditTextSubject = (EditText) findViewById(R.id.ed_mail_subject);
        mEditTextCompose = (EditText) findViewById(R.id.ed_mail_compose);

        mEditTextSendToLayout = (TextInputLayout) findViewById(R.id.layout_ed_mail_to);
        mEditTextSubjectLayout = (TextInputLayout) findViewById(R.id.layout_ed_mail_subject);
        mEditTextSendTo.setText(LeadEmail);
    }

    /**
     * The recipient must pass valid_email first. An empty subject is asked about before an empty
     * body, so with both empty only the subject prompt appears, and "Send Now" sends without
     * either.
     */
    public void sendEMail() {

        if (valid_email()) {
            if (mEditTextSubject.getText().toString().equals("")) {

                new AlertDialog.Builder(this).setTitle("Send Email without subject?").setMessage("Note that subject will be shown empty if subject is not provided")
                        .setPositiveButton("Send Now", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                send_mail_chooser();
                            }
                        }).setNegativeButton("Abort", new DialogInterface.OnClickListener() {
                    // Abort only closes the dialog, and the draft stays in the fields.
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
            } else if (mEditTextCompose.getText().toString().equals("")) {

                new AlertDialog.Builder(this).setTitle("Send Email  without body?").setMessage("your mail dnt contains any message ")
                        .setPositiveButton("Send Now", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                send_mail_chooser();
                            }
                        }).setNegativeButton("Abort", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();

            } else {

                send_mail_chooser();
            }
        }
    }

    private void send_mail_chooser() {
        // Sending requires a connection. When offline it only shows the no-internet snackbar and
        // opens no mail app.
        if (ConnectivityReceiver.isConnected()) {
            Intent EmailIntent = new Intent(Intent.ACTION_SEND);
            // The message/rfc822 type limits the chooser to apps that handle email messages.
            EmailIntent.setType("message/rfc822");
            // EXTRA_EMAIL takes an array of addresses, and here it holds the single recipient from
            // the field.
            EmailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{mEditTextSendTo.getText().toString()});
            EmailIntent.putExtra(Intent.EXTRA_SUBJECT, mEditTextSubject.getText().toString());
            EmailIntent.putExtra(Intent.EXTRA_TEXT, mEditTextCompose.getText().toString());

            try {
                startActivity(Intent.createChooser(EmailIntent, "Send mail..."));
            } catch (ActivityNotFoundException ex) {
                Log.d("TMYBIZ", "No Installed mailing app");
                // Reached when no activity can take the chooser. It opens the system add-account
                // screen so a mail account can be set up.
                Intent i = new Intent(Settings.ACTION_ADD_ACCOUNT);
                startActivityForResult(i, 0);
            }
        } else {
            TMyBizHelper.noInternetSnackBar(getWindow().getDecorView().getRootView(), LeadMailingActivity.this);
        }
    }

    /**
     * Checks for empty text before checking the format, so each case sets its own error on the
     * recipient's layout and returns false.
     */
    public boolean valid_email() {

        if (mEditTextSendTo.getText().toString().equals("")) {
            mEditTextSendToLayout.setError("Enter Email Address");
            return false;
        } else if (!TMyBizHelper.isValidEmail(mEditTextSendTo.getText())) {
            mEditTextSendToLayout.setError("Enter Valid Email Address");
            return false;
        }


        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.lead_mail_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home runs the normal back behaviour, which leaves the screen without sending.
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
        } else if (item.getItemId() == R.id.action_send) {
            sendEMail();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onNetworkConnectionChanged(boolean isconnected) {
        // Only a lost connection is reported. Getting the connection back shows nothing.
        if (!isconnected) {
            TMyBizHelper.noInternetSnackBar(getWindow().getDecorView().getRootView(), this);
        }
    }
}
