package app.util;

public final class EqualityHelper {
    private EqualityHelper() {
    }

    // Null-safe equality: two nulls are equal, otherwise the first argument's equals decides.
    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }
}
