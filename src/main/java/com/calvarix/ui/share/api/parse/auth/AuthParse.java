/*
 * Base for parsers that turn a raw authorization reply into a ShareAuthorizeResult carrying the
 * constructor's tag.
 */
package com.calvarix.ui.share.api.parse.auth;

import com.calvarix.ui.share.api.result.ShareAuthorizeResult;

public abstract class AuthParse {
    protected int TAG = 0;

    public AuthParse(int TAG) {
        this.TAG = TAG;
    }

    public abstract ShareAuthorizeResult parseResult(String content);
}
