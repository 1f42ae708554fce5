/*
 * Int-backed key: two keys are equal exactly when their ints match, so it works in hash maps and
 * sets.
 */
package app.lifecycle;

import java.util.Arrays;

public final class IndexKey {
    public final int value;

    public IndexKey(int value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // The instanceof check also rejects null.
        if (!(obj instanceof IndexKey)) {
            return false;
        }
        return this.value == ((IndexKey) obj).value;
    }

    @Override
    public final int hashCode() {
        // Hashes the int with fixed extra elements, so keys holding the same int always hash
        // alike.
        return Arrays.hashCode(new Object[]{this.value, Boolean.FALSE, null, null});
    }
}
