/*
 * Checks that the session from a sign-in reaches the view model, is stored so a fresh
 * SessionManager on the same app reads it back, and is emptied by clearSession.
 */
package app.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import backend.Accounts;

import com.galvalio.banking.caramel.core.CaramelApp;
import com.galvalio.banking.caramel.core.SessionManager;
import com.galvalio.banking.caramel.host.Host;
import com.galvalio.banking.caramel.host.SignIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The session: saved from the login reply, loaded by a later start, cleared at sign-out. */
@RunWith(RobolectricTestRunner.class)
public class SessionViewModelTest {

    @Test
    public void theLoginReplyIsSavedLoadedAgainAndCleared() {
        Accounts.User user = SignIn.newUser("Ann", "Apio");
        CaramelApp app = (CaramelApp) RuntimeEnvironment.getApplication();
        // The assertions below expect the view model to reflect, right away, the sign-in that
        // newUser has just done through the app's session manager.
        SessionViewModel session = new SessionViewModel(app.sessionManager);

        assertEquals(Boolean.FALSE, session.sessionSource.getValue());
        assertEquals("Ann Apio", session.nameSource.getValue());
        Object sessionId = app.sessionManager.buildParams().get("session_id");
        assertEquals(user.msisdn, Host.backend().accounts.sessions.get(sessionId).msisdn);

        // A second SessionManager on the same app reads back what the first one stored, as a later
        // start of the app would.
        SessionManager later = new SessionManager(app);
        assertEquals(user.msisdn, later.msisdn.getValue());
        assertEquals(user.email, later.email.getValue());
        assertEquals(sessionId, later.prefs.getString("SESSION", null));

        session.clearSession();
        assertEquals(Boolean.TRUE, session.sessionSource.getValue());
        assertEquals("", session.phoneSource.getValue());
        // After clearing, the stored SESSION must be an empty string, not absent: isEmpty on a
        // null value would throw here.
        assertTrue(new SessionManager(app).prefs.getString("SESSION", null).isEmpty());
    }
}
