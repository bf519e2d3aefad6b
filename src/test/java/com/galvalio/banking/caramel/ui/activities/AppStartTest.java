/*
 * Runs the app from its launcher entry, as a person opening it would, with real drawing enabled so
 * the PNGs hold pixels. launch resolves the launcher intent and builds OnboardingActivity. tap
 * finds a button by label, clicks it and runs the main looper. show prints the screen's texts and
 * writes its picture. One test skips the slides and follows the started intent to MainActivity
 * until the backend's sections appear. The other finishes the slides and checks that a second
 * launch goes straight to MainActivity without showing them.
 */
package com.galvalio.banking.caramel.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.galvalio.banking.caramel.MainActivity;
import com.galvalio.banking.caramel.core.CaramelApp;
import com.galvalio.banking.caramel.core.SessionManager;
import com.galvalio.banking.caramel.host.Host;
import com.galvalio.banking.caramel.host.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start, as README's start command runs it: the launcher (OnboardingActivity) against
 * the backend stand-in, its slides, then the home screen with the backend's data. The screens'
 * texts are printed and their pictures written to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    private static Activity launch() {
        CaramelApp app = (CaramelApp) RuntimeEnvironment.getApplication();
        // The intent comes from the package manager, so the test fails if the manifest's launcher
        // entry is not OnboardingActivity.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(OnboardingActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(OnboardingActivity.class, launcher).setup().get();
    }

    /**
     * find does not look at visibility, so the button must also be shown. Idling the main looper
     * runs the work the click posted, such as finishing or starting an activity, before the next
     * assertion.
     */
    private static void tap(Activity activity, String label) {
        View root = activity.getWindow().getDecorView();
        Button button = find(root, label);
        assertTrue(label, button != null && button.isShown());
        button.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static Button find(View view, String label) {
        // A depth-first search that returns the first Button whose text equals the label.
        // contentEquals compares the CharSequence directly, so spans in the text do not stop a
        // match.
        if (view instanceof Button && label.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void show(Activity activity, String name) throws Exception {
        System.out.println("[" + name + "] " + String.join(" | ", Screen.texts(activity))
                + "  -> " + Screen.png(activity, name));
    }

    @Test
    public void theFirstStartShowsTheSlidesAndSkipOpensHomeWithTheBackendsData() throws Exception {
        Host.backend();
        Activity onboarding = launch();
        show(onboarding, "1-onboarding");
        assertTrue(Screen.shows(onboarding, "Skip"));

        tap(onboarding, "Skip");
        assertTrue(onboarding.isFinishing());
        // A fresh SessionManager built from the application reads the stored state, so this proves
        // the onboarded flag was saved, not just held by the finished activity.
        SessionManager stored = new SessionManager(RuntimeEnvironment.getApplication());
        assertTrue(stored.onboarded);
        Intent main = shadowOf(onboarding).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        // Robolectric only records the intent the onboarding started, so the test builds
        // MainActivity from that intent itself.
        MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // The home sections come from backend replies after setup, so the test waits for both
        // headers before taking the picture.
        Host.waitFor(() -> Screen.shows(home, "Shop by Category") && Screen.shows(home, "Featured Stores"));
        show(home, "2-home");
    }

    @Test
    public void afterDoneALaterStartGoesStraightToTheMainScreen() {
        Activity first = launch();
        // Three taps, for slide 1, 2 and 3, reach the fourth slide, where the button reads Done.
        for (int slide = 1; slide < 4; slide++) {
            tap(first, "Next");
        }
        tap(first, "Done");
        assertEquals(MainActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());

        // A second launch in the same app: with onboarding stored as done, OnboardingActivity
        // finishes at once and starts MainActivity without showing the Next button.
        Activity later = launch();
        assertTrue(later.isFinishing());
        assertFalse(Screen.shows(later, "Next"));
        assertEquals(MainActivity.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
    }
}
