/*
 * Supplies the tab pager with its pages. Position 0 gets a new conversation fragment, 1 a status
 * fragment and 2 a call fragment, each built fresh on request. The page count is whatever the
 * caller passes to the constructor.
 */
package com.example.amir.wc.Adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.example.amir.wc.Fragments.Fragment_Call;
import com.example.amir.wc.Fragments.Fragment_Conversation;
import com.example.amir.wc.Fragments.Fragment_Status;

public class PageAdapter extends FragmentStatePagerAdapter {

    /**
     * Number of pages the pager reports. It is set once in the constructor and returned unchanged
     * by getCount.
     */
    int tabs_counter;

    public PageAdapter(FragmentManager fm,int tabs_counter) {
        super(fm);
        this.tabs_counter=tabs_counter;
    }

    @Override
    public Fragment getItem(int position) {

        // Only positions 0 to 2 produce a fragment, so the count passed in should stay within
        // three.
        if(position == 0)
        {
            return new Fragment_Conversation();
        }
        else if(position == 1)
        {
            return new Fragment_Status();
        }
        else if(position == 2)
        {
            return new Fragment_Call();
        }
        return null;
    }

    @Override
    public int getCount() {
        return tabs_counter;
    }

}
