/*
 * Builds the calls tab's list from every stored profile, read once from a fresh Database that is
 * closed before any row can be tapped. Taps and long presses pass the row's profile ID to the
 * conversation tab's static helpers, so the chat and the profile editor open the same way from
 * both tabs.
 */
package com.example.amir.wc.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.amir.wc.Adapter.CallAdapter;
import com.example.amir.wc.Data.Database;
import com.example.amir.wc.R;

/**
 * Calls tab: every profile with its voice and video call buttons. A tap on a row opens the chat, a
 * long press the profile editor.
 */
public class Fragment_Call extends Fragment {

    RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // All_Profil_duz_list returns an in-memory ArrayList, so the database can be closed
        // straight after the read, before the adapter is ever asked for a row.
        Database database = new Database(getContext());
        CallAdapter adapter = new CallAdapter(getContext(), database.All_Profil_duz_list());
        database.close();
        // Both listeners get the profile's ID.
        adapter.setOnItemClickListener(new CallAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int id) {
                Fragment_Conversation.openChat(Fragment_Call.this, id);
            }
        });
        adapter.setOnLongClickListener(new CallAdapter.OnLongClickListener() {
            @Override
            public void onItemLongClick(int id) {
                // openProfileEditor also finishes the activity hosting this tab, so the main
                // screen closes behind the editor.
                Fragment_Conversation.openProfileEditor(Fragment_Call.this, id);
            }
        });
        recyclerView.setAdapter(adapter);
        return view;
    }
}
