package wrappers;

import android.content.Context;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.viewmodel.PaymentFlowViewModel;
import app.viewmodel.SessionViewModel;

import auth.AuthViewModel;

import com.galvalio.banking.caramel.core.ResultCallback;
import com.galvalio.banking.caramel.core.model.CoreError;
import com.galvalio.banking.caramel.core.model.Response;
import com.galvalio.banking.caramel.presenters.RequestSender;
import com.google.android.material.button.MaterialButton;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Presenter between a view model and the backend, or the About screen's view binding.
 * <p>
 * As a presenter ({@link #FieldWrapper(Context, SessionViewModel, int)}) it sends maps through its
 * RequestSender and hands each reply, on the main thread, to the view model registered in
 * {@link #view}: kind 15 to an AuthViewModel, kind 16 to a PaymentFlowViewModel.
 * <p>
 * Kind 16 routes a reply with code 0 by its action: VERIFY to initiateSource, COMPLETE to
 * verifySource, INITIATE and everything else (action-less sends) to responseSource; a failure or
 * any other code goes to errorSource as CoreError(action, message). Codes 2100 and 3100 only end
 * the loading state, as for the list screens.
 * <p>
 * Kind 15 routes by command: VERIFYACCOUNT and RESENDOTP replies go to verificationState whatever
 * their code; a code 0 reply of any other command (and LOGINUSER's 4100 and 6100) goes to
 * responseSource; a failure or any other code goes to errorSource as its message.
 */
public final class FieldWrapper implements ResultCallback {

    /** Presenter kind: 15 auth, 16 payment. */
    public int kind;
    /** Presenter: the view model that gets the replies; it registers itself here. */
    public Object view;
    /** Presenter: the app's session view model, source of the session parameters. */
    public SessionViewModel session;
    /** Presenter: sends the request maps. */
    public RequestSender sender;

    /** About screen binding: root, support text, dial button and progress bar. */
    public RelativeLayout root;
    public TextView aboutText;
    public MaterialButton dialButton;
    public ProgressBar progressBar;

    public FieldWrapper(Context context, SessionViewModel session, int kind) {
        this.kind = kind;
        this.session = session;
        this.sender = new RequestSender(context, session, this);
    }

    public FieldWrapper(RelativeLayout root, TextView aboutText, MaterialButton dialButton, ProgressBar progressBar) {
        this.root = root;
        this.aboutText = aboutText;
        this.dialButton = dialButton;
        this.progressBar = progressBar;
    }

    /** Sends the map (auth screens). */
    public final void send(HashMap params) {
        this.sender.sendRequest(params);
    }

    /** Same as {@link #send}. */
    public final void submit(HashMap params) {
        this.sender.sendRequest(params);
    }

    /** Same as {@link #send}. */
    public final void request(HashMap params) {
        this.sender.sendRequest(params);
    }

    @Override
    public final void onResult(String command, String action, String text, boolean ok) {
        Response response = null;
        String message = text;
        if (ok) {
            try {
                JSONObject json = new JSONObject(text);
                response = new Response(json.getInt("responseCode"), json.optString("responseMessage", ""),
                        json.optString("initId", ""));
                message = response.getResponseMessage();
            } catch (JSONException e) {
                message = e.getMessage();
            }
        }
        if (this.kind == 15) {
            onAuthResult((AuthViewModel) this.view, command, response, message);
        } else {
            onPaymentResult((PaymentFlowViewModel) this.view, action, response, message);
        }
    }

    private static void onAuthResult(AuthViewModel viewModel, String command, Response response, String message) {
        viewModel.loadingState.setValue(Boolean.FALSE);
        if (response == null) {
            viewModel.errorSource.setValue(message);
            return;
        }
        int code = response.getResponseCode();
        if ("VERIFYACCOUNT".equals(command) || "RESENDOTP".equals(command)) {
            viewModel.verificationState.setValue(response);
        } else if (code == 0 || ("LOGINUSER".equals(command) && (code == 4100 || code == 6100))) {
            viewModel.responseSource.setValue(response);
        } else {
            viewModel.errorSource.setValue(message);
        }
    }

    private static void onPaymentResult(PaymentFlowViewModel viewModel, String action, Response response, String message) {
        if (response == null || (response.getResponseCode() != 0
                && response.getResponseCode() != 2100 && response.getResponseCode() != 3100)) {
            viewModel.onError(new CoreError(action, message));
            return;
        }
        if (response.getResponseCode() != 0) {
            viewModel.loadingState.setValue(Boolean.FALSE);
        } else if ("VERIFY".equals(action)) {
            viewModel.loadingState.setValue(Boolean.FALSE);
            viewModel.initiateSource.setValue(response);
        } else if ("COMPLETE".equals(action)) {
            viewModel.loadingState.setValue(Boolean.FALSE);
            viewModel.verifySource.setValue(response);
        } else {
            viewModel.onSuccess(response);
        }
    }
}
