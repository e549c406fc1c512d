/*
 * Shared delimiters and code-length bounds used when finding emoticon codes in text.
 */
package com.dallevex.nftv.barrage.smile;

interface SmileConst {

    String PREFIX = "/{";
    String PREFIX_ENG = "/{";
    String PREFIX_CHS = "[";
    String POSTFIX_CHS = "]";
    String DIR = "image/smile/";
    String SUFFIX = ".png";
    String ADJUST = "adjust";
    int MIN_LEN = 4;
    int MAX_LEN = 8;
}
