package com.torratec.adplayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Answers the device's boot by starting ActivityMain with KEY_FLAG_BOOT_COMPLETE; ActivityMain
 * then starts the show when auto start on boot is enabled.
 */
public class ReceiverBootCompleted extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Intent intentMain = new Intent(context, ActivityMain.class);
		// A receiver has no task of its own to start an activity in.
		intentMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Only a start carrying this extra can autoplay; a launcher start never has it.
		intentMain.putExtra(SQZCommon.KEY_FLAG_BOOT_COMPLETE, true);
		context.startActivity(intentMain);
	}
}
