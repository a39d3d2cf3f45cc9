/*
 * Stand-in for appcompat-v7's ActionBarActivity, which no reachable registry serves.
 * It is support-v4's FragmentActivity and adds nothing: the platform (Holo) action bar is used.
 */
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

public class ActionBarActivity extends FragmentActivity {
}
