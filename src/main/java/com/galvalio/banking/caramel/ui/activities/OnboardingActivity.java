/*
 * Runs a four-slide AppIntro introduction until the user has completed it once. onCreate checks
 * the session manager's in-memory onboarded flag and, if it is set, goes straight to MainActivity
 * without adding slides. Pressing done or skip both call completeOnboarding, which stores the flag
 * in encrypted preferences, sets it in memory and opens MainActivity.
 */
package com.galvalio.banking.caramel.ui.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.galvalio.banking.caramel.MainActivity;
import com.galvalio.banking.caramel.core.CaramelApp;
import com.galvalio.banking.caramel.core.SessionManager;
import com.github.appintro.AppIntro;
import com.github.appintro.AppIntroFragment;

public final class OnboardingActivity extends AppIntro {

    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // Checked before any slide is added; finish closes the empty intro so back from
        // MainActivity does not return to it.
        if (((SessionManager) ((CaramelApp) getApplicationContext()).sessionManager.target).onboarded) {
            final Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(65536);
            startActivity(intent);
            finish();
            return;
        }
        // Each slide gets two strings loaded through getString and two resource ids; the fourth id
        // is the same on all four slides.
        this.addSlide(AppIntroFragment.createInstance(getString(2132017499), getString(2132017495), 2131230991, 2131099678));
        this.addSlide(AppIntroFragment.createInstance(getString(2132017500), getString(2132017496), 2131231110, 2131099678));
        this.addSlide(AppIntroFragment.createInstance(getString(2132017501), getString(2132017497), 2131230990, 2131099678));
        this.addSlide(AppIntroFragment.createInstance(getString(2132017502), getString(2132017498), 2131230989, 2131099678));
    }

    @Override
    public final void onDonePressed(final Fragment currentFragment) {
        super.onDonePressed(currentFragment);
        // Done and skip end the same way: the flag is stored and the main screen opened.
        this.completeOnboarding();
    }

    @Override
    public final void onSkipPressed(final Fragment currentFragment) {
        super.onSkipPressed(currentFragment);
        this.completeOnboarding();
    }

    // Stores the onboarded flag and moves on to the main screen.
    public final void completeOnboarding() {
        // prefs and editor on the session are replaced by a freshly opened encrypted store and its
        // editor, so later code using session.editor writes to that same store.
        final SessionManager session = (SessionManager) ((CaramelApp) this.getApplicationContext()).sessionManager.target;
        (session.editor = (session.prefs = session.openEncryptedPrefs()).edit()).putBoolean("ONBOARDED", true);
        // apply writes asynchronously; the in-memory flag set next is what onCreate checks, so it
        // takes effect at once even before the write finishes.
        session.editor.apply();
        session.onboarded = true;
        final Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(65536);
        this.startActivity(intent);
        // Finishing removes the intro from the back stack, so back from MainActivity does not show
        // it again.
        this.finish();
    }
}
