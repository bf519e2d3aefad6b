/*
 * Holds the views of three unrelated screens in one class, with one constructor per screen. Each
 * constructor fills only its own screen's fields and leaves all the others null, so a reader must
 * know which constructor built the instance. Every field is typed Object and must be cast back to
 * its view or binding type. Several fields are aliases of the same view, so the screens can read
 * it under either name.
 */
package databinding;

import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.CallbackHolder;
import app.core.FabLabelBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * View binding of three screens, one constructor each: the wallet (balance row and nine cards
 * cardC to cardK), the bill payment menu (tiles item0 to item11, tiles 6 and 7 in pair) and the
 * delivery option screen.
 */
public final class WalletBinding {
    /**
     * The only field that every constructor sets, and the only final one. It is typed Object so
     * that it can hold either a ConstraintLayout or a ScrollView root.
     */
    public final Object root;

    // Wallet.
    public Object balance;
    /**
     * Set only by the wallet constructor; for a bill menu or delivery binding these stay null.
     */
    public Object cardC;
    public Object cardD;
    public Object cardE;
    public Object cardF;
    public Object cardG;
    public Object cardH;
    public Object cardI;
    public Object cardJ;
    public Object cardK;

    // Bill payment menu.
    public Object layout;
    /**
     * Holds tiles 6 and 7 together in one object and is passed untyped, so a reader casts it to
     * whatever the layout supplies.
     */
    public Object pair;
    public Object item0;
    public Object item1;
    public Object item2;
    public Object item3;
    public Object item4;
    public Object item5;
    public Object item8;
    public Object item9;
    public Object item10;
    public Object item11;

    // Delivery option: the saved address (option one, defaultAddressCheck), a new address from the
    // map (fabCheckBox, newAddressCheck), pickup (checkoutCheckBox, pickupCheck).
    public Object addressCard;
    public Object optionOneCheckBox;
    public Object defaultAddressCheck;
    public Object fab;
    public Object fabCheckBox;
    public Object newAddressCheck;
    public Object addressLayout;
    public Object addressText;
    public Object checkoutCheckBox;
    public Object pickupCheck;
    public Object progressLayout;
    public Object selectCardButton;
    public Object updateDefaultCheck;

    public WalletBinding(ConstraintLayout root, FabLabelBinding balance, CardView cardC, CardView cardD,
                         CardView cardE, CardView cardF, CardView cardG, CardView cardH, CardView cardI,
                         CardView cardJ, CardView cardK) {
        this.root = root;
        this.balance = balance;
        this.cardC = cardC;
        this.cardD = cardD;
        this.cardE = cardE;
        this.cardF = cardF;
        this.cardG = cardG;
        this.cardH = cardH;
        this.cardI = cardI;
        this.cardJ = cardJ;
        this.cardK = cardK;
    }

    /**
     * The parameters come in layout order, not tile-number order (item5, pair, item8, item0, ...).
     * All of them but pair are CardView, so a swapped argument still compiles but binds the wrong
     * tile.
     */
    public WalletBinding(ConstraintLayout root, CardView item5, Object pair, CardView item8, CardView item0,
                         CardView item3, CardView item11, CardView item4, CardView item10, CardView item1,
                         CardView item9, CardView item2) {
        this.root = root;
        // Same object as root, kept so the bill menu can read its layout under this name.
        this.layout = root;
        this.item5 = item5;
        this.pair = pair;
        this.item8 = item8;
        this.item0 = item0;
        this.item3 = item3;
        this.item11 = item11;
        this.item4 = item4;
        this.item10 = item10;
        this.item1 = item1;
        this.item9 = item9;
        this.item2 = item2;
    }

    /**
     * Fills only the delivery option fields. The wallet and bill menu fields stay null.
     */
    public WalletBinding(ScrollView root, CardView addressCard, CheckBox optionOneCheckBox, TextView optionTwoText,
                         FloatingActionButton fab, CheckBox fabCheckBox, LinearLayout addressLayout,
                         TextView addressText, CheckBox checkoutCheckBox, CallbackHolder progressLayout,
                         MaterialButton selectCardButton, CheckBox updateDefaultCheck) {
        this.root = root;
        this.addressCard = addressCard;
        this.optionOneCheckBox = optionOneCheckBox;
        this.defaultAddressCheck = optionOneCheckBox;
        this.fab = fab;
        this.fabCheckBox = fabCheckBox;
        this.newAddressCheck = fabCheckBox;
        this.addressLayout = addressLayout;
        this.addressText = addressText;
        this.checkoutCheckBox = checkoutCheckBox;
        this.pickupCheck = checkoutCheckBox;
        // A CallbackHolder, not a view, so readers cast it to that type.
        this.progressLayout = progressLayout;
        this.selectCardButton = selectCardButton;
        this.updateDefaultCheck = updateDefaultCheck;
    }
}
