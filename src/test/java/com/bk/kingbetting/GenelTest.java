/*
 * Checks the bottom bar in Genel for a freshly signed-up user. The bar must have three items, the
 * expected second title, and tab 0 selected with Kuponlar shown. Clicking each tab must then swap
 * the fragment in frame, including a final return to the first tab.
 */
package com.bk.kingbetting;

import static com.bk.kingbetting.Yardimci.*;
import static org.junit.Assert.*;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GenelTest {

    @Test
    public void altMenuKuponlardaBaslarVeHerSekmeSayfasiniGosterir() {
        Genel genel = yeniKullanici();
        AHBottomNavigation menu = genel.findViewById(R.id.altmenu);

        assertEquals(3, menu.getItemsCount());
        assertEquals("Kuponlarım", menu.getItem(1).getTitle(genel));
        assertEquals(0, menu.getCurrentItem());
        assertTrue(sayfa(genel) instanceof Kuponlar);

        // bekle after each click lets the fragment commit run before sayfa reads the frame.
        menu.getViewAtPosition(1).performClick();
        bekle();
        assertTrue(sayfa(genel) instanceof Kuponlarim);

        menu.getViewAtPosition(2).performClick();
        bekle();
        assertTrue(sayfa(genel) instanceof Kredi);

        menu.getViewAtPosition(0).performClick();
        bekle();
        assertTrue(sayfa(genel) instanceof Kuponlar);
    }
}
