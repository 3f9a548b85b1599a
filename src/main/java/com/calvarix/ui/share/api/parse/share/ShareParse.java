/*
 * Base for share-result parsers: holds the platform tag passed to each ShareWeiboResult and offers
 * a digit check used before parsing error codes.
 */
package com.calvarix.ui.share.api.parse.share;

import com.calvarix.ui.share.api.result.ShareWeiboResult;

public abstract class ShareParse {
    protected int TAG = 0;

    public ShareParse(int TAG) {
        this.TAG = TAG;
    }

    /**
     * Returns true only for a non-blank string whose every character is a digit, so "12" passes
     * while "-12", " 12" and "1.5" fail.
     */
    public boolean isNum(String text) {
        boolean isOK = false;
        if (text != null && text.trim().length() != 0) {
            isOK = true;
            char[] c = text.toCharArray();
            for (int i = 0; i < c.length; i++) {
                if (!Character.isDigit(c[i])) {
                    isOK = false;
                    break;
                }
            }
        }
        return isOK;
    }

    public abstract ShareWeiboResult parseResult(String content);

}
