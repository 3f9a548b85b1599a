// Stand-in for the Tencent Weibo SDK's OAuthV2Client: only its shared HTTP client, which holds no connection.
package com.tencent.weibo.oauthv2;

public class OAuthV2Client {

	private static final QHttpClient qHttpClient = new QHttpClient();

	public static QHttpClient getQHttpClient() {
		return qHttpClient;
	}

	public static class QHttpClient {

		public void shutdownConnection() {
		}
	}
}
