/*
 * Plugin that registers the "h5PageShouldLoadUrl" action and decides how the "url" parameter of
 * each such intent is opened. Links that UriHelper classifies as type 6 go to Navigator, mailto:
 * and tel: URLs launch mail and dialer activities, and any other URL is reposted on the
 * H5Environment message bus as "h5PageDoLoadUrl". The first three branches return false.
 * Forwarding returns true, as do intents with another action or without params.
 */
package ticketnew.android.web.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.MailTo;
import android.net.Uri;

import ticketnew.android.business.navigation.Navigator;
import ticketnew.android.business.navigation.UriHelper;
import ticketnew.android.utils.LogUtils;
import ticketnew.android.web.api.ActionRegistry;
import ticketnew.android.web.api.H5Intent;
import ticketnew.android.web.api.H5Plugin;
import ticketnew.android.web.core.H5Message;
import ticketnew.android.web.env.H5Environment;

/**
 * Handles in-app links, mailto: and tel:
 */
public class H5UrlHandler implements H5Plugin {

	private static final String TAG = "h";

	private final Activity activity;

	public H5UrlHandler(Activity activity) {
		this.activity = activity;
	}

	@Override
    public void registerActions(ActionRegistry registry) {
		registry.addAction("h5PageShouldLoadUrl");
	}

	@Override
	public boolean handleIntent(H5Intent intent) {

		if ("h5PageShouldLoadUrl".equals(intent.getAction()) && intent.getParams() != null) {
			String url = intent.getParams().getString("url");

			int linkType = UriHelper.resolveLinkType(url,activity);
			if (6 == linkType) {
				Navigator.navigate(activity, url);
				return false;
			}
			else if (url.startsWith("mailto:")){
				// MailTo splits the URL into recipient, subject and body, which are copied into a
				// SENDTO intent addressed to that recipient.
				final MailTo mt = MailTo.parse(url);
				Intent i = new Intent(Intent.ACTION_SENDTO,
						Uri.fromParts("mailto",mt.getTo(), null));
				i.putExtra(Intent.EXTRA_EMAIL, new String[]{mt.getTo()});
				i.putExtra(Intent.EXTRA_SUBJECT, mt.getSubject());
				i.putExtra(Intent.EXTRA_TEXT, mt.getBody());

				activity.startActivity(i);
				return false;
			} 
			else if (url.startsWith("tel:")) {
				Intent intent1 = new Intent();
				intent1.setAction(Intent.ACTION_DIAL);
				
				// A device with no dialer throws ActivityNotFoundException, which is only logged,
				// and false is still returned.
				try {
					intent1.setData(Uri.parse(url));
					activity.startActivity(intent1);
				} catch (ActivityNotFoundException ex) {
					LogUtils.logError(TAG, ex.toString());
					
				}
				return false;
			}

			else {

				dispatchLoadUrl(intent);
			}
		}

		return true;
	}

	private void dispatchLoadUrl(H5Intent intent) {

		// Params and target are copied unchanged, so whoever receives the new message sees the
		// same url and page target.
		H5Message message = new H5Message("h5PageDoLoadUrl");
		message.setParams(intent.getParams());
		message.setTarget(intent.getTarget());
		H5Environment.getMessageBus().post(message);
	}

	@Override
    public void release() {

	}

	@Override
	public boolean canHandle(H5Intent intent) {
		return false;
	}
}
