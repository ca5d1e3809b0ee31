// Stand-in for the heb.apps sign-in service's LogInMemory; this build has no sign-in, so no login.
package heb.apps.server.signin;

import android.content.Context;

public class LogInMemory {

	public LogInMemory(Context context) {
	}

	public boolean isContainData() {
		return false;
	}
}
