/*
 * Counts the characters of a string that are in the basic CJK Unified Ideographs block or are
 * ASCII letters, and returns their sum; null or empty input gives 0.
 */
package com.sx.framework.kotlin.multiplatform.core.utils

object ChineseCounter {
    fun countChineseAndLetters(source:String?): Int {
        if(source==null|| source.isEmpty()){
            return 0
        }
        var chineseCount = 0
        var letterCount = 0
        for (char in source.toCharArray()) {
            if (Character.UnicodeBlock.of(char) == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS) {//漢字
                chineseCount++
            } else if ((char in 'A'..'Z') || (char in 'a'..'z')) {//字母
                letterCount++
            }
        }
        return chineseCount + letterCount
    }
}
