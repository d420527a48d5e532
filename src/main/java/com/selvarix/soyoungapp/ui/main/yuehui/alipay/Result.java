/*
 * Parses the raw string returned by Alipay's pay call, a semicolon-separated run of key={value}
 * parts, and keeps only the memo value with its braces removed. getContent is a separate helper
 * that cuts text between two tags. It does not use the parsed memo.
 */
package com.selvarix.soyoungapp.ui.main.yuehui.alipay;

/**
 * 支付宝支付结果：PayTask.pay 返回的 resultStatus={...};memo={...};result={...}
 */
public class Result {

    private String memo = "";

    public Result(String rawResult) {
        if (rawResult == null) {
            return;
        }
        for (String part : rawResult.split(";")) {
            if (part.startsWith("memo=")) {
                // For the part "memo={paid}" the prefix is dropped and strip turns "{paid}" into
                // "paid". A later memo part overwrites an earlier one.
                memo = strip(part.substring("memo=".length()));
            }
        }
    }

    /**
     * src 中 startTag 与 endTag 之间的内容（无 endTag 时到末尾）
     */
    public String getContent(String src, String startTag, String endTag) {
        int start = src.indexOf(startTag);
        if (start < 0) {
            return "";
        }
        start += startTag.length();
        // A null endTag, or one not found after the start tag, takes the rest of src. For example,
        // src "a{b}c" with tags "{" and "}" gives "b".
        int end = endTag == null ? -1 : src.indexOf(endTag, start);
        return end < 0 ? src.substring(start) : src.substring(start, end);
    }

    /**
     * 支付宝给出的结果说明
     */
    public String getResult() {
        return memo;
    }

    private static String strip(String value) {
        // Braces are removed only when both are present, so "{paid" is returned unchanged.
        if (value.startsWith("{") && value.endsWith("}")) {
            return value.substring(1, value.length() - 1);
        }
        return value;
    }
}
