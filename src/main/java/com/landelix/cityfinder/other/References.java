/*
 * Maps levels and languages to Android resource IDs through static arrays that the rest of the
 * game indexes. The three per-level arrays are parallel, each holding 50 string IDs, one per
 * level, so the level number minus one selects the answer and both hints of that level at once.
 * Their shared length equals Constants.MAXIMUM_LEVEL. The flag array is separate and holds two
 * drawable IDs, listed in the same order as the English and French locale codes are declared in
 * Constants.
 */
package com.landelix.cityfinder.other;

import com.landelix.cityfinder.R;

/**
 * Various static references used throughout the app
 */
public final class References {

    /**
     * Answer string per level, level n at index n - 1, so level 1 is index 0 and level 50 is index
     * 49; a level above 50 throws ArrayIndexOutOfBoundsException. The IDs resolve through the
     * current resources, so the text follows the active locale's string values while the index
     * stays the same in every language. Adding a level means adding an entry here and at the same
     * position in both hint arrays, and raising Constants.MAXIMUM_LEVEL to match.
     */
    public static final Integer[] mIdAnswer =
            {
                    R.string.answer_level_1,
                    R.string.answer_level_2,
                    R.string.answer_level_3,
                    R.string.answer_level_4,
                    R.string.answer_level_5,
                    R.string.answer_level_6,
                    R.string.answer_level_7,
                    R.string.answer_level_8,
                    R.string.answer_level_9,
                    R.string.answer_level_10,
                    R.string.answer_level_11,
                    R.string.answer_level_12,
                    R.string.answer_level_13,
                    R.string.answer_level_14,
                    R.string.answer_level_15,
                    R.string.answer_level_16,
                    R.string.answer_level_17,
                    R.string.answer_level_18,
                    R.string.answer_level_19,
                    R.string.answer_level_20,
                    R.string.answer_level_21,
                    R.string.answer_level_22,
                    R.string.answer_level_23,
                    R.string.answer_level_24,
                    R.string.answer_level_25,
                    R.string.answer_level_26,
                    R.string.answer_level_27,
                    R.string.answer_level_28,
                    R.string.answer_level_29,
                    R.string.answer_level_30,
                    R.string.answer_level_31,
                    R.string.answer_level_32,
                    R.string.answer_level_33,
                    R.string.answer_level_34,
                    R.string.answer_level_35,
                    R.string.answer_level_36,
                    R.string.answer_level_37,
                    R.string.answer_level_38,
                    R.string.answer_level_39,
                    R.string.answer_level_40,
                    R.string.answer_level_41,
                    R.string.answer_level_42,
                    R.string.answer_level_43,
                    R.string.answer_level_44,
                    R.string.answer_level_45,
                    R.string.answer_level_46,
                    R.string.answer_level_47,
                    R.string.answer_level_48,
                    R.string.answer_level_49,
                    R.string.answer_level_50,
            };

    /**
     * First hint per level, indexed exactly like mIdAnswer: level n at index n - 1. It must keep
     * the same length and order as mIdAnswer and mIdHints2, so that one index yields the answer
     * and both hints of the same level. A level missing from this array while present in the
     * others would throw ArrayIndexOutOfBoundsException when its hint is requested.
     */
    public static final Integer[] mIdHints1 =
            {
                    R.string.hint1_level_1,
                    R.string.hint1_level_2,
                    R.string.hint1_level_3,
                    R.string.hint1_level_4,
                    R.string.hint1_level_5,
                    R.string.hint1_level_6,
                    R.string.hint1_level_7,
                    R.string.hint1_level_8,
                    R.string.hint1_level_9,
                    R.string.hint1_level_10,
                    R.string.hint1_level_11,
                    R.string.hint1_level_12,
                    R.string.hint1_level_13,
                    R.string.hint1_level_14,
                    R.string.hint1_level_15,
                    R.string.hint1_level_16,
                    R.string.hint1_level_17,
                    R.string.hint1_level_18,
                    R.string.hint1_level_19,
                    R.string.hint1_level_20,
                    R.string.hint1_level_21,
                    R.string.hint1_level_22,
                    R.string.hint1_level_23,
                    R.string.hint1_level_24,
                    R.string.hint1_level_25,
                    R.string.hint1_level_26,
                    R.string.hint1_level_27,
                    R.string.hint1_level_28,
                    R.string.hint1_level_29,
                    R.string.hint1_level_30,
                    R.string.hint1_level_31,
                    R.string.hint1_level_32,
                    R.string.hint1_level_33,
                    R.string.hint1_level_34,
                    R.string.hint1_level_35,
                    R.string.hint1_level_36,
                    R.string.hint1_level_37,
                    R.string.hint1_level_38,
                    R.string.hint1_level_39,
                    R.string.hint1_level_40,
                    R.string.hint1_level_41,
                    R.string.hint1_level_42,
                    R.string.hint1_level_43,
                    R.string.hint1_level_44,
                    R.string.hint1_level_45,
                    R.string.hint1_level_46,
                    R.string.hint1_level_47,
                    R.string.hint1_level_48,
                    R.string.hint1_level_49,
                    R.string.hint1_level_50,
            };
    /**
     * Second hint per level, with the same indexing, length and ordering rules as mIdHints1 and
     * mIdAnswer. The three arrays are parallel: for any level n, index n - 1 in each must refer to
     * that level's resources.
     */
    public static final Integer[] mIdHints2 =
            {
                    R.string.hint2_level_1,
                    R.string.hint2_level_2,
                    R.string.hint2_level_3,
                    R.string.hint2_level_4,
                    R.string.hint2_level_5,
                    R.string.hint2_level_6,
                    R.string.hint2_level_7,
                    R.string.hint2_level_8,
                    R.string.hint2_level_9,
                    R.string.hint2_level_10,
                    R.string.hint2_level_11,
                    R.string.hint2_level_12,
                    R.string.hint2_level_13,
                    R.string.hint2_level_14,
                    R.string.hint2_level_15,
                    R.string.hint2_level_16,
                    R.string.hint2_level_17,
                    R.string.hint2_level_18,
                    R.string.hint2_level_19,
                    R.string.hint2_level_20,
                    R.string.hint2_level_21,
                    R.string.hint2_level_22,
                    R.string.hint2_level_23,
                    R.string.hint2_level_24,
                    R.string.hint2_level_25,
                    R.string.hint2_level_26,
                    R.string.hint2_level_27,
                    R.string.hint2_level_28,
                    R.string.hint2_level_29,
                    R.string.hint2_level_30,
                    R.string.hint2_level_31,
                    R.string.hint2_level_32,
                    R.string.hint2_level_33,
                    R.string.hint2_level_34,
                    R.string.hint2_level_35,
                    R.string.hint2_level_36,
                    R.string.hint2_level_37,
                    R.string.hint2_level_38,
                    R.string.hint2_level_39,
                    R.string.hint2_level_40,
                    R.string.hint2_level_41,
                    R.string.hint2_level_42,
                    R.string.hint2_level_43,
                    R.string.hint2_level_44,
                    R.string.hint2_level_45,
                    R.string.hint2_level_46,
                    R.string.hint2_level_47,
                    R.string.hint2_level_48,
                    R.string.hint2_level_49,
                    R.string.hint2_level_50,
            };
    /**
     * Flag drawables, with the UK flag at index 0 and the French flag at index 1. Unlike the
     * per-level arrays it has only two entries, so it is indexed by language and not by level; any
     * index above 1 throws ArrayIndexOutOfBoundsException.
     */
    public static final Integer[] mFlagsIds =
            {
                    R.drawable.flag_uk,
                    R.drawable.flag_fr
            };
}
