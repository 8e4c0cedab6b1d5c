package com.example.amir.wc.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.example.amir.wc.R;

/**
 * Status tab: nothing is listed here yet, so it shows a single line of text.
 */
public class Fragment_Status extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No list, adapter or listener is set up; the layout alone is the tab.
        return inflater.inflate(R.layout.fragment_status, container, false);
    }
}
