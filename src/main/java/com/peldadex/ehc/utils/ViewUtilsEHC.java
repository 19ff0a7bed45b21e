/*
 * Null-tolerant wrappers that update CombinView5 and CombinView6 children, letting callers pass
 * views that may not exist.
 */
package com.peldadex.ehc.utils;

import com.peldadex.btcomlib.utils.ViewUtils;
import com.peldadex.ehc.R;
import com.peldadex.ehc.ui.view.CombinView5;
import com.peldadex.ehc.ui.view.CombinView6;

public class ViewUtilsEHC {
    public static void setCb6Select(CombinView6 cb6, boolean isSelect) {
        if (cb6 != null){
            // Selected shows ic_guo; unselected passes resource id 0, which clears the image.
            cb6.setImage1(isSelect ? R.drawable.ic_guo : 0);
        }
    }
    public static void setCb5Title2(CombinView5 cb5, String text) {
        if (cb5 != null){
            cb5.setTitle2(text);
        }
    }

    public static void setCb5Title1Size(CombinView5 cb5,int sp) {
        if(cb5!=null){
            ViewUtils.setTextSize(cb5.getTitle1_tv(),sp);
        }
    }
}
