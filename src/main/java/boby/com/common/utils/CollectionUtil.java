/*
 * Converts between Lists or Sets and arrays. Every method returns null instead of an empty result
 * when its input is null or empty, so callers must check for null.
 */
package boby.com.common.utils;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CollectionUtil {

    /**
     * 把List装换为Array，有可能会出现ClassCastException
     *
     * @param list
     * @param clazz
     * @param <T>
     * @return
     */
    public static <T> T[] toArray(List<T> list, Class<T> clazz) {
        if (list == null || list.size() == 0) return null;
        T[] temp = null;
        int len = list.size();
        try {
            // Array.newInstance builds an array of type clazz with exactly len slots, so toArray
            // fills that array in place. For example, a List<String> of three items with
            // String.class gives a String[3].
            temp = list.toArray((T[]) Array.newInstance(clazz, len));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return temp;
    }

    /**
     * 把Set装换为Array，有可能会出现ClassCastException
     *
     * @param set
     * @param clazz
     * @param <T>
     * @return
     */
    public static <T> T[] toArray(Set<T> set, Class<T> clazz) {
        if (set == null || set.size() == 0) return null;
        T[] temp = null;
        int len = set.size();
        try {
            // The same sizing as the List version applies, and the order follows the set's
            // iterator.
            temp = set.toArray((T[]) Array.newInstance(clazz, len));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return temp;
    }

    public static <T> HashSet<T> toHashSet(T[] temps) {
        if (temps == null || temps.length == 0) return null;
        HashSet<T> set = new HashSet<>();
        // Duplicates collapse, so [a, a, b] gives a set of two elements.
        Collections.addAll(set, temps);
        return set;
    }

    public static <T> ArrayList<T> toArrayList(T[] temps) {
        if (temps == null || temps.length == 0) return null;
        ArrayList<T> list = new ArrayList<>();
        // Keeps the array's order and duplicates in a new list.
        Collections.addAll(list, temps);
        return list;
    }


}
