/*
 * Binds the chat-history layout. inflate creates the view without attaching it to its parent,
 * requires four children by ID in turn, and returns the root LinearLayout with the recycler view
 * and title text. The first missing child stops the lookup with a NullPointerException naming its
 * resource.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvalio.banking.caramel.core.CaramelRecyclerView;

import ui.dialog.ProductItemBinding;
import com.galvalio.banking.caramel.R;

import androidx.viewbinding.ViewBindings;

public final class RecyclerPanelBinding {
  public final LinearLayout root;

  public final TextView header;

  public RecyclerPanelBinding(LinearLayout root, TextView header,
      CaramelRecyclerView recyclerView) {
    this.root = root;
    this.header = header;
    this.recyclerView = recyclerView;
  }

  /**
   * Takes the same three views as the first constructor with the last two swapped; inflate uses
   * this order.
   */
  public RecyclerPanelBinding(LinearLayout root, CaramelRecyclerView recyclerView,
      TextView header) {
    this.root = root;
    this.recyclerView = recyclerView;
    this.header = header;
  }

  public final CaramelRecyclerView recyclerView;

  public static RecyclerPanelBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    View root = inflater.inflate(R.layout.fragment_chat_history, parent, false);
    View headerLayout = ViewBindings.findChildViewById(root, R.id.headerLayout);
    if (headerLayout == null) {
      return throwMissingIdWrapped(root, R.id.headerLayout);
    }
    // headerLayout is passed to ProductItemBinding.bind before the remaining lookups, so any
    // exception from bind surfaces ahead of the later ID checks.
    ProductItemBinding.bind(headerLayout);
    // listContainer must exist, although the binding keeps only the root, recycler view and
    // header.
    LinearLayout listContainer = (LinearLayout) ViewBindings.findChildViewById(root, R.id.listContainer);
    if (listContainer == null) {
      return throwMissingIdWrapped(root, R.id.listContainer);
    }
    CaramelRecyclerView recyclerView = (CaramelRecyclerView) ViewBindings.findChildViewById(root, R.id.rvChats);
    if (recyclerView == null) {
      return throwMissingIdWrapped(root, R.id.rvChats);
    }
    TextView header = (TextView) ViewBindings.findChildViewById(root, R.id.tvTitle);
    if (header == null) {
      return throwMissingIdWrapped(root, R.id.tvTitle);
    }
    return new RecyclerPanelBinding((LinearLayout) root, recyclerView, header);
  }

  /**
   * Typed to return the binding so that inflate can return it; it always throws.
   */
  private static RecyclerPanelBinding throwMissingIdWrapped(View root, int id) {
    throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
  }
}
