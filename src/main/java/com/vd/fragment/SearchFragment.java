/*
 * Builds the main search screen: it opens a fresh SQLController in the static field and then
 * builds a ViewPager of five tab fragments joined to a TabLayout. Each tab fragment is created
 * only when the pager asks for its position, and the tabs reach the database through the static
 * sqlController, so it must be open before the pager is set up.
 */
package com.vd.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vd.db.SQLController;
import com.vd.idiomphrases.R;

/**
 * The main screen's content: the five dictionary tabs. It opens the database that the tabs and
 * CustomAutoCompleteTxtChangesListener search through the static sqlController.
 */
public class SearchFragment extends Fragment {
	/**
	 * Replaced on every onCreateView, so after the view is rebuilt any reader gets the newest
	 * controller.
	 */
	public static SQLController sqlController;
	private static final String[] TAB_TITLES = { "All", "Idioms", "Phrases", "Proverbs", "Homonyms" };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Opened before the adapter is set, because the tab fragments query through it once they
		// are created.
		sqlController = new SQLController(getActivity());
		sqlController.open();

		View rootView = inflater.inflate(R.layout.fragment_search, container, false);
		ViewPager viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
		viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				// Position 0 and any unmatched position both give the combined tab, so the cases
				// must stay in step with the TAB_TITLES order.
				switch (position) {
				case 1:
					return new IdiomsDataFragment();
				case 2:
					return new PhrasesDataFragment();
				case 3:
					return new ProverbsDataFragment();
				case 4:
					return new HomonymsDataFragment();
				default:
					return new CombinedDataFragment();
				}
			}

			@Override
			public int getCount() {
				// Taken from TAB_TITLES, so adding a title without a matching case would show the
				// combined tab under that title.
				return TAB_TITLES.length;
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return TAB_TITLES[position];
			}
		});
		((TabLayout) rootView.findViewById(R.id.tabs)).setupWithViewPager(viewPager);
		return rootView;
	}
}
