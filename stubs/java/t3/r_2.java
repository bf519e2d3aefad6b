package t3;

/**
 * Stand-in for the window object transport-runtime builds before loading client metrics (the first
 * commit names it only as t3.r_2; transport-runtime 3.0.0 on the class path has no client metrics):
 * MultiCallback kind 16 builds it with kind 21 and hands it to the load step.
 */
public final class r_2 {
    public final int kind;

    public r_2(int kind) {
        this.kind = kind;
    }
}
