package com.galvalio.banking.caramel.presenters;

import static org.junit.Assert.assertEquals;

import android.os.Looper;

import app.viewmodel.PaymentFlowViewModel;
import app.viewmodel.SessionViewModel;

import backend.Accounts;

import com.galvalio.banking.caramel.core.CaramelApp;
import com.galvalio.banking.caramel.core.model.Response;
import com.galvalio.banking.caramel.host.Host;
import com.galvalio.banking.caramel.host.SignIn;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import wrappers.FieldWrapper;

/**
 * The app's request path: RequestSender → RequestTask → JsonRequest over SslHurlStack (pinned
 * certificate) → the backend stand-in → the presenter on the main thread → the view model. Each
 * test starts the app afresh in the same JVM, and its replies arrive all the same.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestSenderTest {

    @Test
    public void aBalanceRequestReachesTheWalletViewModel() {
        Accounts.User user = SignIn.newUser("Amina", "Nakato");
        // The balance is changed on the backend's user object after sign-in, and the reply still
        // shows it, so the backend reads it when the request arrives.
        user.balance = 12_500;
        CaramelApp app = (CaramelApp) RuntimeEnvironment.getApplication();
        PaymentFlowViewModel viewModel = new PaymentFlowViewModel(
                new FieldWrapper(app, new SessionViewModel(app.sessionManager), 16));
        Thread[] deliveredOn = new Thread[1];
        // observeForever needs no lifecycle owner, so this observer fires without an activity; it
        // records the thread of each delivery, and the last one wins.
        viewModel.responseSource.observeForever(value -> deliveredOn[0] = Thread.currentThread());
        HashMap<String, Object> params = new HashMap<>();
        params.put("command", "BALANCE");
        viewModel.sendRequest(params);
        Host.waitFor(() -> viewModel.responseSource.getValue() != null);

        // 12_500 comes back as "UGX 12,500": a currency prefix and a thousands separator are added
        // on the way.
        assertEquals("UGX 12,500", ((Response) viewModel.responseSource.getValue()).getResponseMessage());
        assertEquals(Looper.getMainLooper().getThread(), deliveredOn[0]);
    }

    @Test
    public void theCallersKeysWinOverTheSessionParameters() {
        SignIn.newUser("Brian", "Okello");
        // A second account whose number and PIN are passed explicitly, while the stored session
        // still belongs to the user signed in above.
        Accounts.User other = Host.backend().accounts.addUser(SignIn.uniqueMsisdn(), "Grace", "Auma", "g@example.com", "4321");
        other.devices.add("/");
        CaramelApp app = (CaramelApp) RuntimeEnvironment.getApplication();
        String[] reply = new String[1];
        // The callback keeps only the reply text; the test waits until it is set.
        RequestSender sender = new RequestSender(app, new SessionViewModel(app.sessionManager),
                (command, action, text, ok) -> reply[0] = text);
        HashMap<String, Object> params = new HashMap<>();
        params.put("command", "LOGINUSER");
        // The session holds the first user's msisdn, so only an explicit key that overrides it can
        // bring back the second user's number.
        params.put("msisdn", other.msisdn);
        params.put("pin", "4321");
        sender.sendRequest(params);
        Host.waitFor(() -> reply[0] != null);

        // The reply is used as the failure message, so a failing run shows what the backend
        // answered.
        assertEquals(reply[0], true, reply[0].contains(other.msisdn));
    }
}
