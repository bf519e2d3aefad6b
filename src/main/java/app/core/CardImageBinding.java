/*
 * Binds the job-category item layout. inflate creates the view without attaching it to its parent,
 * looks up the image and label children by ID, and wraps them with the root CardView. If either
 * child is missing, it ends in a NullPointerException naming the resource.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.android.material.imageview.ShapeableImageView;

import com.galvalio.banking.caramel.R;

import androidx.viewbinding.ViewBindings;

public final class CardImageBinding {
  public final CardView root;

  public final ShapeableImageView image;

  public final TextView label;

  public CardImageBinding(CardView root, ShapeableImageView image,
      TextView label) {
    this.root = root;
    this.image = image;
    this.label = label;
  }

  public static CardImageBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    View root = inflater.inflate(R.layout.item_job_category, parent, false);
    ShapeableImageView image = (ShapeableImageView) ViewBindings.findChildViewById(root, R.id.imgCategory);
    if (image == null) {
      return throwMissingIdWrapped(root, R.id.imgCategory);
    }
    TextView label = (TextView) ViewBindings.findChildViewById(root, R.id.txtCategoryName);
    if (label == null) {
      return throwMissingIdWrapped(root, R.id.txtCategoryName);
    }
    return new CardImageBinding((CardView) root, image, label);
  }

  /**
   * Declared to return the binding only so that inflate can write return on it; it always throws,
   * with the full resource name of the missing ID in the message.
   */
  private static CardImageBinding throwMissingIdWrapped(View root, int id) {
    throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
  }
}
