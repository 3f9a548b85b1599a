/*
 * A Token built from an authorization result string, adding nothing of its own.
 */
package com.calvarix.ui.share.com.weibo.net;

public class RequestToken extends Token {

    public RequestToken(final String authResult) {
        super(authResult);
    }

}
