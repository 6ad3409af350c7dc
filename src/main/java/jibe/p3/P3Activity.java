/*
 * Sets up a streaming screen: it reports its class, app-name label and icon as activity info, and
 * on creation starts the inherited streaming setup with a fixed channel.
 */
package jibe.p3;

import android.os.Bundle;

import jibe.android.streaming.application.StreamingActivity;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class P3Activity extends StreamingActivity {
	private static final int SR_API_CHANNEL = 164;
	private static final Logger LOGGER = LoggerFactory.getLogger(P3Activity.class);

	@Override
	protected StreamingActivityInfo getStreamingActivityInfo() {
		return new StreamingActivityInfo(getClass(), getString(R.string.app_name), R.drawable.p3_512_512);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Uses the superclass's two-argument onCreate so the channel constant reaches the
		// streaming setup.
		super.onCreate(savedInstanceState, SR_API_CHANNEL);
	}
}
