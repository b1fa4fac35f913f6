/*
 * Stands in for com.vincent.filepicker.activity.NormalFilePickActivity of MultiType-FilePicker. A
 * small replacement written from the app's callers (OrginalTaskAddingActivity): it lists the files
 * under external storage whose names end with one of the "Suffix" extras (case-insensitive, leading
 * dots ignored), lets the user tick up to "MaxNumber" of them, and Done returns RESULT_OK with an
 * ArrayList<NormalFile> under "ResultPickFILE". "isNeedFolderList" is ignored. The screen is built
 * in code.
 */
package com.vincent.filepicker.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.vincent.filepicker.filter.entity.NormalFile;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

public class NormalFilePickActivity extends Activity {
    private int mMaxNumber;
    private String[] mSuffixes;
    private final ArrayList<File> mFiles = new ArrayList<>();
    private final ArrayList<String> mNames = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    private ListView mListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMaxNumber = getIntent().getIntExtra("MaxNumber", 9);
        String[] suffix = getIntent().getStringArrayExtra("Suffix");
        mSuffixes = suffix == null ? new String[0] : suffix;
        for (int i = 0; i < mSuffixes.length; i++) {
            String s = mSuffixes[i].toLowerCase(Locale.ROOT);
            while (s.startsWith(".")) {
                s = s.substring(1);
            }
            mSuffixes[i] = "." + s;
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Button done = new Button(this);
        done.setText("Done");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnPicked();
            }
        });
        mListView = new ListView(this);
        mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, mNames);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mListView.isItemChecked(position) && mListView.getCheckedItemCount() > mMaxNumber) {
                    mListView.setItemChecked(position, false);
                    Toast.makeText(NormalFilePickActivity.this, "At most " + mMaxNumber + " files",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
        root.addView(mListView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(done, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        if (Build.VERSION.SDK_INT >= 23
                && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        } else {
            loadFiles();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        loadFiles();
    }

    private void loadFiles() {
        mFiles.clear();
        mNames.clear();
        File root = Environment.getExternalStorageDirectory();
        collect(root);
        Collections.sort(mFiles);
        String rootPath = root.getAbsolutePath() + File.separator;
        for (File file : mFiles) {
            String path = file.getAbsolutePath();
            mNames.add(path.startsWith(rootPath) ? path.substring(rootPath.length()) : path);
        }
        mListView.clearChoices();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * In this stub, files are found by walking the directory tree under external storage and
     * skipping names that begin with a dot; the MultiType-FilePicker library finds files through a
     * MediaStore query.
     */
    private void collect(File dir) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.getName().startsWith(".")) {
                continue;
            }
            if (child.isDirectory()) {
                collect(child);
            } else if (matches(child.getName())) {
                mFiles.add(child);
            }
        }
    }

    private boolean matches(String name) {
        String lower = name.toLowerCase(Locale.ROOT);
        for (String suffix : mSuffixes) {
            if (lower.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }

    private void returnPicked() {
        ArrayList<NormalFile> picked = new ArrayList<>();
        SparseBooleanArray checked = mListView.getCheckedItemPositions();
        for (int i = 0; i < mFiles.size(); i++) {
            if (checked.get(i)) {
                NormalFile file = new NormalFile();
                file.setPath(mFiles.get(i).getAbsolutePath());
                picked.add(file);
            }
        }
        Intent data = new Intent();
        data.putParcelableArrayListExtra("ResultPickFILE", picked);
        setResult(RESULT_OK, data);
        finish();
    }
}
