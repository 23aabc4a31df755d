/*
 * Filters a list of strings in order, keeping the first issue line of the form 第N期 and every line
 * made of a circled digit, ten digits, a plus sign and four digits, such as ②0123456789+1234.
 */
package com.utils;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class RegexUtils {
    public static ArrayList<String> getNumbs(ArrayList<String> str) {
        ArrayList<String> list = new ArrayList<>();
        boolean isOnlyChePai = false;   //只取第一个期号
        String pattenChePai = "^第[0-9]+期$";
        String pattenCheZhu = "^[①|②|③|④|⑤][0-9]{10}\\+[0-9]{4}$";
        for (String strAll : str) {
            if (!isOnlyChePai && Pattern.matches(pattenChePai, strAll)) {
                isOnlyChePai = true;
                list.add(strAll);
            }
            if (Pattern.matches(pattenCheZhu, strAll)) {
                list.add(strAll);
            }
        }
        return list;
    }
}
