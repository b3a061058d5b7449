// Stands in for the Facebook SDK 4.x ShareLinkContent (sign-in service's sharing): a link with a title and a description.
package com.facebook.share.model;

import android.net.Uri;

public class ShareLinkContent {
	public static class Builder {
		private final ShareLinkContent content = new ShareLinkContent();

		public Builder setContentUrl(Uri url) {
			content.url = url;
			return this;
		}

		public Builder setContentTitle(String title) {
			content.title = title;
			return this;
		}

		public Builder setContentDescription(String description) {
			content.description = description;
			return this;
		}

		/**
		 * Gives the builder's own object; the SDK builds a new one.
		 */
		public ShareLinkContent build() {
			return content;
		}
	}

	Uri url;
	String title;
	String description;
}
