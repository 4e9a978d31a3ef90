/*
 * Checks how Timestamp orders values and handles range: seconds decide first, nanos break ties,
 * and any value out of range collapses to zero.
 */
package timestamp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TimestampTest {

    @Test
    public void ordersBySecondsThenNanos() {
        assertTrue(Timestamp.of(10, 5).compareTo(Timestamp.of(10, 6)) < 0);
        // -1 s with 999999999 ns comes before 10 s with 5 ns, because seconds are compared first.
        assertTrue(Timestamp.of(-1, 999999999).compareTo(Timestamp.of(10, 5)) < 0);
        assertEquals(0, Timestamp.of(10, 5).compareTo(Timestamp.of(10, 5)));
        assertEquals(Timestamp.of(10, 5), Timestamp.of(10, 5));
    }

    @Test
    public void outOfRangeGivesZero() {
        Timestamp zero = Timestamp.of(0, 0);
        // Seconds above 315576000000, or nanos outside 0..999999999, give zero, while 315576000000
        // itself is kept.
        assertEquals(zero, Timestamp.of(315576000001L, 0));
        assertEquals(zero, Timestamp.of(0, 1000000000));
        assertEquals(zero, Timestamp.of(0, -1));
        assertEquals(315576000000L, Timestamp.of(315576000000L, 0).getSeconds());
    }
}
