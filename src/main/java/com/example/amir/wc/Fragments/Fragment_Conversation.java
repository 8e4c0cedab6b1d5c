package com.example.amir.wc.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.amir.wc.Adapter.ProfileAdapter;
import com.example.amir.wc.ChatActivity;
import com.example.amir.wc.Data.Database;
import com.example.amir.wc.EditItem.Edit_Content_Profil;
import com.example.amir.wc.R;

/**
 * Conversations tab: every profile, newest conversation first. A tap opens the chat, a long press
 * the profile editor.
 */
public class Fragment_Conversation extends Fragment {

    RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        Database database = new Database(getContext());
        ProfileAdapter adapter = new ProfileAdapter(getContext(), database.allProfilesSortedByDate());
        // The rows are already read, so closing here leaves the adapter's list intact.
        database.close();
        // Both listeners get the profile's ID.
        adapter.setOnItemClickListener(new ProfileAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int id) {
                openChat(Fragment_Conversation.this, id);
            }
        });
        adapter.setOnLongClickListener(new ProfileAdapter.OnLongClickListener() {
            @Override
            public void onItemLongClick(int id) {
                openProfileEditor(Fragment_Conversation.this, id);
            }
        });
        recyclerView.setAdapter(adapter);
        return view;
    }

    /** Hands the profile to the chat screen through its static fields, then opens it. */
    static void openChat(Fragment fragment, int id) {
        Database database = new Database(fragment.getContext());
        // Both static fields must be set before startActivity, because ChatActivity reads them on
        // creation; with getirprofile null it goes back to the main screen instead.
        ChatActivity.getirprofile = database.Get_profile_id(id);
        database.close();
        // The ID is what the chat's messages are read and saved under.
        ChatActivity.prof_id = id;
        fragment.startActivity(new Intent(fragment.getContext(), ChatActivity.class));
    }

    /**
     * Opens the profile editor the way the chat screen does, closing the screen it came from, since
     * the editor returns by opening the main screen anew.
     */
    static void openProfileEditor(Fragment fragment, int id) {
        Database database = new Database(fragment.getContext());
        // Same hand-over as the chat: the editor reads these fields when created, not from the
        // Intent.
        Edit_Content_Profil.getirprofile = database.Get_profile_id(id);
        database.close();
        Edit_Content_Profil.prof_id = id;
        fragment.startActivity(new Intent(fragment.getContext(), Edit_Content_Profil.class));
        // getActivity() is the hosting main screen; finishing it keeps Back in the editor from
        // landing on a stale list.
        fragment.getActivity().finish();
    }
}
