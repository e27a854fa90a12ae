package com.qualerel.diary.photo;

import android.app.Fragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The video tab of PhotoChoiceActivity: recording needs the device camera, so the tab leads to the
 * device's own videos (PhotoVideoShow), from where a clip is trimmed and posted.
 */
public class PhotoVideoFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView local = new TextView(getActivity());
        local.setGravity(Gravity.CENTER);
        local.setTextSize(16);
        local.setText("选择本地视频");
        local.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((PhotoChoiceActivity) getActivity()).gotoVideoShow();
            }
        });
        return local;
    }
}
