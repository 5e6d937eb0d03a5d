/*
 * Immutable quiz entry holding right and miss counts, book, unit, number, word, four picture
 * names, answerIndex, mp3 and fuxi, all set once in the constructor. equals treats two entries as
 * equal when every field except mp3 and fuxi matches.
 */
package com.android.studyenglish_xiaoxue.a;

/**
 * 问答表
 * 
 */
public class Question {
    public final int rightCount;

    public final int missCount;

    public final String book;

    public final int unit;

    public final int number;

    public final String word;

    public final String picture1;

    public final String picture2;
    
    public final String picture3;        
    
    public final String picture4;                    

    public final int answerIndex;

    public final String mp3;

    public final String fuxi;

    /**
     * Stores every argument unchecked, so null strings are kept as given.
     */
    public Question(int rightCount, int missCount, String book, int unit, int number,
            String word, String picture1, String picture2,String picture3,String picture4, int answerIndex,
            String mp3, String fuxi) {
        this.rightCount = rightCount;
        this.missCount = missCount;
        this.book = book;
        this.unit = unit;
        this.number = number;
        this.word = word;
        this.answerIndex = answerIndex;
        this.picture1 = picture1;
        this.picture2 = picture2;
        this.picture3 = picture3;
        this.picture4 = picture4;
        this.mp3 = mp3;
        this.fuxi = fuxi;
    }

    @Override
    public boolean equals(Object candidate) {
        // instanceof is false for null, so a null candidate returns false before the identity
        // check.
        if (!(candidate instanceof Question)) {
            return false;
        }

        if (candidate == this) {
            return true;
        }

        Question candidateQuestion = (Question) candidate;

        // The && operator short-circuits, so later fields are compared only while earlier ones
        // match. This entry's string fields must be non-null for the comparison to return rather
        // than throw; a null on the candidate side just yields false. Two entries differing only
        // in mp3 or fuxi compare equal.
        return this.rightCount == candidateQuestion.rightCount
                && this.missCount == candidateQuestion.missCount
                && this.book.equals(candidateQuestion.book)
                && this.unit == candidateQuestion.unit
                && this.number == candidateQuestion.number
                && this.word.equals(candidateQuestion.word)
                && this.picture1.equals(candidateQuestion.picture1)
                && this.picture2.equals(candidateQuestion.picture2)
                && this.picture3.equals(candidateQuestion.picture3)
                && this.picture4.equals(candidateQuestion.picture4)
                && this.answerIndex == candidateQuestion.answerIndex;
    }
}
