/*
 * Fixed table of grades, each an immutable code, level and category, kept in insertion order in
 * ALL_GRADES. fromCode looks a code up ignoring case and, when nothing matches, builds a new Grade
 * with level 2 whose category depends on whether the code is empty. toString prints the three
 * fields with labels.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.CheckResult;
import androidx.annotation.RestrictTo;

import com.android.TNmyf.TNmyf.SUKqZ;

import java.util.ArrayList;
import java.util.List;

public class Grade {

    /**
     * Lookup key for fromCode, compared ignoring case.
     */
    public final String code;
    /**
     * The shown constants use levels 1 to 4; unmatched codes get 2.
     */
    public final int level;
    public final SUKqZ category;

    /**
     * These constants are static but not final; reassigning one does not change the reference
     * already stored in ALL_GRADES.
     */
    public static Grade GRADE_01 = new Grade(StringDecryptor.decrypt(""), 1, SUKqZ.TNmyf);
    public static Grade GRADE_02 = new Grade(StringDecryptor.decrypt(""), 1, SUKqZ.TNmyf);
    public static Grade GRADE_03 = new Grade(StringDecryptor.decrypt(""), 1, SUKqZ.TNmyf);

    public static Grade GRADE_04 = new Grade(StringDecryptor.decrypt(""), 1, SUKqZ.TNmyf);
    public static Grade GRADE_05 = new Grade(StringDecryptor.decrypt(""), 1, SUKqZ.TNmyf);
    public static Grade GRADE_06 = new Grade(StringDecryptor.decrypt(""), 4, SUKqZ.TNmyf);

    public static Grade GRADE_07 = new Grade(StringDecryptor.decrypt(""), 1, SUKqZ.TNmyf);
    public static Grade GRADE_08 = new Grade(StringDecryptor.decrypt(""), 1, SUKqZ.TNmyf);
    public static Grade GRADE_09 = new Grade(StringDecryptor.decrypt(""), 1, SUKqZ.TNmyf);
    public static Grade GRADE_10 = new Grade(StringDecryptor.decrypt(""), 1, SUKqZ.TNmyf);
    public static Grade GRADE_11 = new Grade(StringDecryptor.decrypt(""), 1, SUKqZ.TNmyf);
    public static Grade GRADE_12 = new Grade(StringDecryptor.decrypt(""), 1, SUKqZ.TNmyf);
    public static Grade GRADE_13 = new Grade(StringDecryptor.decrypt(""), 1, SUKqZ.TNmyf);
    public static Grade GRADE_14 = new Grade(StringDecryptor.decrypt(""), 1, SUKqZ.TNmyf);
    public static Grade GRADE_15 = new Grade(StringDecryptor.decrypt(""), 1, SUKqZ.TNmyf);

    public static Grade GRADE_16 = new Grade(StringDecryptor.decrypt(""), 2, SUKqZ.TNmyf);
    public static Grade GRADE_17 = new Grade(StringDecryptor.decrypt(""), 2, SUKqZ.TNmyf);
    public static Grade GRADE_18 = new Grade(StringDecryptor.decrypt(""), 1, SUKqZ.TNmyf);
    public static Grade GRADE_19 = new Grade(StringDecryptor.decrypt(""), 1, SUKqZ.TNmyf);

    public static Grade GRADE_20 = new Grade(StringDecryptor.decrypt(""), 2, SUKqZ.SUKqZ);
    public static Grade GRADE_21 = new Grade(StringDecryptor.decrypt(""), 4, SUKqZ.Pcjyj);

    public static Grade GRADE_22 = new Grade(StringDecryptor.decrypt(""), 2, SUKqZ.SUKqZ);
    public static Grade GRADE_23 = new Grade(StringDecryptor.decrypt(""), 2, SUKqZ.SUKqZ);
    public static Grade GRADE_24 = new Grade(StringDecryptor.decrypt(""), 3, SUKqZ.Pcjyj);

    public static Grade GRADE_25 = new Grade(StringDecryptor.decrypt(""), 2, SUKqZ.Pcjyj);

    public static Grade GRADE_26 = new Grade(StringDecryptor.decrypt(""), 1, SUKqZ.TNmyf);
    public static Grade GRADE_27 = new Grade(StringDecryptor.decrypt(""), 2, SUKqZ.aQBKV);
    public static Grade GRADE_28 = new Grade(StringDecryptor.decrypt(""), 3, SUKqZ.aQBKV);
    public static Grade GRADE_29 = new Grade(StringDecryptor.decrypt(""), 2, SUKqZ.aQBKV);
    public static Grade GRADE_30 = new Grade(StringDecryptor.decrypt(""), 2, SUKqZ.aQBKV);

    public static Grade GRADE_31 = new Grade(StringDecryptor.decrypt(""), 2, SUKqZ.eYiSb);
    public static Grade GRADE_32 = new Grade(StringDecryptor.decrypt(""), 3, SUKqZ.eYiSb);
    public static Grade GRADE_33 = new Grade(StringDecryptor.decrypt(""), 2, SUKqZ.eYiSb);
    public static Grade GRADE_34 = new Grade(StringDecryptor.decrypt(""), 2, SUKqZ.eYiSb);

    public static Grade GRADE_35 = new Grade(StringDecryptor.decrypt(""), 2, SUKqZ.TNmyf);

    public static Grade GRADE_36 = new Grade(StringDecryptor.decrypt(""), 1, SUKqZ.TNmyf);

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public Grade(String code, int level, SUKqZ category) {
        this.code = code;
        this.level = level;
        this.category = category;
    }

    /**
     * Filled in the static block below; static initializers run in textual order, so every
     * constant above already exists when it is added and none goes in as null.
     */
    static List<Grade> ALL_GRADES = new ArrayList<>();

    static {
        ALL_GRADES.add(GRADE_01);
        ALL_GRADES.add(GRADE_02);
        ALL_GRADES.add(GRADE_03);

        ALL_GRADES.add(GRADE_04);
        ALL_GRADES.add(GRADE_05);
        ALL_GRADES.add(GRADE_06);

        ALL_GRADES.add(GRADE_07);
        ALL_GRADES.add(GRADE_08);
        ALL_GRADES.add(GRADE_09);
        ALL_GRADES.add(GRADE_10);
        ALL_GRADES.add(GRADE_11);
        ALL_GRADES.add(GRADE_12);
        ALL_GRADES.add(GRADE_13);
        ALL_GRADES.add(GRADE_14);
        ALL_GRADES.add(GRADE_15);

        ALL_GRADES.add(GRADE_16);
        ALL_GRADES.add(GRADE_17);
        ALL_GRADES.add(GRADE_18);
        ALL_GRADES.add(GRADE_19);

        ALL_GRADES.add(GRADE_20);
        ALL_GRADES.add(GRADE_21);

        ALL_GRADES.add(GRADE_22);
        ALL_GRADES.add(GRADE_23);
        ALL_GRADES.add(GRADE_24);

        ALL_GRADES.add(GRADE_25);

        ALL_GRADES.add(GRADE_26);
        ALL_GRADES.add(GRADE_27);
        ALL_GRADES.add(GRADE_28);
        ALL_GRADES.add(GRADE_29);
        // GRADE_31 is added before GRADE_30; order matters only to fromCode, which returns the
        // first match, so it decides between grades whose codes are equal ignoring case.
        ALL_GRADES.add(GRADE_31);
        ALL_GRADES.add(GRADE_30);

        ALL_GRADES.add(GRADE_32);
        ALL_GRADES.add(GRADE_33);
        ALL_GRADES.add(GRADE_34);

        ALL_GRADES.add(GRADE_35);

        ALL_GRADES.add(GRADE_36);
    }

    @CheckResult
    static Grade fromCode(String code) {
        // Linear scan over ALL_GRADES, returning the first case-insensitive match.
        for (Grade grade : ALL_GRADES) {
            if (grade.code.equalsIgnoreCase(code)) {
                return grade;
            }
        }
        // Reached only when no constant matches; TextUtils.isEmpty is true for null and
        // zero-length codes. A null code never matches above because equalsIgnoreCase(null) is
        // false, so it ends here and yields code "", level 2 and category Pcjyj.
        if (TextUtils.isEmpty(code)) {
            return new Grade("", 2, SUKqZ.Pcjyj);
        } else {
            // Any other unmatched code keeps its text with level 2 and category SUKqZ.SUKqZ; each
            // call builds a new instance not added to ALL_GRADES, so such results must be compared
            // by field, not identity.
            return new Grade(code, 2, SUKqZ.SUKqZ);
        }
    }

    @Override
    public String toString() {
        // Concatenates labelled fields; the code is followed by a quote and the whole text is
        // closed by a brace.
        return StringDecryptor.decrypt("") + code + '\'' +
                StringDecryptor.decrypt("") + level +
                StringDecryptor.decrypt("") + category +
                '}';
    }
}
