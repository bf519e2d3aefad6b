/*
 * Holds a card view and its two text views, found by id either in a freshly inflated layout or
 * under an existing root. Both factories look the views up in order and, at the first missing one,
 * throw NullPointerException naming that id's resource, so only a complete set reaches the
 * constructor. The alias fields point at the same views: value, valueText and secondaryText are
 * one view, titleText and primaryText another, and container and root the card.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.galvalio.banking.caramel.R;


/**
 * View binding for a card item with a primary and a secondary text. The root and both text views
 * are non-null once constructed.
 */
public final class TextCardBinding {
  @NonNull
  public final CardView root;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  /** The secondary text, under the name some screens read it by. */
  @NonNull
  public final TextView value;

  /** The texts and the card, under the names the appointment screen reads them by. */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final CardView container;

  /**
   * Stores each view once and shares it with its aliases; no lookup happens here.
   */
  public TextCardBinding(@NonNull CardView rootView, @NonNull TextView primaryText,
      @NonNull TextView secondaryText) {
    this.root = rootView;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.value = secondaryText;
    this.titleText = primaryText;
    this.valueText = secondaryText;
    this.container = rootView;
  }

  @NonNull
  public static TextCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // attachToRoot is false: parent only supplies layout params, and the caller must add the view
    // itself.
    View root = inflater.inflate(2131558605, parent, false);
    int id;
    // Each lookup stores its id before checking, so the break reports the id that failed.
    missingId: {
      id = 2131362622;
      TextView primaryText = (TextView) root.findViewById(id);
      if (primaryText == null) {
        break missingId;
      }

      id = 2131362625;
      TextView secondaryText = (TextView) root.findViewById(id);
      if (secondaryText == null) {
        break missingId;
      }

      return new TextCardBinding((CardView) root, primaryText, secondaryText);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static TextCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // bind also requires the image view, unlike inflate, so a root lacking it throws here.
      id = R.id.imageView;
      ImageView imageView = (ImageView) rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.primary_text;
      TextView primaryText = (TextView) rootView.findViewById(id);
      if (primaryText == null) {
        break missingId;
      }

      id = R.id.secondary_text;
      TextView secondaryText = (TextView) rootView.findViewById(id);
      if (secondaryText == null) {
        break missingId;
      }

      return new TextCardBinding((CardView) rootView, primaryText, secondaryText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
