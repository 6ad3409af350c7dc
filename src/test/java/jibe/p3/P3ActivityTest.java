/*
 * Opens P3Activity under Robolectric and checks its label. It then clicks pause, play twice and
 * pause again, and observes the activity through shadow players and the shadow notification
 * manager. Only one player should be created, for the expected URL; it starts once the looper
 * runs, and it ends with its notification cleared.
 */
package jibe.p3;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import android.app.NotificationManager;
import android.os.Looper;
import android.widget.TextView;

import jibe.android.streaming.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class P3ActivityTest {
	@Test
	public void showsChannelAndPlaysAndPausesItsStream() {
		DataSource stream = DataSource.toDataSource("http://sverigesradio.se/topsy/direkt/164-hi.mp3");
		// The shadow player accepts this URL as a data source only after media info is registered
		// for it.
		ShadowMediaPlayer.addMediaInfo(stream, new ShadowMediaPlayer.MediaInfo());
		List<ShadowMediaPlayer> players = new ArrayList<>();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		P3Activity activity = Robolectric.setupActivity(P3Activity.class);
		ShadowNotificationManager notifications = shadowOf(activity.getSystemService(NotificationManager.class));
		assertEquals("P3", ((TextView) activity.findViewById(R.id.channelInfoTextView)).getText().toString());

		// Pausing before anything has played must do nothing.
		activity.findViewById(R.id.mediaPauseButton).performClick();
		activity.findViewById(R.id.mediaPlayButton).performClick();
		// This click is ignored because a player already exists, which keeps the player count at
		// one.
		activity.findViewById(R.id.mediaPlayButton).performClick();
		// Running the main looper delivers the asynchronous prepare, so onPrepared starts playback
		// and posts the notification.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, players.size());
		assertEquals(stream, players.get(0).getDataSource());
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
		assertEquals(1, notifications.size());

		activity.findViewById(R.id.mediaPauseButton).performClick();
		assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
		assertEquals(0, notifications.size());
	}
}
