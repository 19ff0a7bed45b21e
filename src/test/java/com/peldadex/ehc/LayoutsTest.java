/*
 * Inflates, under Robolectric, each layout listed in LAYOUTS and checks that every listed id is
 * found in it and is an instance of the listed type. Types are given as simple names and resolved
 * by trying the PACKAGES prefixes in order. All mismatches are collected and reported together.
 * The set of layout names in the table must then equal the set of R.layout names found by a regex
 * in the app's main Java sources, so a layout added to or dropped from the code without a matching
 * table row fails the test. A second test inflates a few layouts and checks the texts and
 * drawables that the combined custom views put into their children.
 */
package com.peldadex.ehc;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.stream.Stream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * Every layout the ehc code names inflates, and every id its code looks up is there with the type
 * it is cast to.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    /**
     * Title-bar ids shared by several layouts. The trailing space lets a row append more entries
     * directly after it. The split in the test ignores any extra spaces this leaves.
     */
    private static final String BAR = "top_left_iv:ImageView m_title_tv:TextView m_righttitle_tv:TextView ";
    /**
     * Shared by item_xt_his and item_xt2_his. The second row appends " item_xt_value2_tv:TextView"
     * with its own leading space, because this constant has no trailing space.
     */
    private static final String ITEM_XT = "item_xt_top_h_line:View item_xt_buttom_h_line:View item_xt_time_tv:TextView"
            + " item_xt_date_tv:TextView item_xt_item_tv:TextView item_xt_value_tv:TextView";

    /** layout, then "id:Type" for each lookup its Java file makes. */
    private static final String[][] LAYOUTS = {
            {"activity_login", "cb1_ed:EditText cb2_ed:EditText"},
            {"activity_main", BAR + "drawer_layout:DrawerLayout bluetooth_connect_station_iv:ImageView m_m_c_fl:ViewGroup"
                    + " m_left_ll:LinearLayout ll_userName_tv:TextView m_0_tv:TextView m_1_tv:TextView m_2_tv:TextView"
                    + " m_3_tv:TextView m_4_tv:TextView m_5_tv:TextView m_6_tv:TextView m_7_tv:TextView"},
            {"activity_modify_info", "modify_root_fl:ViewGroup"},
            {"activity_trend", BAR.replace(" m_righttitle_tv:TextView", "") + "top_right_iv:ImageView"
                    + " topTime_lefttype_cb9:CombinView9 topTime_right1_cb9:CombinView9 topTime_right2_cb9:CombinView9"
                    + " topTime_zi_tv:TextView topTime_zhi_tv:TextView trend_contain_f:ViewGroup"},
            {"activity_history", BAR + "toptitle_buttom_line_view:View history_contain_f:ViewGroup"},
            {"activity_ceshi", "xLOneDayChartView01:XLOneDayChartView"},
            {"cb4_layout", "cb4_title1:TextView cb4_iv1:ImageView"},
            {"cb5_layout", "cb5_title1:TextView cb5_title2:TextView cb5_title3:TextView"},
            {"cb6_layout", "cb6_title1_tv:TextView cb6_title2_tv:TextView cb6_image1_iv:ImageView"},
            {"cb9_layout", "cb9_title1_tv:TextView cb9_image1_iv:ImageView"},
            {"fragment_bpm", "bpm_lcv:LevelColorView2 cb5_bpm1:CombinView5 cb5_bpm2:CombinView5 cb5_bpm3:CombinView5"},
            {"fragment_bo", "bo_lcv:LevelColorView cb5_bo1:CombinView5 cb5_bo2:CombinView5"},
            {"fragment_et", "et_lcv:LevelColorView cb5_et:CombinView5"},
            {"fragment_bg", "bg_lcv:LevelColorView cb5_bg:CombinView5 bg_time_tv:TextView"},
            {"fragment_ua", "ua_lcv:LevelColorView cb5_ua:CombinView5"},
            {"fragment_tch", "tch_lcv:LevelColorView cb5_tch:CombinView5"},
            {"fragment_scale", "scale_lcv:LevelColorView cb5_s_weight:CombinView5 cb5_s_fat:CombinView5"
                    + " cb5_s_bmr:CombinView5 cb5_s_fatlevel:CombinView5 cb5_s_muscle:CombinView5 cb5_s_water:CombinView5"
                    + " cb5_s_guyanliang:CombinView5 cb5_s_protein:CombinView5 cb5_s_bmi:CombinView5"},
            {"fragment_bra", "bra_f_vp:ViewPager rl_dots:RelativeLayout in_ll:LinearLayout iv_light_dots:ImageView bra_time_tv:TextView"},
            {"fragment_bra_bsh", "bra_bsh_tv:TextView bra_lich_tv:TextView bra_kaluli_tv:TextView fragment_bushu_lv:ListView"},
            {"fragment_bra_xl", "xl_rate_tv:TextView xl_max_tv:TextView xl_avg_tv:TextView xl_min_tv:TextView max_xl_tv:TextView"
                    + " avg_xl_tv:TextView min_xl_tv:TextView toadytime_tv:TextView xLOneDayChartView:XLOneDayChartView"},
            {"fragment_bra_shm", "sl_totaltime_tv:TextView sl_qx_p_tv:TextView sl_qx_t_tv:TextView sl_qm_t_tv:TextView"
                    + " sl_qm_p_tv:TextView sl_sm_t_tv:TextView sl_sm_p_tv:TextView toadytime_tv:TextView"
                    + " toadytime2_tv:TextView sl_piebar:PieBar"},
            {"item_shouhuan_", "item_shh_time_tv:TextView item_shh_bushu_tv:TextView item_shh_lich_tv:TextView item_shh_kll_tv:TextView"},
            {"fragment_modify_addinfo", BAR + "addinfo_gender_title_tv:TextView addinfo_birthday_title_tv:TextView"
                    + " addinfo_height_title_tv:TextView cb4_man:CombinView4 cb4_women:CombinView4 addinfo_birthday_tv:TextView"
                    + " addinfo_height_tv:TextView addinfo_weight_tv:TextView comple_tv:TextView"},
            {"fragment_modify_sex", BAR + "sex_cb6_man:CombinView6 sex_cb6_women:CombinView6"},
            {"fragment_modify_birthday", BAR + "birth_cb6:CombinView6"},
            {"fragment_modify_height", BAR + "height_cb6:CombinView6"},
            {"fragment_modify_shhset", BAR + "shhset_cb6_15m:CombinView6 shhset_cb6_30m:CombinView6 shhset_cb6_60m:CombinView6"},
            {"fragment_about", BAR + "version_desc_rl:RelativeLayout version_tv:TextView version_desc_tv1:TextView version_desc_tv2:TextView"},
            {"fragment_historys", "history_lv:ListView no_history_ly:RelativeLayout"},
            {"no_history", "no_data_tv:TextView"},
            {"item_xy_his", "item_xy_top_h_line:View item_xy_buttom_h_line:View item_xt_time_tv:TextView item_xt_date_tv:TextView"
                    + " item_xy_ssy_tv:TextView item_xy_shzhy_tv:TextView item_xy_mb_tv:TextView"},
            {"item_xueyang_his", "item_xy_top_h_line:View item_bo_buttom_h_line:View item_xy_time_tv:TextView"
                    + " item_xy_date_tv:TextView item_xueyang_bhd_tv:TextView item_xueyang_xl_tv:TextView"},
            {"item_xt_his", ITEM_XT},
            {"item_xt2_his", ITEM_XT + " item_xt_value2_tv:TextView"},
            {"item_scale_his", "item_bc_top_h_line:View item_bc_buttom_h_line:View item_s_time_tv:TextView item_s_date_tv:TextView"
                    + " item_s_weight_tv:TextView item_s_fat_tv:TextView item_s_muscle_tv:TextView item_s_bmr_tv:TextView"
                    + " item_s_water_tv:TextView item_s_infat_tv:TextView item_s_bone_tv:TextView item_s_protein_tv:TextView"
                    + " item_s_bmi_tv:TextView"},
            {"item_sports_his", "item_sport_top_h_line:View item_sport_buttom_h_line:View item_xt_date_tv:TextView"
                    + " item_sp_bushu_tv:TextView item_sp_lch_tv:TextView item_sp_kll_tv:TextView item_sp_xl_tv:TextView"
                    + " item_sp_shmshj_tv:TextView"},
            {"fragment_trend_xueya", "xy_cb7:CombinView7 xy_shsy_cb8:CombinView8 xy_shzhy_cb8:CombinView8 xy_maibo_cb8:CombinView8"
                    + " trend_xy_ssy_chartview3:ChartView3 trend_xy_shzhy_chartview3:ChartView3 trend_xy_maibo_chartview3:ChartView3"},
            {"fragment_trend_xueyang", "xy_cb7:CombinView7 xueyang_xy_cb8:CombinView8 xueyang_xl_cb8:CombinView8"
                    + " trend_xy_xy_chartview3:ChartView3 trend_xy_xl_chartview3:ChartView3"},
            {"fragment_trend_tiwen", "tw_cb7:CombinView7 tw_tw_cb8:CombinView8 trend_tw_tw_chartview3:ChartView3"},
            {"fragment_trend_xuetang", "xt_cb7:CombinView7 xt_cb8:CombinView8 xt_chartview3:ChartView3"},
            {"fragment_trend_niaosuan", "ns_cb7:CombinView7 ns_cb8:CombinView8 trend_ns_chartview3:ChartView3"},
            {"fragment_trend_zongdanguchun", "zdgch_cb7:CombinView7 zdgch_cb8:CombinView8 zdgch_chartview3:ChartView3"},
            {"fragment_trend_scale", "scale_cb7:CombinView7 scale_rv:RecyclerView scale_weight_chartview3:ChartView3"
                    + " scale_fat_chartview3:ChartView3 scale_muscle_chartview3:ChartView3 scale_bmr_chartview3:ChartView3"
                    + " scale_infat_chartview3:ChartView3 scale_water_chartview3:ChartView3 scale_bond_chartview3:ChartView3"
                    + " scale_protein_chartview3:ChartView3 scale_bmi_chartview3:ChartView3"},
            {"trendscalefragment_item_ly", "trendscalefragment_cb8:CombinView8"},
            {"fragment_trend_bra", "rl_dots:RelativeLayout in_ll:LinearLayout iv_light_dots:ImageView trend_bra_vp:ViewPager"},
            {"fragment_trend_bra_duanlian", "bra_dl_bushu_cb7:CombinView7 bra_dl_bushu_cb8:CombinView8 bra_dl_distance_cb8:CombinView8"
                    + " bra_dl_carili_cb8:CombinView8 dl_steps_chartview3:ChartView3 dl_distance_chartview3:ChartView3"
                    + " dl_carili_chartview3:ChartView3"},
            {"fragment_trend_xinlv", "bra_xl_cb7:CombinView7 bra_xl_cb8:CombinView8 ll_01:LinearLayout ll_02:LinearLayout"
                    + " ll_03:LinearLayout ll_04:LinearLayout ll_05:LinearLayout ll_06:LinearLayout ll_07:LinearLayout"
                    + " xLOneDayChartView01:XLOneDayChartView xLOneDayChartView02:XLOneDayChartView"
                    + " xLOneDayChartView03:XLOneDayChartView xLOneDayChartView04:XLOneDayChartView"
                    + " xLOneDayChartView05:XLOneDayChartView xLOneDayChartView06:XLOneDayChartView"
                    + " xLOneDayChartView07:XLOneDayChartView"},
            {"fragment_trend_shuimian", "shm_cb7:CombinView7 shm_cb8:CombinView8 shm_cb11_01:CombinView11 shm_cb11_02:CombinView11"
                    + " shm_cb11_03:CombinView11 shm_cb11_04:CombinView11 shm_cb11_05:CombinView11 shm_cb11_06:CombinView11"
                    + " shm_cb11_07:CombinView11"},
    };

    /**
     * Searched in this order and the first class found wins. For example, "TextView" resolves in
     * android.widget, "View" falls through to android.view, and "RecyclerView" reaches
     * android.support.v7.widget.
     */
    private static final String[] PACKAGES = {"android.widget.", "android.view.", "com.peldadex.ehc.ui.view.",
            "com.peldadex.btcomlib.views.", "android.support.v4.widget.", "android.support.v4.view.", "android.support.v7.widget."};

    /**
     * The Robolectric application, used both to inflate layouts and to build the wrapping root.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    private View inflate(String layout) throws Exception {
        // Reads the static int constant from the generated R.layout class by reflection. A name
        // missing from R throws NoSuchFieldException, so the test errors out instead of listing a
        // fault.
        int id = R.layout.class.getField(layout).getInt(null);
        LinearLayout root = new LinearLayout(context);// a root lets the cb*_layout <merge> files inflate too
        // With attachToRoot true the call returns the root, not the inflated view, so later
        // findViewById calls search the whole inflated tree beneath it.
        return LayoutInflater.from(context).inflate(id, root, true);
    }

    /**
     * Turns a simple type name from the table into a Class by prefixing each package in turn until
     * Class.forName succeeds.
     */
    private static Class<?> type(String simpleName) {
        for (String p : PACKAGES) {
            try {
                return Class.forName(p + simpleName);
            } catch (ClassNotFoundException ignored) {
            }
        }
        // Reached only when no package has the name, so a misspelt type in the table fails the
        // test at once.
        throw new AssertionError("no class " + simpleName);
    }

    @Test
    public void everyLayoutHasItsViewsWithTheirTypes() throws Exception {
        // Faults are gathered rather than asserted one by one, so a single run reports every wrong
        // or missing id.
        List<String> faults = new ArrayList<>();
        // Sorted, so it can be compared directly with the sorted set that namedInCode returns; a
        // repeated row collapses into one name.
        TreeSet<String> named = new TreeSet<>();
        for (String[] row : LAYOUTS) {
            named.add(row[0]);
            View root = inflate(row[0]);
            // Trimming and splitting on runs of spaces yields no empty entries. For example,
            // activity_trend starts as "top_left_iv:ImageView m_title_tv:TextView
            // top_right_iv:ImageView …" once BAR.replace has removed the right-title entry
            // together with its leading space.
            for (String entry : row[1].trim().split(" +")) {
                String[] idType = entry.split(":");
                // An id that R does not define throws NoSuchFieldException here. An id that is
                // defined but absent from this layout gives null.
                View v = root.findViewById(R.id.class.getField(idType[0]).getInt(null));
                // isInstance also accepts subclasses, so an entry typed TextView passes when the
                // view there is, for example, an EditText.
                if (v == null || !type(idType[1]).isInstance(v)) {
                    // Each fault reads like "fragment_bo/bo_lcv is missing", or names the view's
                    // actual class when the type is wrong.
                    faults.add(row[0] + "/" + idType[0] + " is " + (v == null ? "missing" : v.getClass().getName()));
                }
            }
        }
        // Comparing with an empty list makes a failure print every collected fault in its message.
        assertEquals(new ArrayList<String>(), faults);
        // the table covers every layout the ehc code names
        assertEquals(namedInCode("R\\.layout\\.(\\w+)"), named);
    }

    /**
     * Checks that each combined view copied its XML attributes into the right child. A value
     * landing in the wrong child shows up as a mismatched text or a missing drawable.
     */
    @Test
    public void combinViewsReadTheirAttributesInOrder() throws Exception {
        View bo = inflate("fragment_bo");
        // A second CombinView5 in the same layout, so each of its three titles must come from its
        // own attributes.
        com.peldadex.ehc.ui.view.CombinView5 cb5 = bo.findViewById(R.id.cb5_bo2);
        assertEquals("Pulse", cb5.getTitle1_tv().getText().toString());
        assertEquals("bpm", ((TextView) cb5.findViewById(R.id.cb5_title3)).getText().toString());

        View height = inflate("fragment_modify_height").findViewById(R.id.height_cb6);
        // The expected text comes from the string resource, so the check holds in whatever locale
        // the resources resolve to.
        assertEquals(context.getString(R.string.str_Stature), ((TextView) height.findViewById(R.id.cb6_title1_tv)).getText().toString());
        assertNotNull(((android.widget.ImageView) height.findViewById(R.id.cb6_image1_iv)).getDrawable());

        View cb9 = inflate("activity_trend").findViewById(R.id.topTime_lefttype_cb9);
        assertEquals(context.getString(R.string.tian), ((TextView) cb9.findViewById(R.id.cb9_title1_tv)).getText().toString());
        assertNotNull(((android.widget.ImageView) cb9.findViewById(R.id.cb9_image1_iv)).getDrawable());

        View cb4 = inflate("fragment_modify_addinfo").findViewById(R.id.cb4_man);
        assertEquals("Male", ((TextView) cb4.findViewById(R.id.cb4_title1)).getText().toString());
    }

    /**
     * Returns the distinct first capture group of every match of regex in the file, sorted.
     */
    private static TreeSet<String> find(String regex, File file) throws Exception {
        TreeSet<String> found = new TreeSet<>();
        // The whole file is read as UTF-8 and matched at once, so a match may span lines if the
        // regex allows it.
        Matcher m = Pattern.compile(regex).matcher(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        while (m.find()) found.add(m.group(1));
        return found;
    }

    /**
     * Collects regex matches from every .java file under the app's main source folder. The path is
     * relative, so the test must run with the module folder as its working directory.
     */
    private static TreeSet<String> namedInCode(String regex) throws Exception {
        TreeSet<String> names = new TreeSet<>();
        // Files.walk keeps directory handles open until its stream is closed, so the
        // try-with-resources is what releases them.
        try (Stream<Path> files = Files.walk(Paths.get("src/main/java/com/peldadex/ehc"))) {
            // Casting the method reference to Iterable lets a for-each loop walk the filtered
            // stream while checked exceptions from find propagate.
            for (Path f : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".java"))::iterator) {
                names.addAll(find(regex, f.toFile()));
            }
        }
        return names;
    }
}
