/*
 * Runs the main screen: a three-tab bottom bar whose tab selection swaps a newly built page
 * fragment into the frame container. Selecting tab 0 at the end of onCreate is what shows the
 * first page at launch.
 */
package com.bk.kingbetting;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem;

public class Genel extends AppCompatActivity {

    AHBottomNavigation altmenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.genel);

        altmenu = findViewById(R.id.altmenu);
        altmenu.addItem(new AHBottomNavigationItem("Kuponlar", R.drawable.kuponlar));
        altmenu.addItem(new AHBottomNavigationItem("Kuponlarım", R.drawable.kuponlarim));
        altmenu.addItem(new AHBottomNavigationItem("Kredi", R.drawable.kredi));

        // Position 0 maps to Kuponlar, 1 to Kuponlarim, and any other value to Kredi. Because
        // wasSelected is ignored, reselecting the current tab also builds a fresh page.
        altmenu.setOnTabSelectedListener(new AHBottomNavigation.OnTabSelectedListener() {
            @Override
            public boolean onTabSelected(int position, boolean wasSelected) {

                Fragment sayfa;
                if (position == 0) {
                    sayfa = new Kuponlar();
                } else if (position == 1) {
                    sayfa = new Kuponlarim();
                } else {
                    sayfa = new Kredi();
                }
                // replace removes whatever fragment sat in frame. This transaction adds no
                // back-stack entry, and the commit runs later on the main thread rather than at
                // once.
                getSupportFragmentManager().beginTransaction().replace(R.id.frame, sayfa).commit();
                return true;
            }
        });

        // Calling this after setOnTabSelectedListener fires the listener for item 0, which puts
        // Kuponlar on screen. If it ran before the listener was set, the frame would stay empty.
        altmenu.setCurrentItem(0);
    }
}
