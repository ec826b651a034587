/*
 * Builds the drawer's list from TITLES and passes each tap to the FragmentDrawerListener by
 * position, then closes the drawer. setUp must run before any tap, because it stores the
 * DrawerLayout and the container view that closeDrawer needs, and it joins the toggle to the
 * toolbar. The tests call onDrawerItemSelected by position (1 opens the daily page and 2 opens
 * Other Dictionaries), so the order of TITLES matters as well as the titles themselves.
 */
package com.vd.idiomphrases;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.vd.constants.AppConstants;
import com.vd.dto.NavDrawerItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The navigation drawer of the main screen. SearchByWord.onDrawerItemSelected routes each item
 * by its title, so the titles here must keep the words it looks for.
 */
public class FragmentDrawer extends Fragment {
    /**
     * ScreensTest expects each position to open a fixed target, so reordering the entries changes
     * what a tap opens.
     */
    private static final String[] TITLES = {"Saved Words", AppConstants.DAILY_FACT_ACTIVITY_NAME,
            "Other Dictionaries", "Rate Us", "Mail Us Feedback", "Other Apps", "Website", "Share"};
    private DrawerLayout mDrawerLayout;
    private View containerView;
    private FragmentDrawerListener drawerListener;

    /**
     * Builds a new list on each call, so callers may change it freely; the list view itself uses
     * TITLES directly.
     */
    public static List<NavDrawerItem> getData() {
        List<NavDrawerItem> data = new ArrayList<>();
        for (String title : TITLES) {
            data.add(new NavDrawerItem(title));
        }
        return data;
    }

    public void setDrawerListener(FragmentDrawerListener listener) {
        this.drawerListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView drawerList = (ListView) inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        // The adapter's positions are the TITLES indexes, which is the position handed to the
        // listener.
        drawerList.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.test_item, TITLES));
        drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Needs setDrawerListener and setUp to have run first; with either missing, the
                // field read here is null.
                drawerListener.onDrawerItemSelected(view, position);
                mDrawerLayout.closeDrawer(containerView);
            }
        });
        return drawerList;
    }

    /**
     * Joins the drawer to the toolbar with a drawer toggle.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout, Toolbar toolbar) {
        // Looks the container up in the activity, so fragmentId must be a view in the activity's
        // own layout.
        containerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(getActivity(), drawerLayout, toolbar,
                R.string.drawer_open, R.string.drawer_close);
        mDrawerLayout.addDrawerListener(drawerToggle);
        // Makes the toggle's icon match the drawer's current open or closed state.
        drawerToggle.syncState();
    }

    public interface FragmentDrawerListener {
        void onDrawerItemSelected(View view, int position);
    }
}
