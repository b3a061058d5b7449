// Stands in for the Facebook SDK 4.x ShareDialog (sign-in service's sharing): nothing to share to, so showing it does nothing.
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {
	public enum Mode {
		AUTOMATIC
	}

	public ShareDialog(Activity activity) {
	}

	public void show(ShareLinkContent content, Mode mode) {
	}
}
