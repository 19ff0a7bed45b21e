/*
 * Null-tolerant helpers that swap the fragment in a container or look one up by container id
 * through a FragmentManager.
 */
package com.peldadex.btcomlib.bases.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public class FragmentUtil {

    /**
     * Does nothing when the manager or fragment is null. commit schedules the replacement rather
     * than applying it immediately.
     */
    public static void replaceFragment( FragmentManager fragmentManager,  int containID,  Fragment fragment) {
        if (fragmentManager != null && fragment != null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(containID, fragment);
            fragmentTransaction.commit();
        }
    }

    /**
     * A null manager yields null, the same result as an empty container.
     */
    public static Fragment findFragmentById(FragmentManager fragmentManager, int containId) {
        if (fragmentManager==null){
            return null;
        }
        return fragmentManager.findFragmentById(containId);
    }
}
