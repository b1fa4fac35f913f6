/*
 * Shows a logo splash and then starts SplashScreen after one second. When the otherLogoLoaded flag
 * is set and myImg.jpg exists in external storage, the logo is decoded from that file. Otherwise
 * write-storage permission is checked or requested, and save downloads the logo with Picasso into
 * a PhotoLoader that receives this activity as its LogoLoaded listener. logo_img_loaded then sets
 * the flag and schedules the same one-second hand-off. If permission is refused, nothing further
 * happens and the splash stays on screen.
 */
package com.belrino.trackmybiz.activities.common;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.belrino.trackmybiz.R;
import com.belrino.trackmybiz.helper.PhotoLoader;
import com.belrino.trackmybiz.myinterface.LogoLoaded;
import com.squareup.picasso.Picasso;

import java.io.File;

public class SplashScreenOthers extends AppCompatActivity implements LogoLoaded {

    private ImageView mimageView;
    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor editor;
    /**
     * Same object as this. It is passed to PhotoLoader as its LogoLoaded callback.
     */
    private LogoLoaded listener;

    //STORAGE PERMISSION CHECK
    private static final String[] STORAGE_PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen_others);
        listener = this;
        mSharedPreferences = getSharedPreferences(
                getString(R.string.tmybiz_sharedprefname), MODE_PRIVATE);
        editor = mSharedPreferences.edit();

        mimageView = (ImageView)findViewById(R.id.imageView_logo_others);

        // The only place that writes this flag is logo_img_loaded.
        Boolean otherLogoLoaded = mSharedPreferences.getBoolean("otherLogoLoaded",false);

        if(otherLogoLoaded){
            // The cached logo is looked up as myImg.jpg in the external storage root, the same
            // name save passes to PhotoLoader.
            File file = new File(Environment.getExternalStorageDirectory().getPath()+"/myImg"+".jpg");

            // If the flag is set but the file is gone, the logo is fetched again as on a first
            // launch.
            if (file.exists()) {
                Log.d("Tmybiz_dev","If statements");
                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                mimageView.setImageBitmap(bitmap);
                // After a one-second delay SplashScreen is started. This activity is not finished,
                // so it stays in the back stack.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(SplashScreenOthers.this,SplashScreen.class);
                        startActivity(intent);
                    }
                }, 1 * 1000);
            } else {
                verifyPermissions();
            }
        }else{
            Log.d("Tmybiz_dev","else statements");
            verifyPermissions();
        }

    }

    /**
     * The View argument is not read. The internal callers pass the window's root view.
     */
    public void save(View view){
        Picasso.with(SplashScreenOthers.this).load("https://www.freelogodesign.org/img/logo-ex-5.png")
                .into(new PhotoLoader("myImg.jpg", mimageView,listener));
    }

    public void verifyPermissions(){
        int permission = ActivityCompat.checkSelfPermission(SplashScreenOthers.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // When the permission has to be requested, save is called once it is granted.
        if(permission != PackageManager.PERMISSION_GRANTED){
            // Request code 1 is not checked in onRequestPermissionsResult, so any result whose
            // first grant succeeds triggers save.
            ActivityCompat.requestPermissions(
                    SplashScreenOthers.this,
                    STORAGE_PERMISSIONS,
                    1
            );
        }else{
            save(getWindow().getDecorView().getRootView());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults can be empty when the request is interrupted, hence the length check before
        // reading index 0.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            save(getWindow().getDecorView().getRootView());
        }
    }

    @Override
    public void logo_img_loaded() {
        editor.putBoolean("otherLogoLoaded",true);
        // commit writes synchronously, so the flag is stored before the hand-off to SplashScreen.
        editor.commit();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(SplashScreenOthers.this,SplashScreen.class);
                startActivity(intent);
            }
        }, 1 * 1000);
    }
}
