/*
 * Observes LiveData for the about screen and routes each value by the kind given at construction.
 * Kind 0 toggles the progress bar, kind 1 parses a JSON response into the support number and the
 * about text, and any other kind shows a plain string as the about text.
 */
package app.ui.delivery;

import android.view.View;
import com.google.gson.JsonElement;

import android.text.Html;

import androidx.lifecycle.Observer;

import com.galvalio.banking.caramel.core.model.Response;
import com.galvalio.banking.caramel.ui.activities.AboutActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

public final class AboutObserver implements Observer
{
	public final int kind;
	public final AboutActivity activity;

	public AboutObserver(AboutActivity aboutActivity, int kind) {
		this.kind = kind;
		this.activity = aboutActivity;
	}
	
	@Override
	public final void onChanged(Object value) {
		switch (this.kind) {
			case 1: {
				final Response response = (Response)value;
				final AboutActivity activity = this.activity;
				activity.getClass();
				// The response message must be a JSON object, and each absent key falls back to an
				// empty string instead of failing.
				final JsonObject json = JsonParser.parseString(response.getResponseMessage()).getAsJsonObject();
				final Map<String, JsonElement> members = json.asMap();
				final String label = members.containsKey("supportNumber") ? json.get("supportNumber").getAsString() : "";
				activity.label = label;
				final String saying = members.containsKey("aboutUsText") ? json.get("aboutUsText").getAsString() : "";
				activity.binding.aboutText.setText(Html.fromHtml(saying, 0));
				break;
			}
			default: {
				final String aboutUsText = (String)value;
				this.activity.binding.aboutText.setText((CharSequence)aboutUsText);
				break;
			}
			case 0: {
				final boolean booleanValue = ((Boolean)value).booleanValue();
				// True shows the bar, and false removes it from the layout.
				this.activity.binding.progressBar.setVisibility(booleanValue ? View.VISIBLE : View.GONE);
				break;
			}
		}
	}
}
