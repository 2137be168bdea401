/*
 * Stand-in for PictureSelector 2.x's album screen (not served): a plain list of the picture files (.jpg/.jpeg/.png)
 * found in the shared DCIM and Pictures folders and the app's own ones, newest first. In single mode a tap hands the
 * picture back at once; in multiple mode taps tick up to maxSelectNum pictures and "完成" hands them back, in the order
 * ticked, once at least minSelectNum are ticked. The result Intent is read by PictureSelector.obtainMultipleResult.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PictureSelectorActivity extends Activity {
    private final List<File> pictures = new ArrayList<>();
    private final ArrayList<LocalMedia> chosen = new ArrayList<>();
    private ListView listView;
    private int max, min, mode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int theme = getIntent().getIntExtra(PictureSelectionModel.EXTRA_THEME, 0);
        if (theme != 0) {
            setTheme(theme);
        }
        super.onCreate(savedInstanceState);
        max = getIntent().getIntExtra(PictureSelectionModel.EXTRA_MAX, 9);
        min = getIntent().getIntExtra(PictureSelectionModel.EXTRA_MIN, 0);
        mode = getIntent().getIntExtra(PictureSelectionModel.EXTRA_MODE, PictureSelectionModel.MULTIPLE);

        File[] folders = {
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                getExternalFilesDir(Environment.DIRECTORY_DCIM),
                getExternalFilesDir(Environment.DIRECTORY_PICTURES)};
        for (File folder : folders) {
            collect(folder);
        }
        Collections.sort(pictures, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        List<String> names = new ArrayList<>();
        for (File picture : pictures) {
            names.add(picture.getName());
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Button done = new Button(this);
        done.setText("完成");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chosen.size() >= min) {
                    finishWithResult();
                }
            }
        });
        listView = new ListView(this);
        boolean single = mode == PictureSelectionModel.SINGLE;
        listView.setChoiceMode(single ? ListView.CHOICE_MODE_SINGLE : ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<>(this, single ? android.R.layout.simple_list_item_single_choice
                : android.R.layout.simple_list_item_multiple_choice, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onPictureTapped(position);
            }
        });
        root.addView(done, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    private void collect(File folder) {
        File[] files = folder == null ? null : folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (file.isDirectory()) {
                collect(file);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                pictures.add(file);
            }
        }
    }

    private void onPictureTapped(int position) {
        String path = pictures.get(position).getAbsolutePath();
        if (mode == PictureSelectionModel.SINGLE) {
            chosen.clear();
            chosen.add(new LocalMedia(path));
            finishWithResult();
            return;
        }
        for (LocalMedia media : chosen) {
            if (media.getPath().equals(path)) {
                chosen.remove(media);
                return;
            }
        }
        if (chosen.size() < max) {
            chosen.add(new LocalMedia(path));
        } else {
            listView.setItemChecked(position, false);
        }
    }

    private void finishWithResult() {
        setResult(RESULT_OK, PictureSelector.putIntentResult(chosen));
        finish();
    }
}
