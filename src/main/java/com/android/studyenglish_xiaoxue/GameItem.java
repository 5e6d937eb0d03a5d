package com.android.studyenglish_xiaoxue;

public class GameItem {
    public final int index;
    public final int group;
    public final String word;
    public final int level;
    public final int count;
    public final String answer;

    public final String meaning;
    public final String example;
    public final Boolean correct;
    
    public final String sound;
    public final String image;

    public GameItem(int idx, int grp, String wrd, int lev, int cnt, String ans, String mea, String exa, Boolean cor, String snd, String img)
    {
        index = idx;
        group = grp;
        word = wrd;
        level = lev;
        count = cnt;
        answer = ans;
        correct = cor;
        meaning = mea;
        example = exa;
        sound = snd;
        image = img;
    }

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
            ret = index == rhs.index &&
            		group == rhs.group &&
            		word.equals(rhs.word) &&
            		level == rhs.level &&
            		count == rhs.count &&
            		answer.equals(rhs.answer) &&
                    meaning.equals(rhs.meaning) &&
                    example.equals(rhs.example) &&
                    correct.equals(rhs.correct);
        }
        return ret;
    }
}
