/*
 * Holds one thread's spring-animation state: registered callbacks, their delayed start times and
 * the frame-callback provider; each thread's instance is created through handlerHolder on first
 * use.
 */
package app.animation;

import app.common.FieldWrapper;
import app.core.CallbackHolder;
import java.util.ArrayList;
import r.j_2;

public final class AnimationHandler {
    public static final ThreadLocal<AnimationHandler> handlerHolder = new ThreadLocal<>();

    public FieldWrapper mChoreographer;
    public final j_2 mDelayedCallbackStartTime = new j_2();
    public final ArrayList mAnimationCallbacks = new ArrayList<>();

    public final CallbackHolder mSelfCallback = new CallbackHolder(20, this);
    public boolean mListDirty = false;
}
