// Stand-in for the Renren SDK's RenrenError: an error reply of the service.
package com.calvarix.ui.share.com.renren.api.connect.android.exception;

public class RenrenError extends Exception {
}
