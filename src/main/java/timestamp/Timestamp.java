/*
 * Immutable seconds-plus-nanoseconds instant with a checked factory and a natural ordering; of
 * builds TimestampValue instances and compareTo orders by seconds, then nanos.
 */
package timestamp;

public abstract class Timestamp implements Comparable<Timestamp> {

    private static final Timestamp ZERO = new TimestampValue(0, 0);

    /**
     * Package-private constructor keeps subclasses inside this package.
     */
    Timestamp() {}

    // Values outside the supported range fall back to ZERO instead of failing
    public static Timestamp of(long seconds, int nano) {

        // Both bounds are inclusive; e.g. of(5, 1000000000) and of(315576000001L, 0) both return
        // the shared ZERO.
        if ((seconds >= -315576000000L) && (seconds <= 315576000000L)) {

            if ((nano >= 0) && (nano <= 999999999)) {
                return new TimestampValue(seconds, nano);
            }

            return ZERO;

        } else {

            return ZERO;

        }

    }

    public abstract long getSeconds();
    public abstract int getNanos();

    @Override
    public int compareTo(Timestamp other) {
        int cmp = Long.compare(this.getSeconds(), other.getSeconds());
        if (cmp != 0) {
            return cmp;
        }
        // Reached only when seconds tie; e.g. (5, 10) against (5, 20) gives a negative result.
        return Long.compare(this.getNanos(), other.getNanos());
    }

}
