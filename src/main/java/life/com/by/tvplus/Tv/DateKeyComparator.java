/*
 * Orders map entries by casting their keys to String and comparing them naturally, with Kotlin's
 * null-first rule.
 */
package life.com.by.tvplus.Tv;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;
import java.util.Map;

public final class DateKeyComparator implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        return ComparisonsKt.compareValues((String) ((Map.Entry) a).getKey(), (String) ((Map.Entry) b).getKey());
    }
}
