package com.android.studyenglish_xiaoxue.a;

/**
 * 问答表
 * 
 */
public class Question {
    public final int number;

    public final int unit;

    public final String word;

    public final int lesson;

    public final int group;

    public final String phonetic;

    public final String meaning;

    public final String example;
    
    public final String translation;        
    
    public final String note;                    

    public final int answerIndex;

    public final String audio;

    public final String image;

    public Question(int number, int unit, String word, int lesson, int group,
            String phonetic, String meaning, String example,String translation,String note, int answerIndex,
            String audio, String image) {
        this.number = number;
        this.unit = unit;
        this.word = word;
        this.lesson = lesson;
        this.group = group;
        this.phonetic = phonetic;
        this.answerIndex = answerIndex;
        this.meaning = meaning;
        this.example = example;
        this.translation = translation;
        this.note = note;
        this.audio = audio;
        this.image = image;
    }

    @Override
    public boolean equals(Object candidate) {
        if (!(candidate instanceof Question)) {
            return false;
        }

        if (candidate == this) {
            return true;
        }

        Question candidateQuestion = (Question) candidate;

        return this.number == candidateQuestion.number
                && this.unit == candidateQuestion.unit
                && this.word.equals(candidateQuestion.word)
                && this.lesson == candidateQuestion.lesson
                && this.group == candidateQuestion.group
                && this.phonetic.equals(candidateQuestion.phonetic)
                && this.meaning.equals(candidateQuestion.meaning)
                && this.example.equals(candidateQuestion.example)
                && this.translation.equals(candidateQuestion.translation)
                && this.note.equals(candidateQuestion.note)
                && this.answerIndex == candidateQuestion.answerIndex;
    }
}
