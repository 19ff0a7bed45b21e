/*
 * Checks under Robolectric that the app starts as EHC_APP with a shared context and a stored open
 * time, and that ScaleUser turns a decimal id into a hex bt id and packs a user into a
 * length-prefixed frame.
 */
package com.peldadex.btcomlib;

import android.app.Application;

import com.peldadex.btcomlib.models.beans.ScaleUser;
import com.peldadex.btcomlib.utils.SpUtil;
import com.peldadex.ehc.EHC_APP;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BaseTest {

    @Test
    public void appStartsAndStoresItsOpenTime() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof EHC_APP);
        assertNotNull(CommonLib.APPContext);
        assertTrue(SpUtil.readLong("OPEN_APP_TIME") > 0);
    }

    @Test
    public void scaleUserFrameAndBtId() {
        // 10000000000001 is 0x9184E72A001, and the expected id keeps only its last eight hex
        // digits; an empty string gives "0".
        assertEquals("4E72A001", ScaleUser.toBtId("" + (10000000000000L + 1)));
        assertEquals("0", ScaleUser.toBtId(""));
        ScaleUser user = new ScaleUser();
        user.setBtId("0102A0FF");
        user.setSex(1);
        user.setAge(30);
        user.setHeight(170);
        user.setWeight(62.5f);
        user.setImpedance(500);
        user.setKgModel(false);
        byte[] frame = user.buildScaleUserData();
        // Weight 62.5 goes out as 625 = 0x0271 and impedance 500 as 0x01F4, each low byte first.
        assertArrayEquals(new byte[]{(byte) 0xAB, 14, (byte) 0x9A, 0x01, 0x02, (byte) 0xA0, (byte) 0xFF,
                1, 30, (byte) 170, 0x71, 0x02, (byte) 0xF4, 0x01, 1, 0}, frame);
        // The second byte counts the bytes after the first two: 16 - 2 = 14.
        assertEquals(frame.length - 2, frame[1]);
    }
}
