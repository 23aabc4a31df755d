/*
 * Holds a count words_result_num and one words_result object with four keyed fields, each wrapped
 * in its own class holding a single words string. The four inner classes have the same shape; they
 * are separate only because each key has its own type. Field names here carry no renaming, so each
 * stays spelled exactly as its key.
 */
package com.bean.home;

/**
 * Result of the vehicle-licence recognition. The keys inside words_result are the field names
 * printed on the licence, each with the words read.
 */
public class XSZBean {

    /**
     * Kept in snake case as the reply spells it; the getter keeps the underscore too.
     */
    private int words_result_num;
    private WordsResultBean words_result;

    public int getWords_result_num() {
        return words_result_num;
    }

    public WordsResultBean getWords_result() {
        return words_result;
    }

    public static class WordsResultBean {

        private 号牌号码Bean 号牌号码;
        private 车辆识别代号Bean 车辆识别代号;
        private 品牌型号Bean 品牌型号;
        private 发动机号码Bean 发动机号码;

        public 号牌号码Bean get号牌号码() {
            return 号牌号码;
        }

        public 车辆识别代号Bean get车辆识别代号() {
            return 车辆识别代号;
        }

        public 品牌型号Bean get品牌型号() {
            return 品牌型号;
        }

        public 发动机号码Bean get发动机号码() {
            return 发动机号码;
        }

        public static class 号牌号码Bean {

            private String words;

            public String getWords() {
                return words;
            }
        }

        public static class 车辆识别代号Bean {

            private String words;

            public String getWords() {
                return words;
            }
        }

        public static class 品牌型号Bean {

            private String words;

            public String getWords() {
                return words;
            }
        }

        public static class 发动机号码Bean {

            private String words;

            public String getWords() {
                return words;
            }
        }
    }
}
