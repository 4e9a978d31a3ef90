/*
 * Concrete Timestamp holding seconds and nanos as given, with no range check of its own;
 * Timestamp.of does the checking before constructing it.
 */
package timestamp;

final class TimestampValue extends Timestamp {

    private final long seconds;
    private final int nanos;

    TimestampValue(long seconds, int nanoseconds) {
        this.seconds = seconds;
        this.nanos = nanoseconds;
    }

    @Override
    public int getNanos() {
        return this.nanos;
    }

    @Override
    public long getSeconds() {
        return this.seconds;
    }

    @Override
    public int hashCode() {
        // Multiplication binds tighter than XOR: the 64-bit seconds are folded to 32 bits, XORed
        // with 1000003 and multiplied by it, then XORed with nanos.
        return this.nanos ^ (int) (1000003 ^ (this.seconds ^ (this.seconds >>> 32))) * 1000003;
    }

    @Override
    public String toString() {
        return "Timestamp{seconds=" + this.seconds + ", nanos=" + this.nanos + "}";
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Any Timestamp with matching getter values counts as equal, so of(0, 0) equals the shared
        // ZERO.
        if (obj instanceof Timestamp) {
            Timestamp other = (Timestamp) obj;
            if (this.seconds != other.getSeconds() || this.nanos != other.getNanos()) {
                return false;
            }
            return true;
        }
        return false;
    }
}
