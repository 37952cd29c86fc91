/*
 * Orders AZItemEntity rows by their sortLetters string, treating "#" as greater than any other
 * letter so the "#" group comes last; two "#" entries compare equal.
 */
package com.branotor.driver.view.azlist;

import java.util.Comparator;

/**
 * Sorts entries by their letter, with "#" after "Z".
 */
public class LettersComparator implements Comparator<AZItemEntity<?>> {

    @Override
    public int compare(AZItemEntity<?> o1, AZItemEntity<?> o2) {
        boolean other1 = "#".equals(o1.getSortLetters());
        boolean other2 = "#".equals(o2.getSortLetters());
        if (other1 || other2) {
            return other1 == other2 ? 0 : (other1 ? 1 : -1);
        }
        return o1.getSortLetters().compareTo(o2.getSortLetters());
    }
}
