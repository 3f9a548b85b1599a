// Stand-in for the Sina Weibo SDK's DialogError: a failure of the sign-in page.
package com.calvarix.ui.share.com.weibo.net;

public class DialogError extends Exception {
}
