package app.animation;

/**
 * Stand-in for dynamicanimation's package-private DynamicAnimation.MassState: the position and
 * velocity SpringForce.computeState hands back after one step.
 */
public final class SpringState {
    public float position;
    public float velocity;
}
