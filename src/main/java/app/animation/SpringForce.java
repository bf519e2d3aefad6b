/*
 * Closed-form damped spring used to step an animation: computeState takes a position and velocity,
 * measures them relative to finalPosition, and returns where the spring is after the elapsed
 * milliseconds. It picks the over, critically or under damped solution by dampingRatio and
 * computes that regime's constants on the first call. The answer is written into one shared
 * SpringState, which AnimationFrameCallback reads right after each call.
 */
package app.animation;

public final class SpringForce {
    /**
     * Double.MAX_VALUE means unset; computeState throws until a final position is given.
     */
    public double finalPosition = Double.MAX_VALUE;

    // Natural frequency and damping ratio of the spring.
    public double naturalFrequency = Math.sqrt(1500f);
    public double dampingRatio = 0.5f;

    // Whether the coefficients below have been computed.
    public boolean solved = false;

    // Damped frequency, used when under damped.
    public double dampedFrequency;

    // Exponents used when over damped.
    public double gammaPlus;
    public double gammaMinus;

    // The animation settles once its distance to the final position is below this value
    // and its speed is below the velocity threshold.
    public double positionThreshold;

    public double velocityThreshold;

    /**
     * Reused by every call, so each result overwrites the previous one; a caller must read it
     * before calling again, as the half-step path in AnimationFrameCallback does.
     */
    public final SpringState result = new SpringState();

    public SpringForce() {
    }

    public SpringForce(float finalPosition) {
        this.finalPosition = finalPosition;
    }

    public final SpringState computeState(double position, double velocity, long timeElapsed) {
        // Constants are computed only once, so changing dampingRatio or naturalFrequency after the
        // first call leaves the old constants in use; finalPosition may change, since it is read
        // on every call.
        if (!solved) {
            if (finalPosition == Double.MAX_VALUE) {
                throw new IllegalStateException(
                        "Error: Final position of the spring must be set before the animation " +
                                "starts");
            }
            if (dampingRatio > 1) { // over damping
                gammaPlus = -dampingRatio * naturalFrequency + naturalFrequency
                        * Math.sqrt(dampingRatio * dampingRatio - 1);
                gammaMinus = -dampingRatio * naturalFrequency - naturalFrequency
                        * Math.sqrt(dampingRatio * dampingRatio - 1);
            } else if (dampingRatio >= 0 && dampingRatio < 1) { // underdamping
                dampedFrequency = naturalFrequency * Math.sqrt(1 - dampingRatio * dampingRatio);
            }
            solved = true;
        }
        // Need dt in seconds
        double deltaT = timeElapsed / 1000.0;
        // The solution works on the offset from the final position, which is added back at the
        // end.
        double l = position - finalPosition;
        double newPosition;
        double newVelocity;
        if (dampingRatio > 1) { // Over damping
            // Chosen so that at zero time the offset is l and the velocity is the one passed in.
            double coeffA = l - ((gammaMinus * l - velocity) / (gammaMinus - gammaPlus));
            double coeffB = (((gammaMinus * l) - velocity) / (gammaMinus - gammaPlus));
            newPosition =
                    coeffA * Math.pow(Math.E, gammaMinus * deltaT) + coeffB * Math.pow(Math.E,
                            gammaPlus * deltaT);
            newVelocity =
                    coeffA * gammaMinus * Math.pow(Math.E, gammaMinus * deltaT) + coeffB
                            * gammaPlus * Math.pow(Math.E, gammaPlus * deltaT);
        } else if (dampingRatio == 1) { // Critically damped
            double coeffA = l;
            double coeffB = velocity + naturalFrequency * l;
            newPosition =
                    (coeffA + coeffB * deltaT) * (Math.pow(Math.E, -naturalFrequency * deltaT));
            newVelocity =
                    (coeffA + coeffB * deltaT) * (Math.pow(Math.E, -naturalFrequency * deltaT))
                            * -naturalFrequency
                            + (coeffB * Math.pow(Math.E, -naturalFrequency * deltaT));
        } else { // Underdamping
            // not over or critically damped
            double frequency = dampedFrequency;
            double coeffA = l;
            // Worked case with the defaults: moving from 0 towards 100 at rest over 16 ms gives l
            // = -100, coeffB ≈ -57.74 and a decay factor e^(-19.36·0.016) ≈ 0.734, so the position
            // lands near 15.3.
            double coeffB = (1 / frequency) * (dampingRatio * naturalFrequency * l + velocity);
            double cos = Math.cos(frequency * deltaT);
            double sin = Math.sin(frequency * deltaT);

            newPosition =
                    Math.pow(Math.E, -dampingRatio * naturalFrequency * deltaT) * (coeffA * cos
                            + coeffB * sin);
            newVelocity =
                    -naturalFrequency * newPosition * dampingRatio + Math.pow(Math.E,
                            -dampingRatio * naturalFrequency * deltaT)
                            * (-frequency * coeffA * sin + frequency * coeffB * cos);
        }
        // The local shadows the field: it adds the field's final position back to the offset.
        float finalPosition = (float) (newPosition + this.finalPosition);
        result.position = finalPosition;
        result.velocity = (float) newVelocity;
        return result;
    }
}
