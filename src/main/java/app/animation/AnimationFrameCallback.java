/*
 * Drives the spring animations held by an AnimationHandler from Choreographer frames. Each
 * animation is stepped by SpringForce.computeState over the time since its own last frame, and
 * settles when both its speed and its distance fall below the spring's thresholds. A finished
 * animation is dropped from the current thread's handler by nulling its slot. Nulled slots are
 * compacted after the loop, and the callback reposts itself only while animations remain, so the
 * frame loop stops once the list is empty.
 */
package app.animation;

import app.common.FieldWrapper;
import app.core.CallbackHolder;
import android.os.SystemClock;
import android.view.Choreographer;
import java.util.ArrayList;
import r.j_2;

// Advances every registered spring animation by one frame and posts the next
// frame callback while any animation is still registered.
public final class AnimationFrameCallback implements Choreographer.FrameCallback {
    public final FieldWrapper host;

    public AnimationFrameCallback(FieldWrapper host) {
        this.host = host;
    }

    @Override
    public final void doFrame(long frameTimeNanos) {
        // The handler is reached through host.holder's target.
        CallbackHolder holder = (CallbackHolder) host.holder;
        // Both timestamps are uptimeMillis in milliseconds; frameTime drives the spring steps and
        // currentTime the start-delay check.
        long frameTime = SystemClock.uptimeMillis();
        AnimationHandler handler = (AnimationHandler) holder.target;
        long currentTime = SystemClock.uptimeMillis();
        ArrayList callbacks = handler.mAnimationCallbacks;
        for (int i = 0; i < callbacks.size(); i++) {
            SpringAnimation animation = (SpringAnimation) callbacks.get(i);
            if (animation == null) {
                continue;
            }
            // Callbacks with a start delay are skipped until the delay has passed.
            j_2 delayedStartTimes = handler.mDelayedCallbackStartTime;
            Long startTime = (Long) delayedStartTimes.get(animation);
            if (startTime != null) {
                // A start time equal to the current time still waits one more frame.
                if (startTime >= currentTime) {
                    continue;
                }
                delayedStartTimes.remove(animation);
            }
            long lastFrameTime = animation.lastFrameTime;
            // Zero marks an animation's first frame: only the time is recorded and the current
            // value applied, so the first step measures from here.
            if (lastFrameTime == 0L) {
                animation.lastFrameTime = frameTime;
                animation.setPropertyValue(animation.value);
                continue;
            }
            // Milliseconds since this animation's last frame, e.g. frames at 1000 and 1016 give
            // 16.
            long deltaT = frameTime - lastFrameTime;
            animation.lastFrameTime = frameTime;
            boolean finished;
            // An end request skips the physics and jumps straight to the final position, applying
            // any pending final position first, with velocity zero.
            if (animation.endRequested) {
                float pendingPosition = animation.pendingPosition;
                // Float.MAX_VALUE marks that no new final position is pending.
                if (pendingPosition != Float.MAX_VALUE) {
                    animation.spring.finalPosition = pendingPosition;
                    animation.pendingPosition = Float.MAX_VALUE;
                }
                animation.value = (float) animation.spring.finalPosition;
                animation.velocity = 0.0F;
                animation.endRequested = false;
                finished = true;
            } else {
                if (animation.pendingPosition != Float.MAX_VALUE) {
                    // Run half of the frame towards the old final position and the rest towards the new one.
                    long halfDeltaT = deltaT / 2L;
                    // Integer division drops an odd millisecond, e.g. a deltaT of 17 is stepped as
                    // 8 and 8.
                    SpringState state = animation.spring.computeState(animation.value, animation.velocity, halfDeltaT);
                    SpringForce spring = animation.spring;
                    spring.finalPosition = animation.pendingPosition;
                    animation.pendingPosition = Float.MAX_VALUE;
                    SpringState nextState = spring.computeState(state.position, state.velocity, halfDeltaT);
                    animation.value = nextState.position;
                    animation.velocity = nextState.velocity;
                } else {
                    SpringState state = animation.spring.computeState(animation.value, animation.velocity, deltaT);
                    animation.value = state.position;
                    animation.velocity = state.velocity;
                }
                // Clamps the value to the finite float range.
                animation.value = Math.max(animation.value, -Float.MAX_VALUE);
                animation.value = Math.min(animation.value, Float.MAX_VALUE);
                float value = animation.value;
                float velocity = animation.velocity;
                SpringForce spring = animation.spring;
                // Settling needs both tests: e.g. velocity 0.5 under a threshold of 1 but distance
                // 2 over a threshold of 0.5 keeps it running; once both pass, the value snaps to
                // the final position.
                if (!(Math.abs(velocity) < spring.velocityThreshold)
                        || !(Math.abs(value - (float) spring.finalPosition) < spring.positionThreshold)) {
                    finished = false;
                } else {
                    animation.value = (float) animation.spring.finalPosition;
                    animation.velocity = 0.0F;
                    finished = true;
                }
            }
            animation.value = Math.min(animation.value, Float.MAX_VALUE);
            animation.value = Math.max(animation.value, -Float.MAX_VALUE);
            animation.setPropertyValue(animation.value);
            if (finished) {
                animation.running = false;
                // The thread's handler is created on first use; the finished animation's slot is
                // set to null rather than removed, so the indices of this loop stay valid, and
                // mListDirty asks for the compaction below.
                ThreadLocal<AnimationHandler> handlers = AnimationHandler.handlerHolder;
                if (handlers.get() == null) {
                    handlers.set(new AnimationHandler());
                }
                AnimationHandler currentHandler = handlers.get();
                currentHandler.mDelayedCallbackStartTime.remove(animation);
                ArrayList currentCallbacks = currentHandler.mAnimationCallbacks;
                int index = currentCallbacks.indexOf(animation);
                if (index >= 0) {
                    currentCallbacks.set(index, null);
                    currentHandler.mListDirty = true;
                }
                // Resetting lastFrameTime sends a restarted animation through the first-frame path
                // again.
                animation.lastFrameTime = 0L;
                animation.startValueIsSet = false;
                ArrayList endListeners = animation.endListeners;
                for (int j = 0; j < endListeners.size(); j++) {
                    if (endListeners.get(j) != null) {
                        d.d_2.h(endListeners.get(j));
                        throw null;
                    }
                }
                // Walks backwards so removing an entry does not shift the ones still to be
                // checked.
                for (int j = endListeners.size() - 1; j >= 0; j--) {
                    if (endListeners.get(j) == null) {
                        endListeners.remove(j);
                    }
                }
            }
        }
        // Removes the nulled slots from the back for the same reason, then clears the flag.
        if (handler.mListDirty) {
            for (int i = callbacks.size() - 1; i >= 0; i--) {
                if (callbacks.get(i) == null) {
                    callbacks.remove(i);
                }
            }
            handler.mListDirty = false;
        }
        // The frame-callback provider is created lazily around mSelfCallback; once no animation
        // remains nothing is posted and frames stop.
        if (callbacks.size() > 0) {
            if (handler.mChoreographer == null) {
                handler.mChoreographer = new FieldWrapper(handler.mSelfCallback);
            }
            FieldWrapper provider = handler.mChoreographer;
            AnimationFrameCallback frameCallback = (AnimationFrameCallback) provider.callback;
            ((Choreographer) provider.choreographer).postFrameCallback(frameCallback);
        }
    }
}
