/*
 * Bundles many unrelated callback roles in one class: an integer kind set at construction and an
 * untyped target object decide which methods make sense. Each method casts target to the type it
 * expects, so calling a method on a holder built for another target fails at the cast.
 * Constructors set kind 7 for a consent map, 8 for a decoded consent status, 9 for a data store, 5
 * for content info, and 3 or 15 for preset targets. Session methods chain: checkSessionTimeout and
 * resumeSession can both end in startSession, which writes session prefs and tracks the start
 * events.
 */
package app.core;

import androidx.core.view.accessibility.AccessibilityViewCommand;

import analytics.ConsentCodes;
import analytics.ConsentSource;
import analytics.ConsentStatus;
import analytics.ConsentType;
import analytics.DataStore;
import analytics.DispatchRunnable;
import analytics.EventListener;
import analytics.EventLogger;
import analytics.LevelMapping;
import analytics.LogSource;
import analytics.MeasurementService;
import analytics.SessionPrefs;
import analytics.SessionTracker;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputContentInfo;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.MenuItemHoverListener;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.common.internal.Preconditions;

import com.galvalio.banking.caramel.core.SessionManager;
import com.galvalio.banking.caramel.ui.fragments.shopping.CartFragment;
import com.google.android.gms.internal.measurement.G1_2;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.AppBarLayoutInternals;
import com.google.android.material.behavior.SwipeDismissBehavior;

import androidx.core.view.OnApplyWindowInsetsListener;
import compat.ItemsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.appcompat.view.ActionMode;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.WeakHashMap;

import logging.LogChannel;

public final class CallbackHolder
    implements EventListener, ActionMode.Callback, AccessibilityViewCommand,
        MenuItemHoverListener, ItemsListener, OnApplyWindowInsetsListener, scan.ScanListener, androidx.appcompat.app.ActionBarDrawerToggle.Delegate {
  /**
   * General constructor: kind tags the role this holder plays, and target is stored uncast; later
   * methods cast it when they use it.
   */
  public CallbackHolder(final int kind, final Object target) {
    this.kind = kind;
    this.target = target;
  }

  /**
   * Copies defaultConsent into a fresh EnumMap, so later setConsent calls write to this holder's
   * map and not the caller's; kind 7 makes toString serialize it.
   */
  public CallbackHolder(EnumMap<ConsentType, ConsentSource> defaultConsent) {
    kind = 7;
    EnumMap<ConsentType, ConsentSource> consent = new EnumMap<>(ConsentType.class);
    this.target = consent;
    consent.putAll(defaultConsent);
  }

  /**
   * Preconditions.checkNotNull rejects a null store here, so a missing store fails at construction
   * rather than at first use.
   */
  public CallbackHolder(final DataStore mDataRepository) {
      kind = 9;
    Preconditions.checkNotNull(mDataRepository);
    this.target = mDataRepository;
  }

  /**
   * Decodes a one-character code into a consent status; a null, empty or longer string yields
   * UNINITIALIZED. For example "G" goes through ConsentCodes.fromChar, while "GG" becomes
   * UNINITIALIZED without being read.
   */
  public static CallbackHolder fromCode(String serializedString) {
    final ConsentStatus returnVal =
        !TextUtils.isEmpty(serializedString) && serializedString.length() <= 1
            ? ConsentCodes.fromChar(serializedString.charAt(0))
            : ConsentStatus.UNINITIALIZED;
    return new CallbackHolder(8, returnVal);
  }

  /**
   * kind equals the argument; only 15, 3 and 7 build a target, and any other value leaves target
   * null.
   */
  public CallbackHolder(final int defaultYear) {
      kind = defaultYear;
      switch (defaultYear) {
          case 15:
              target = defaults.DefaultValues.DEFAULT;
              break;
          case 3:
              // Opens the Android keystore; load(null) must run before a KeyStore is used, and any
              // failure is rethrown unchecked, so construction fails instead of returning a holder
              // with an unloaded store.
              this.target = null;
              try {
                  KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
                  this.target = keyStore;
                  keyStore.load(null);
              } catch (GeneralSecurityException | IOException e) {
                  throw new IllegalStateException(e);
              }
              break;
          case 7:
              // Starts with an empty consent map, so toString reports every type with UNSET's code
              // until setConsent fills entries.
              this.target = new EnumMap<>(ConsentType.class);
              break;
          default:
              break;
      }
  }

  /**
   * The explicit cast runs here, so a value that is not an InputContentInfo fails at construction
   * rather than later in requestPermission.
   */
  public CallbackHolder(Object info) {
      kind = 5;
      this.target = (InputContentInfo) info;
  }

  /**
   * Role tag set by the constructors; perform and toString switch on it, and the other methods
   * assume the caller picked the right holder.
   */
  public final int kind;
    public static final int DEFAULT_KIND = 0;
    
      /**
       * Object the callbacks act on; its runtime type must match the methods called, since each
       * casts it.
       */
      public Object target;

  /**
   * Refreshes the tracker and stops the watchdog if it is running, then posts the results to the
   * scanner's handler as a CallbackTask with code 9, so they are processed on that handler's
   * thread.
   */
  @Override
  public void onScanResult(final scan.ScanResult devices) {
      ((scan.Scanner) this.target).controller.tracker.refresh();
      timing.Watchdog watchdog = ((scan.Scanner) this.target).watchdog;
      // Locking the watchdog keeps the active check and the cancel together against other threads
      // using the same watchdog.
      synchronized (watchdog) {
          if (watchdog.active) {
              watchdog.cancel();
          }
      }
      ((scan.Scanner) this.target)
              .handler.post(new tasks.CallbackTask(this, 9, devices));
  }

  /**
   * Sets the home button's description only when the activity has a platform action bar; without
   * one the call does nothing.
   */
  @Override
  public void setActionBarDescription(int resId) {
    @SuppressWarnings("deprecation")
    ActionBar ab = ((Activity) target).getActionBar();
    if (ab != null) {
      ab.setHomeActionContentDescription(resId);
    }
  }

  /**
   * Handles an accessibility action. Kind 16 closes an open drawer unless its lock mode is 2;
   * every other kind slides a swipe-dismissable view off screen and reports it dismissed. Returns
   * true only when the view was acted on.
   */
  @Override
  public boolean perform(View child, AccessibilityViewCommand.CommandArguments arguments) {
      switch (kind) {
          case 16: {
              DrawerLayout target = (DrawerLayout) this.target;
              // getClass throws NullPointerException at once if target is null, before any drawer
              // call.
              target.getClass();

              if (target.isDrawerOpen(child) && target.getDrawerLockMode(child) != 2) {
                  target.closeDrawer(child, true);
                  return true;
              }
              return false;
          }
          default: {
              SwipeDismissBehavior target = (SwipeDismissBehavior) this.target;
              if (target.canSwipeDismissView(child)) {
                  // Layout direction 1 is right-to-left. The view moves left by its width when
                  // swipe direction 0 meets RTL or direction 1 meets LTR, and right otherwise;
                  // e.g. direction 0 in an LTR layout with width 300 offsets by +300.
                  boolean rightToLeft = child.getLayoutDirection() == 1;
                  int direction = com.google.android.material.behavior.SwipeDismissInternals.swipeDirection(target);
                  child.offsetLeftAndRight(
                          direction == 0 && rightToLeft || direction == 1 && !rightToLeft
                                  ? -child.getWidth()
                                  : child.getWidth());
                  // Alpha 0 hides the view at its new offset before the listener is told it was
                  // dismissed.
                  child.setAlpha(0.0F);
                  SwipeDismissBehavior.OnDismissListener listener = target.getListener();
                  if (listener != null) {
                      listener.onDismiss(child);
                  }
                  return true;
              }
              return false;
          }
      }
  }

  /**
   * Sets icon and description together, so the description matches the indicator it belongs to.
   */
  @Override
  public void setActionBarUpIndicator(Drawable upDefaultIcon, int contentDescRes) {
    @SuppressWarnings("deprecation")
    ActionBar ab = ((Activity) target).getActionBar();
    if (ab != null) {
      ab.setHomeAsUpIndicator(upDefaultIcon);
      ab.setHomeActionContentDescription(contentDescRes);
    }
  }

  /**
   * Asks for confirmation before removal: OK runs a DialogClickListener carrying this holder and
   * the mode, and cancelling runs a ModeHandler with the mode. Returns true even when the fragment
   * has no activity and no dialog is shown.
   */
  @Override
  public boolean onActionItemClicked(ActionMode mode, MenuItem menuItem) {
      CartFragment target = (CartFragment) this.target;
      if (target.getActivity() == null) return true;
      dialogs.DialogBuilder builder = new dialogs.DialogBuilder(target.getActivity());
      alert.DialogParams params = (alert.DialogParams) builder.params;
      params.title = "Remove Item?";
      params.message = "Are you sure you want to remove this item from your shopping cart?";
      params.iconId = android.R.drawable.ic_dialog_alert;
      app.base.DialogClickListener confirmListener = new app.base.DialogClickListener(this, 1, mode);
      // The OK text comes from the platform string resource, read through the dialog's context.
      params.positiveButtonText = params.context.getText(android.R.string.ok);
      params.positiveButtonListener = confirmListener;
      builder.setOnCancelListener(new handlers.ModeHandler(6, mode));
      params.cancelable = true;
      builder.create().show();
      return true;
  }

  /**
   * Keeps the insets only when the bar fits system windows; a change from the stored insets
   * updates them, recomputes whether the bar draws and requests layout, while equal insets skip
   * all three. The insets are returned unconsumed.
   */
  @Override
  public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
    AppBarLayout target = (AppBarLayout) this.target;
    target.getClass();

    WindowInsetsCompat newInsets = target.getFitsSystemWindows() ? insets : null;
    if (!Objects.equals(AppBarLayoutInternals.lastInsets(target), newInsets)) {
      AppBarLayoutInternals.setLastInsets(target, newInsets);
      // Drawing is needed only with a status-bar foreground and a positive top inset; e.g. a
      // foreground with top inset 0 leaves willNotDraw true.
      target.setWillNotDraw(!(target.getStatusBarForeground() != null && AppBarLayoutInternals.topInset(target) > 0));
      target.requestLayout();
    }
    return insets;
  }

  /**
   * Item list changes are ignored.
   */
  @Override
  public void onItemsChanged(List list) {}

  /**
   * Falls back to the activity itself when there is no action bar, so callers get a context in
   * both cases.
   */
  @Override
  public Context getActionBarThemedContext() {
    @SuppressWarnings("deprecation")
    final Activity activity = (Activity) target;

    @SuppressWarnings("deprecation")
    final ActionBar bar = activity.getActionBar();
    return bar != null ? bar.getThemedContext() : activity;
  }

  /**
   * An empty or null callbackId logs the arguments as an _err event with origin auto at the
   * current wall-clock time; any non-empty id throws IllegalStateException.
   */
  @Override
  public void onEvent(final String callbackId, final String action, final Bundle arguments) {
      if (TextUtils.isEmpty(callbackId)) {
          ((MeasurementService) ((EventLogger) target).service).clock.getClass();
          ((EventLogger) target).logEvent(
                  "auto",
                  "_err",
                  arguments,
                  true,
                  true,
                  System.currentTimeMillis());
        } else {
          ((MeasurementService) ((EventLogger) target).service).getClass();
        throw new IllegalStateException("Unexpected call on client side");
      }
  }

  /**
   * Reverses onCreateActionMode: shows the action bar and bottom bar again, clears isEmpty and the
   * selection, and re-enables the list.
   */
  @Override
  public void onDestroyActionMode(ActionMode mode) {
      CartFragment target = (CartFragment) this.target;
      CartFragment.setActionBarVisible(target, true);
      ((ConstraintLayout) target.binding.bottomBar).setVisibility(View.VISIBLE);
      target.isEmpty = false;
      target.clearSelection();
      target.binding.recyclerView.setEnabled(true);
  }

  /**
   * Hides the action bar and bottom bar and disables the list while the mode is active;
   * onDestroyActionMode restores them. The single Delete item is added without an id, and
   * onActionItemClicked does not look at which item was clicked.
   */
  @Override
  public boolean onCreateActionMode(ActionMode mode, Menu menu) {
      CartFragment target = (CartFragment) this.target;
      CartFragment.setActionBarVisible(target, false);
      ((ConstraintLayout) target.binding.bottomBar).setVisibility(View.GONE);
      target.binding.recyclerView.setEnabled(false);
      mode.setTitle("Remove Item?");
      menu.add("Delete").setIcon(2131230954);
      return true;
  }

  /**
   * True only when an action bar exists and its display options include the home-as-up flag.
   */
  @Override
  public boolean isNavigationVisible() {
    @SuppressWarnings("deprecation")
    ActionBar ab = ((Activity) target).getActionBar();
    return ab != null && (ab.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0;
  }

  /**
   * Returning false tells the framework the menu was not changed.
   */
  @Override
  public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
    return false;
  }

  /**
   * Reads the home-as-up drawable through the action bar style in the themed context; the array is
   * recycled once the drawable is taken, so it must not be read afterwards.
   */
  @Override
  public Drawable getThemeUpIndicator() {
      @SuppressLint("ResourceType")
      TypedArray a =
          getActionBarThemedContext()
                .obtainStyledAttributes(
                      /* set= */ null,
                      new int[] {android.R.attr.homeAsUpIndicator},
                      android.R.attr.actionBarStyle,
                      /* defStyleRes= */ 0);
    Drawable result = a.getDrawable(0);
    a.recycle();
    return result;
  }

  /**
   * Starts from a copy of the device parameters, then adds msisdn, session_id and a new random
   * request_id per call; these three keys overwrite any device parameters of the same name.
   */
  public HashMap buildParams() {
      SessionManager target = (SessionManager) this.target;
      final Map<String, ?> deviceParams = target.getDeviceParams();
      HashMap<String, Object> params = new HashMap<>(deviceParams);
      params.put("msisdn", (String) target.msisdn.getValue());
      params.put("session_id", (String) target.pendingText.getValue());
      params.put("request_id", UUID.randomUUID().toString());
      return params;
  }

  @Override
  public void onItemHoverEnter(MenuBuilder menu, final MenuItem item) {
      // The null token clears every pending post first, so hovering a new item drops any dispatch
      // still waiting from an earlier hover.
      androidx.appcompat.view.menu.g_2 target = (androidx.appcompat.view.menu.g_2) this.target;
      // Reset the pending runnable
      target.g.removeCallbacksAndMessages(null);

      // Finds the hovered menu by identity among the entries; a menu not in the list returns after
      // the clear and posts nothing.
      List<androidx.appcompat.view.menu.f_2> menus = target.i;
      int menuIndex = -1;
      for (int index = 0, count = menus.size(); index < count; index++) {
          if (menu == menus.get(index).b) {
              menuIndex = index;
              break;
          }
      }
      if (menuIndex == -1) {
          return;
      }

      // The entry after the hovered one, or null when it is last; e.g. with three entries and a
      // hit at index 2, nextMenu is null.
      final int nextIndex = menuIndex + 1;
      final androidx.appcompat.view.menu.f_2 nextMenu = nextIndex < menus.size() ? menus.get(nextIndex) : null;

      DispatchRunnable runnable = new DispatchRunnable(this, nextMenu, item, menu, 6);

      final long uptimeMillis = SystemClock.uptimeMillis();
      // Posted 200 ms ahead with the menu as token, so onItemHoverExit for that menu can cancel it
      // before it runs.
      final long menuExecutionTime = uptimeMillis + 200L;
      target.g.postAtTime(runnable, menu, menuExecutionTime);
  }

  /**
   * Removes only posts tokened with this menu, leaving posts for other menus in place.
   */
  @Override
  public void onItemHoverExit(MenuBuilder menu, MenuItem item) {
      ((androidx.appcompat.view.menu.g_2) target).g.removeCallbacksAndMessages(menu);
  }

  /**
   * The flag check and the send sit in one synchronized block on a shared lock, so code holding
   * that lock cannot change the flag between them.
   */
  public void notifyPending() {
      Object obj = this.target;
      synchronized (((G1_2) obj).b) {
          G1_2 pending = (G1_2) obj;
          if (pending.a) {
              ((Handler) pending.e).obtainMessage(2131362792).sendToTarget();
          }
      }
  }

  /**
   * Relies on the kind 5 constructor having stored an InputContentInfo.
   */
  public void requestPermission() {
      ((InputContentInfo) this.target).requestPermission();
  }

  /**
   * Must run on the worker thread. An expired session is marked as needing a new one; a session
   * starts at once only if this process is in the foreground, otherwise the flag waits for
   * resumeSession to act on it.
   */
  public void checkSessionTimeout() {

          SessionTracker target = (SessionTracker) this.target;
          target.checkOnWorkerThread();
          SessionPrefs prefs = target.prefs();
          MeasurementService service = (MeasurementService) target.service;
          service.clock.getClass();
          if (prefs.isSessionExpired(System.currentTimeMillis())) {
              target
                      .prefs().newSessionFlag.set(true);
              ActivityManager.RunningAppProcessInfo myProcess =
                      new ActivityManager.RunningAppProcessInfo();
              // getMyMemoryState fills in the importance of the calling process.
              ActivityManager.getMyMemoryState(myProcess);
              if (myProcess.importance
                      != ActivityManager.RunningAppProcessInfo
                      .IMPORTANCE_FOREGROUND) {
                  return;
              }

              target.logger().verbose.log("Detected application was in foreground");
              service.clock.getClass()
                      ;
              startSession(System.currentTimeMillis());
          }

  }

  /**
   * Picks a channel from the level's mapped ordinal: 1 debug, 2 error, 3 warning, 4 verbose,
   * anything else info. For errors and warnings primaryFlag selects the service channel; otherwise
   * secondaryFlag picks the plain channel over the internal one. E.g. a level mapping to 3 with
   * primaryFlag false and secondaryFlag true logs to warning.
   */
  public void logEvent(int level, String message, final List list, boolean primaryFlag, boolean secondaryFlag) {

      int flag = primaryFlag ? 1 : 0;

      LogChannel channel;
      switch (LevelMapping.ordinals[enums.EnumIndex.ordinal(level)]) {
          case 1:
              channel = ((LogSource) this.target).logger().debug;
              break;
          case 2:
              int current = flag;
              if (current != 0) {
                  channel = ((LogSource) this.target).logger().serviceError;
              } else {
                  if (!secondaryFlag) {
                      flag = 0;
                  }
                  if (!secondaryFlag) {
                      channel = ((LogSource) this.target).logger().internalError;
                  } else {
                      channel = ((LogSource) this.target).logger().error;
                  }
              }
              break;
          case 3:
              int currentWarning = flag;
              if (currentWarning != 0) {
                  channel = ((LogSource) this.target).logger().serviceWarning;
              } else {
                  if (!secondaryFlag) {
                      flag = 0;
                  }
                  if (!secondaryFlag) {
                      channel = ((LogSource) this.target).logger().internalWarning;
                  } else {
                      channel = ((LogSource) this.target).logger().warning;
                  }
              }
              break;
          case 4:
              channel = ((LogSource) this.target).logger().verbose;
              break;
          default:
              channel = ((LogSource) this.target).logger().info;
              break;
      }

      // Up to three list items become arguments; an empty list or one with more than three items
      // logs the message alone.
      switch (list.size()) {
          case 0:
              channel.log(message);
              break;
          case 1:
              channel.logWithArg(message, list.get(0));
              break;
          case 2:
              channel.logWithTwoArgs(list.get(0), message, list.get(1));
              break;
          case 3:
              channel.logWithThreeArgs(message, list.get(0), list.get(1), list.get(2));
              break;
          default:
              channel.log(message);
              break;
      }

  }

  /**
   * Kind 7 serializes consent as "1" followed by one code per ConsentType in declaration order,
   * using UNSET's code for absent entries; e.g. two types with only the first set give "1", then
   * its code, then UNSET's code. Other kinds use Object's default.
   */
  public String toString() {

      switch (kind) {
          case 7:
              StringBuilder sb = new StringBuilder("1");
              for (ConsentType consentType : ConsentType.values()) {
                  ConsentSource consent = (ConsentSource) ((EnumMap) this.target).get(consentType);
                  if (consent == null) {
                      consent = ConsentSource.UNSET;
                  }
                  sb.append(consent.code);
              }
              return sb.toString();
          default:
              return super.toString();
    }
  }

  /**
   * Maps a numeric code to a consent source: 0 and -20 give API, -10 MANIFEST, 30 INITIALIZATION,
   * -30 TCF, and any other code UNSET. The map entry is replaced in every case.
   */
  public void setConsentFromCode(final ConsentType type, final int code) {

      ConsentSource consentValue = ConsentSource.UNSET;

      switch (code) {
          case 0:
              consentValue = ConsentSource.API;
              break;
          case -10:
              consentValue = ConsentSource.MANIFEST;
              break;
          case -20:
              consentValue = ConsentSource.API;
              break;
          case 30:
              consentValue = ConsentSource.INITIALIZATION;
              break;
          case -30:
              consentValue = ConsentSource.TCF;
              break;
      }

      ((EnumMap) target).put(type, consentValue);

  }

  /**
   * Overwrites any earlier source for the type; target must be the kind 7 EnumMap.
   */
  public void setConsent(final ConsentType type, final ConsentSource value) {

      ((EnumMap) this.target).put(type, value);

  }

  /**
   * Runs on the worker thread. An expired session is flagged as new and the session client is
   * reset; last activity is then set to currentTimeMillis, and a pending flag, set here or by
   * checkSessionTimeout, starts a session.
   */
  public void resumeSession(final boolean lastExplicitSet, final long currentTimeMillis) {

      SessionTracker target = (SessionTracker) this.target;
      target.checkOnWorkerThread();
      target.prepare();
      if (target.prefs().isSessionExpired(currentTimeMillis)) {
          target
                  .prefs().newSessionFlag.set(true);
          ((MeasurementService) target.service).sessionClient().resetSession();
      }
      target.prefs().lastActivity.set(currentTimeMillis);
      if (target
              .prefs().newSessionFlag.get()) {
          startSession(currentTimeMillis);
      }

  }

  /**
   * Does nothing while the service is disabled. Otherwise records the start as last activity and
   * derives the session id as whole seconds of startDateMillis, e.g. 12999 ms gives 12. It stores
   * the id as property and pref, clears the new-session flag and tracks _s with _sid.
   */
  public void startSession(final long startDateMillis) {

      SessionTracker target = (SessionTracker) this.target;
      target.checkOnWorkerThread();
      MeasurementService service = (MeasurementService) target.service;
      if (!service.isEnabled()) {
          return;
      }
      target.prefs().lastActivity.set(startDateMillis);
      service.clock.getClass();
      // elapsedRealtime only feeds the log message; the session id comes from startDateMillis.
      final long elapsed = SystemClock.elapsedRealtime();
      target
              .logger().verbose.logWithArg("Session started, time", elapsed);
      final long sessionId = startDateMillis / 1000L;
      target
              .events().setProperty(startDateMillis, sessionId, "auto", "_sid");
      target
              .prefs().sessionId.set(sessionId);
      target
              .prefs().newSessionFlag.set(false);
      Bundle bundle = new Bundle();
      bundle.putLong("_sid", sessionId);
      target.events().
              trackEvent(startDateMillis, bundle, "auto", "_s");
      String referrerName = target
              .prefs().firstReferrer.get();
      // A stored first referrer is also sent as an _ssr event under _ffr; an empty or unset one
      // sends nothing.
      if (!TextUtils.isEmpty(referrerName)) {
          Bundle bundle2 = new Bundle();
          bundle2.putString("_ffr", referrerName);
          target.events().trackEvent(startDateMillis, bundle2, "auto", "_ssr");
      }

  }
}
