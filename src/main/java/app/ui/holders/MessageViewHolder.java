/*
 * Renders a Message into the row's text, turning each pair of asterisks into a bold run in one
 * left-to-right pass over a SpannableStringBuilder that shrinks as the markers are deleted.
 */
package app.ui.holders;

import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.shopping.adapter.TimelineListener;

import com.galvalio.banking.caramel.core.model.Message;
import com.google.android.gms.internal.measurement.O1;

public final class MessageViewHolder extends RecyclerView.ViewHolder {
    public final O1 binding;

    public MessageViewHolder(O1 binding) {
        super((LinearLayout) binding.b);
        this.binding = binding;
    }

    public final void bindMessage(Object obj, TimelineListener timelineListener) {
        Message message = (Message) obj;
        if (message != null) {
            TextView textView = (TextView) this.binding.c;
            String messageText = message.getMessage();
            SpannableStringBuilder spannableString = new SpannableStringBuilder(messageText);
            // Text between a pair of asterisks is shown bold and the asterisks are removed
            int startIndex = messageText.indexOf("*");
            while (startIndex != -1) {
                // The closing search starts just after the opener, so two adjacent asterisks give
                // an empty bold run.
                int endIndex = spannableString.toString().indexOf("*", startIndex + 1);
                // An asterisk with no partner stays in the text as typed.
                if (endIndex == -1) {
                    textView.setText(spannableString);
                    return;
                }
                spannableString.setSpan(new StyleSpan(1), startIndex + 1, endIndex, 33);
                // The closer is deleted first so that startIndex still points at the opener; the
                // span then shifts left with the text. Example: in "a *b* c" the span covers 3..4,
                // and after both deletions the text is "a b c" with "b" at 2..3.
                spannableString.delete(endIndex, endIndex + 1);
                spannableString.delete(startIndex, 1 + startIndex);
                startIndex = spannableString.toString().indexOf("*", endIndex - 1);
            }
            textView.setText(spannableString);
        }
    }
}
