/*
 * Immutable pair of an index and a one-character score, with equality over both fields.
 */
package com.android.studyenglish_xiaoxue;

public class IndexedScore {
    public final int index;
    public final char score;

    public IndexedScore(int i, char c)
    {
        index = i;
        score = c;
    }

    @Override
    public boolean equals(Object obj) {
        boolean ret = false;
        // To see if obj is an instance
        if (!(obj instanceof IndexedScore)) {
            return ret;
        }
        if (obj == this) {
            ret = true;
        } else {
        	IndexedScore rhs = (IndexedScore)obj;
            ret = index == rhs.index && score == rhs.score;
        }
        return ret;
    }

    /**
     * Joins the fields with no separator between them, so index 3 and score 'A' give "Group: index
     * = 3score = A".
     */
    public String toString() {
        return "Group: " + "index = " + index + "score = " + score;
    }
}
