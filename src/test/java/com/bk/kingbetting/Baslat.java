/*
 * baslat asks the package manager for the launcher activity and builds it with the same intent a
 * launcher sends. It then drains the main Looper, prints the activity name and title, and walks
 * the content view depth-first through yazdir. yazdir prints a line only for a view with an id or
 * some text. Unnamed containers are therefore skipped, but their children are still visited.
 */
package com.bk.kingbetting;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: Robolectric, the app's host here, starts the activity that the manifest marks as launcher, the way a
 * device does, and prints what that screen shows. Run it with: mvn -q test -Dtest=Baslat
 */
@RunWith(RobolectricTestRunner.class)
public class Baslat {

    @Test
    public void baslat() throws ClassNotFoundException {
        Application uygulama = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(uygulama.getPackageName());
        // resolveActivity gives null when no launcher activity is declared for this package, and
        // the next line would then throw NullPointerException.
        ResolveInfo baslangic = uygulama.getPackageManager().resolveActivity(intent, 0);
        // Setting the explicit class makes the activity's getIntent() carry the same component a
        // real launch would deliver.
        intent.setClassName(uygulama, baslangic.activityInfo.name);

        // asSubclass throws ClassCastException if the manifest entry is not an Activity. setup()
        // drives the activity through create, start, resume and visible.
        Activity ekran = Robolectric.buildActivity(Class.forName(baslangic.activityInfo.name).asSubclass(Activity.class), intent).setup().get();
        // Idling runs work posted during setup, such as fragment commits, before the view tree is
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("== " + ekran.getClass().getSimpleName() + " (" + ekran.getTitle() + ")");
        yazdir(ekran.findViewById(android.R.id.content));
    }

    private static void yazdir(View view) {
        // getResourceEntryName returns only the name part, for example e_posta for R.id.e_posta.
        String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
        String metin = "";
        // EditText is a TextView, so this branch must come first. Otherwise an empty field would
        // print blank instead of "[hint]".
        if (view instanceof EditText && ((EditText) view).getText().length() == 0) {
            metin = "[" + ((EditText) view).getHint() + "]";
        } else if (view instanceof TextView) {
            metin = ((TextView) view).getText().toString();
        } else if (view.getContentDescription() != null) {
            metin = "(" + view.getContentDescription() + ")";
        }
        if (!id.isEmpty() || !metin.isEmpty()) {
            System.out.println(view.getClass().getSimpleName() + " " + id + ": " + metin);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                yazdir(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
