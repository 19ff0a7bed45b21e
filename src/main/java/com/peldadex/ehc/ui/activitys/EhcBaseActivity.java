/*
 * Shared base for these screens: its initView calls two status-bar helpers with the dark-icon flag
 * set, and replaceFragment lets subclasses put a fragment into a container view through the
 * support fragment manager.
 */
package com.peldadex.ehc.ui.activitys;

import android.support.v4.app.Fragment;

import com.peldadex.btcomlib.bases.activity.BaseActivity;
import com.peldadex.btcomlib.bases.fragment.FragmentUtil;
import com.peldadex.btcomlib.utils.StatusBarUtil;
import com.peldadex.btcomlib.utils.StatusbarColorUtils;

public abstract class EhcBaseActivity extends BaseActivity {

    @Override
    protected void initView() {
        StatusBarUtil.setDarkStatusIcon(this, true);
        StatusbarColorUtils.setStatusBarDarkIcon(this, true);
    }

    protected void replaceFragment(Fragment fragment, int containid){
        FragmentUtil.replaceFragment(getSupportFragmentManager(), containid, fragment);
    }
}
