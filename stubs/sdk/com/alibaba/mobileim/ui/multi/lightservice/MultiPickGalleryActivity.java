// Stand-in for the Alibaba OpenIM SDK (com.alibaba.mobileim.ui.multi.lightservice.MultiPickGalleryActivity), which can't be had: the SDK's photo
// picker; it lists the device's photos (the media store's images) by name and hands back the one tapped as the pick
// (its path in EXTRA_PATHS); back picks none.
package com.alibaba.mobileim.ui.multi.lightservice;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;

public class MultiPickGalleryActivity extends FragmentActivity {
    public static final String EXTRA_PATHS = "pickedPaths";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        ArrayList<String> paths = new ArrayList<>();
        ArrayList<String> names = new ArrayList<>();
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        while (cursor != null && cursor.moveToNext()) {
            paths.add(cursor.getString(0));
            names.add(new File(cursor.getString(0)).getName());
        }
        if (cursor != null) {
            cursor.close();
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            ArrayList<String> picked = new ArrayList<>();
            picked.add(paths.get(position));
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_PATHS, picked));
            finish();
        });
        setContentView(list);
    }
}
