/*
 * Immutable record of one game word with its right and miss counts, book, unit, number, the word,
 * two pictures, a flipped flag, a sound file name and fuxi, with value equality over most fields.
 */
package com.android.studyenglish_xiaoxue;

public class GameItem {
    public final int rightCount;
    public final int missCount;
    public final String book;
    public final int unit;
    public final int number;
    public final String word;

    public final String picture;
    public final String extraPicture;
    /**
     * A Boolean object, so equals compares it by value rather than by reference.
     */
    public final Boolean flipped;
    
    public final String mp3;
    public final String fuxi;

    public GameItem(int rightCount, int missCount, String book, int unit, int number, String word, String picture, String extraPicture, Boolean flipped, String mp3, String fuxi)
    {
        this.rightCount = rightCount;
        this.missCount = missCount;
        this.book = book;
        this.unit = unit;
        this.number = number;
        this.word = word;
        this.flipped = flipped;
        this.picture = picture;
        this.extraPicture = extraPicture;
        this.mp3 = mp3;
        this.fuxi = fuxi;
    }

    /**
     * Compares every field except mp3 and fuxi. book, word, picture, extraPicture and flipped call
     * equals on this object's values, so these must be non-null here. If the other object's values
     * are null, the comparison just yields false.
     */
    @Override
    public boolean equals(Object obj) {
        boolean ret = false;
        // To see if obj is an instance
        if (!(obj instanceof GameItem)) {
            return ret;
        }
        if (obj == this) {
            ret = true;
        } else {
            GameItem rhs = (GameItem)obj;
            ret = rightCount == rhs.rightCount &&
            		missCount == rhs.missCount &&
            		book.equals(rhs.book) &&
            		unit == rhs.unit &&
            		number == rhs.number &&
            		word.equals(rhs.word) &&
                    picture.equals(rhs.picture) &&
                    extraPicture.equals(rhs.extraPicture) &&
                    flipped.equals(rhs.flipped);
        }
        return ret;
    }
}
