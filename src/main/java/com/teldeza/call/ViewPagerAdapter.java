package com.teldeza.call;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class ViewPagerAdapter extends FragmentStatePagerAdapter {
	 
    CharSequence Titles[]; // This will Store the Titles of the Tabs which are Going to be passed when ViewPagerAdapter is created
  int NumbOfTabs; // Store the number of tabs, this will also be passed when the ViewPagerAdapter is created
 
 
    // Build a Constructor and assign the passed Values to appropriate values in the class
    public ViewPagerAdapter(FragmentManager fm,CharSequence mTitles[], int mNumbOfTabsumb) {
        // Because this is a state pager adapter, a fragment may be destroyed when it scrolls out
        // of view and rebuilt later through getItem, so each call creates a new instance.
        super(fm);
 
        this.Titles = mTitles;
        this.NumbOfTabs = mNumbOfTabsumb;
 
    }
 
//    This method return the fragment for the every position in the View Pager
    @Override
    public Fragment getItem(int position) {
    	// The tab order is tracker, black list, history. Any position outside 0 to 2 gets the
    	// white list, so position 3 and any higher count all map to it.
    	Fragment f = null;
        if(position == 0) // tracker tab
        {
           
        	  f = new TrackerFragment();
        	  return f;
        	  
        }
        else if(position == 2) // history tab
        {
          	Fragment myfragment=new HistoryFragment();
        return myfragment;
        }
        else if(position == 1) // black list tab
        {
          	Fragment myfragment=new BlackList();
        return myfragment;
        }
        else // white list tab
        {
          	Fragment myfragment=new WhiteListFragment();
        return myfragment;
        }
        
    }

   // This method return the titles for the Tabs in the Tab Strip

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles must have at least NumbOfTabs entries, or the tab strip reads past the end of the
        // array.
        return Titles[position];
    }
 
    // This method return the Number of tabs for the tabs Strip
 
    @Override
    public int getCount() {
        return NumbOfTabs;
    }
}
