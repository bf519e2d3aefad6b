/*
 * Wraps an InputConnection so that content committed by an input method goes to a view's
 * receive-content handling. commitContent builds a ClipData from the content's description and
 * URI, then adds the link URI and any extras. It calls ViewCompat.performReceiveContent on the
 * view held by the delegate. It returns true when the view consumes everything, and otherwise
 * falls back to the wrapped connection.
 */
package app.ui;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

import app.textfield.MultiCallback;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;

import app.core.CallbackHolder;

public final class ContentCommitConnection extends InputConnectionWrapper {
   public final MultiCallback delegate;

   public ContentCommitConnection(InputConnection connection, MultiCallback delegate) {
      // false makes the wrapper non-mutable, so its target connection cannot be swapped later.
      super(connection, false);
      this.delegate = delegate;
   }

   @Override
   public final boolean commitContent(InputContentInfo info, int flags, Bundle opts) {
      CallbackHolder contentInfo;
      if (info == null) {
         contentInfo = null;
      } else {
         contentInfo = new CallbackHolder(6, new CallbackHolder(info));
      }
      MultiCallback delegate = this.delegate;
      Bundle extras;
      // flag 1: the IME grants read permission on the content URI
      if ((flags & 1) != 0) {
         try {
            ((CallbackHolder) contentInfo.target).requestPermission();
         } catch (Exception e) {
            Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
            // If requesting permission fails, the content is handed to the wrapped connection
            // unchanged.
            return super.commitContent(info, flags, opts);
         }
         InputContentInfo platformInfo = (InputContentInfo) ((CallbackHolder) contentInfo.target).target;
         // The caller's bundle is copied, so adding the platform content info does not alter opts.
         extras = opts == null ? new Bundle() : new Bundle(opts);
         extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", platformInfo);
      } else {
         extras = opts;
      }

      CallbackHolder platform;
      ClipData data = new ClipData(((InputContentInfo) ((CallbackHolder) contentInfo.target).target).getDescription(),
            new ClipData.Item(((InputContentInfo) (platform = (CallbackHolder) contentInfo.target).target).getContentUri()));
      ContentInfoCompat.Builder builder;
      // source 2: content comes from the input method
      if (Build.VERSION.SDK_INT >= 31) {
         // From API 31 the builder takes clip and source in its constructor; below that, both are
         // also set explicitly.
         builder = new ContentInfoCompat.Builder(data, 2);
      } else {
         ContentInfoCompat.Builder builderCompat = new ContentInfoCompat.Builder(data, 2);
         builder = builderCompat;
         builderCompat.setClip(data);
         builderCompat.setSource(2);
      }

      builder.setLinkUri(((InputContentInfo) platform.target).getLinkUri());
      builder.setExtras(extras);
      ContentInfoCompat payload = builder.build();
      // A null return means the view consumed all of the content, so the commit is reported as
      // handled.
      if (ViewCompat.performReceiveContent((View) delegate.target, payload) == null) {
         return true;
      }

      return super.commitContent(info, flags, opts);
   }
}
