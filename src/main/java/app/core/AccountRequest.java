/*
 * Carries one account request: the account, the requested scopes, a scope text, the calling
 * package and a policy level. It also has untyped view slots for screens that reuse it as a
 * binding. The four-argument constructor fills the request fields in one pass; the no-argument
 * constructor leaves every field null for callers to fill.
 */
package app.core;

import android.accounts.Account;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import signin.PolicyConstants;
import util.TextFormatting;

public final class AccountRequest {
    public Object listener;

    public Object account;

    public Object scopeSet;

    public Object scopeText;

    public Object callingPackage;

    public Object resolvedPolicy;

    public Object scopes;

    /**
     * View slots of the screens that use this holder as their view binding (send money and the
     * biller screens). Each screen fills the slots its code reads, some views under two names.
     */
    public Object root;
    public Object container;
    public Object rootLayout;
    public Object amount;
    public Object amountInput;
    public Object button;
    public Object progress;
    public Object progressLayout;
    public Object narration;
    public Object reference;
    public Object referenceInput;
    public Object phoneInput;
    public Object busyIndicator;
    public Object card;
    public Object title;
    public Object resultText;

    public AccountRequest() {
    }

    /**
     * The policy is always PolicyConstants.DEFAULT here. scopeSet is a read-only view of the
     * caller's set, so later changes to that set show through it, while scopes wraps its own
     * HashSet copy taken at construction.
     */
    public AccountRequest(
            Account account,
            Set requestedScopes,
            String scopeText,
            String callingPackage) {
        PolicyConstants resultPolicyLevel = PolicyConstants.DEFAULT;
        this.account = account;
        Set set;
        // A null scope set becomes the empty set, so both scope fields end up empty rather than
        // null.
        if (requestedScopes == null) {
            set = Collections.emptySet();
        } else {
            set = Collections.unmodifiableSet(requestedScopes);
        }
        this.scopeSet = set;
        Map map = Collections.emptyMap();
        this.scopeText = scopeText;
        this.callingPackage = callingPackage;
        this.resolvedPolicy = resultPolicyLevel;
        HashSet allScopes = new HashSet(set);
        Iterator iterator = map.values().iterator();
        if (iterator.hasNext()) {
            Object helper = iterator.next();
            TextFormatting.consume(helper);
            throw null;
        }
        this.scopes = Collections.unmodifiableSet(allScopes);
    }

}
