/*
 * Streams a live MP3 feed for one channel number and shows the name and icon that the subclass
 * supplies. A subclass hands its channel to the two-argument onCreate, which must run before play.
 * play builds one MediaPlayer and prepares it asynchronously. onPrepared starts playback and posts
 * an ongoing notification keyed by the channel, and pause releases the player and cancels that
 * notification. A null mediaPlayer means stopped.
 */
package jibe.android.streaming.application;

import java.io.IOException;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import jibe.android.streaming.R;

public abstract class StreamingActivity extends Activity implements MediaPlayer.OnPreparedListener {
	/**
	 * The %d takes the channel number, so channel 164 yields the URL ending in 164-hi.mp3.
	 */
	private static final String LIVE_STREAM_URL = "http://sverigesradio.se/topsy/direkt/%d-hi.mp3";

	private StreamingActivityInfo info;
	private int channel;
	private MediaPlayer mediaPlayer;

	public static class StreamingActivityInfo {
		private final Class<?> activityClass;
		private final String name;
		private final int icon;

		public StreamingActivityInfo(Class<?> activityClass, String name, int icon) {
			this.activityClass = activityClass;
			this.name = name;
			this.icon = icon;
		}
	}

	protected abstract StreamingActivityInfo getStreamingActivityInfo();

	protected void onCreate(Bundle savedInstanceState, int channel) {
		super.onCreate(savedInstanceState);
		this.channel = channel;
		info = getStreamingActivityInfo();
		setContentView(R.layout.main);
		((ImageView) findViewById(R.id.channelImageView)).setImageResource(info.icon);
		((TextView) findViewById(R.id.channelInfoTextView)).setText(info.name);
	}

	public void play(View view) {
		// A second play while a player exists is ignored, so only one stream runs at a time.
		if (mediaPlayer != null) {
			return;
		}
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnPreparedListener(this);
		try {
			mediaPlayer.setDataSource(String.format(LIVE_STREAM_URL, channel));
			mediaPlayer.prepareAsync();
		} catch (IOException e) {
			// The player is still non-null here, so pause releases it and returns to the stopped
			// state.
			pause(view);
		}
	}

	@Override
	public void onPrepared(MediaPlayer player) {
		player.start();
		Intent intent = new Intent(this, info.activityClass);
		// Tapping the notification brings back the existing activity instead of stacking another
		// one.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		Notification notification = new Notification.Builder(this)
				.setSmallIcon(info.icon)
				.setContentTitle(info.name)
				.setOngoing(true)
				.setContentIntent(PendingIntent.getActivity(this, 0, intent, 0))
				.build();
		// Using the channel as the notification id is what lets pause cancel this same
		// notification.
		getSystemService(NotificationManager.class).notify(channel, notification);
	}

	public void pause(View view) {
		if (mediaPlayer == null) {
			return;
		}
		mediaPlayer.release();
		mediaPlayer = null;
		getSystemService(NotificationManager.class).cancel(channel);
	}
}
