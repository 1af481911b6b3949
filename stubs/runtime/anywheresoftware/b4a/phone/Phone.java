package anywheresoftware.b4a.phone;

import android.content.Intent;
import android.net.Uri;
import anywheresoftware.b4a.objects.collections.List;

/** Stand-in for B4A's Phone library: the intents that hand a call, a page or an e-mail to other apps. */
public class Phone {
	public static class PhoneIntents {
		public Intent OpenBrowser(String uri) {
			return new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
		}
	}

	public static class PhoneCalls {
		public Intent Call(String phoneNumber) {
			return new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
		}
	}

	public static class Email {
		public List To = new List();
		public String Subject = "", Body = "";

		public Email() {
			To.Initialize();
		}

		public Intent GetIntent() {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("message/rfc822");
			intent.putExtra(Intent.EXTRA_EMAIL, To.getObject().toArray(new String[0]));
			intent.putExtra(Intent.EXTRA_SUBJECT, Subject);
			intent.putExtra(Intent.EXTRA_TEXT, Body);
			return intent;
		}
	}
}
