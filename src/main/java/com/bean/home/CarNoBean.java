package com.bean.home;

/**
 * Result of the licence-plate recognition: words_result.number is the plate read off the photo.
 */
public class CarNoBean {

    private WordsResultBean words_result;

    public WordsResultBean getWords_result() {
        return words_result;
    }

    public static class WordsResultBean {

        private String number;

        public String getNumber() {
            return number;
        }
    }
}
