/*
 * Shows a date picker opened on today's date and writes the chosen date into the host activity's
 * view with id tv_input_guardian_dob.
 */
package app.ui.delivery;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.galvalio.banking.caramel.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener
{
	@Override
	public final Dialog onCreateDialog(android.os.Bundle savedInstanceState) {
		final Calendar instance = Calendar.getInstance();
		// Calendar fields 1, 2 and 5 are year, zero-based month and day of month, the order the
		// dialog constructor takes.
		final int value1 = instance.get(1);
		final int value2 = instance.get(2);
		final int value3 = instance.get(5);
		return new DatePickerDialog(this.requireContext(), this, value1, value2, value3);
	}

	@Override
	public final void onDateSet(final DatePicker datePicker, final int year, final int month, final int dayOfMonth) {
		// The activity is null once the fragment is detached, and then the pick is dropped.
		if (this.getActivity() != null) {
			final TextView textView = (TextView)this.getActivity().findViewById(R.id.tv_input_guardian_dob);
			final Calendar instance = Calendar.getInstance();
			instance.set(year, month, dayOfMonth);
			// The month stays zero-based as Calendar expects, so month 0 prints as "Jan", whatever
			// the device language.
			final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MMM/yyyy", Locale.ENGLISH);
			textView.setText((CharSequence)simpleDateFormat.format(instance.getTime()));
		}
	}
}
