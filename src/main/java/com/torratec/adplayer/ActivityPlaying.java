/*
 * Runs a full-screen slideshow of the pictures in the configured storage folder, with optional
 * looping background music. onCreate sets up the image switcher and a wake lock, then starts this
 * class as a worker thread. run() paces the show by posting commands to PlayingHandler, whose
 * handleMessage calls doLoading, preLoad and switchToNext on the thread that created it. The two
 * threads share state through the volatile flags: doLoading and preLoad raise done flags that
 * run() polls, and onDestroy or a failed load sets mbFlagStop to end the loop. preLoad decodes
 * each picture ahead of time, and switchToNext shows it and advances the index that preLoad reads
 * next.
 */
package com.torratec.adplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import java.util.ArrayList;

import org.apache.commons.net.ftp.FTPClient;

public class ActivityPlaying extends SQZActivity implements Runnable {
	/**
	 * Command codes carried in Message.what from run() to PlayingHandler.
	 */
	static final int COMMAND_DO_LOADING = 0;
	static final int COMMAND_SWITCH_TO_NEXT = 1;
	static final int COMMAND_PRE_LOAD = 2;
	/**
	 * Created in onCreate on the UI thread, so handleMessage runs there, and every step that
	 * touches views or the playlist stays off the worker thread.
	 */
	private static class PlayingHandler extends Handler {
		ActivityPlaying	mActivityParent = null;
		public PlayingHandler(ActivityPlaying cParent) {
			mActivityParent = cParent;
		}
		
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case COMMAND_DO_LOADING:
				mActivityParent.doLoading();
				break;
			case COMMAND_SWITCH_TO_NEXT:
				// A switch goes ahead only when its parameter is 0; the calls in run() always send
				// 0.
				if ((Integer)msg.obj == 0){
					mActivityParent.switchToNext();
				}
				break;
			case COMMAND_PRE_LOAD:
				mActivityParent.preLoad();
				break;
			}
			// Drops any still-queued messages with the same command, so a backlog of one command
			// runs at most once.
			removeMessages(msg.what);
		}
	}
	
	ImageSwitcher	mImageSwitcher;
	
	PlayingHandler mHandler;
	Animation mAnimationIn;
	Animation mAnimationOut;
	ArrayList<String>	mArrayListMediaFiles;
	MediaPlayer		mMediaPlayerBackgroundMusic;
	
	SurfaceView		mSurfaceView;
	SurfaceHolder	mSurfaceholder;
	AudioManager	mAudioManager;
	
	PowerManager	mPowerManager;
    PowerManager.WakeLock mWakeLock;
	
	FTPClient			mFTPClient;
	/**
	 * Position in mArrayListMediaFiles of the file that preLoad decodes next; switchToNext
	 * advances and wraps it.
	 */
	int				miCurrentMediaIndex;
	
	
	/**
	 * Volatile because the UI thread writes these flags while the worker thread in run() polls
	 * them.
	 */
	volatile boolean	mbFlagDoLoadingDone;
	volatile boolean	mbFlagPreLoadDone;
	volatile boolean	mbFlagStop;
	
	/**
	 * Picture prepared by preLoad for the next switchToNext; it is null when the last decode
	 * failed.
	 */
	BitmapDrawable	mBitmapDrawable;	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		 
		setContentView(R.layout.activity_playing);
		mPowerManager = null;
		mWakeLock = null;
		try
		{
			// FULL_WAKE_LOCK keeps the screen on during playback; any failure here is ignored, and
			// if newWakeLock fails mWakeLock stays null, which onDestroy checks.
			mPowerManager = (PowerManager)getSystemService(Context.POWER_SERVICE);
			mWakeLock = mPowerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "com.torratec.adplayer");
			mWakeLock.acquire();
		}catch(Exception e) {
		}
		
		mHandler = new PlayingHandler(this);
		
		mImageSwitcher = findViewById(R.id.imageSwitcherPlaying);
		mImageSwitcher.setFactory(new ViewSwitcher.ViewFactory(){
			@Override
			public View makeView() {
				ImageView vImageView = new ImageView(ActivityPlaying.this);
				vImageView.setBackgroundColor(Color.TRANSPARENT);

				// Option 2 shows the picture at its own size, centred. Any value other than 1 or 2
				// gives FIT_CENTER.
				switch(Integer.valueOf(mSQZConfig.getOption(SQZCommon.KEY_OPTION_PLAYING_SCALE_METHOD, "0"))){
				case SQZCommon.SCALE_METHOD_FULL_SCREEN:
					// FIT_XY stretches the picture to fill the view whatever its aspect ratio.
					vImageView.setScaleType(ImageView.ScaleType.FIT_XY);
					break;
				case SQZCommon.SCALE_METHOD_ORIGINAL_SIZE:
					vImageView.setScaleType(ImageView.ScaleType.CENTER);
					break;
				default:
					vImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
					break;
				}
				vImageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
				return vImageView;
			}
		});
		// The loading picture stays up until the first prepared picture is switched in.
		mImageSwitcher.setImageResource(R.drawable.loading);
		
		// Cleared before the worker starts, because run() waits on it after asking the handler to
		// call doLoading.
		mbFlagDoLoadingDone = false;
		new Thread(this).start();
	}
	
	/**
	 * Builds the playlist, animations, volume and music. It always sets mbFlagDoLoadingDone, so
	 * run() stops waiting; when finishing early it first sets mbFlagStop, so run() then ends.
	 */
	void doLoading() {
		mArrayListMediaFiles = SQZCommonApis.getPlayList(mSQZConfig.getOption(SQZCommon.KEY_OPTION_GENERAL_STORAGE_PATH));
		if (mArrayListMediaFiles == null){
			Toast.makeText(this, getString(R.string.activity_playing_error_get_file_list), Toast.LENGTH_LONG).show();
			finish();
			mbFlagStop = true;
			mbFlagDoLoadingDone = true;
			return;
		}
		if (mArrayListMediaFiles.size() == 0){
			Toast.makeText(this, getString(R.string.activity_playing_no_files_to_play), Toast.LENGTH_LONG).show();
			finish();
			mbFlagStop = true;
			mbFlagDoLoadingDone = true;
			return;
		}
		

		int iPictureSwitchingEffect = Integer.valueOf(mSQZConfig.getOption(SQZCommon.KEY_OPTION_PLAYING_PICTURES_SWITCHING_EFFECT, "0"));
		switch(iPictureSwitchingEffect)	{
		case SQZCommon.SWITCHING_EFFECT_NO_EFFECT:
			mAnimationIn = AnimationUtils.loadAnimation(ActivityPlaying.this, R.anim.effect_none);
			mAnimationOut = AnimationUtils.loadAnimation(ActivityPlaying.this, R.anim.effect_none);
			break;
		case SQZCommon.SWITCHING_EFFECT_FADE_IN_OUT:
			mAnimationIn = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
			mAnimationOut = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
			break;
		case SQZCommon.SWITCHING_EFFECT_LEFT_TO_RIGHT:
			mAnimationIn = AnimationUtils.loadAnimation(ActivityPlaying.this, R.anim.effect_left_in);
			mAnimationOut = AnimationUtils.loadAnimation(ActivityPlaying.this, R.anim.effect_right_out);
			break;
		case SQZCommon.SWITCHING_EFFECT_RIGHT_TO_LEFT:
			mAnimationIn = AnimationUtils.loadAnimation(ActivityPlaying.this, R.anim.effect_right_in);
			mAnimationOut = AnimationUtils.loadAnimation(ActivityPlaying.this, R.anim.effect_left_out);
			break;
		case SQZCommon.SWITCHING_EFFECT_TOP_TO_BOTTOM:
			mAnimationIn = AnimationUtils.loadAnimation(ActivityPlaying.this, R.anim.effect_top_in);
			mAnimationOut = AnimationUtils.loadAnimation(ActivityPlaying.this, R.anim.effect_bottom_out);
			break;
		case SQZCommon.SWITCHING_EFFECT_BOTTOM_TO_TOP:
			mAnimationIn = AnimationUtils.loadAnimation(ActivityPlaying.this, R.anim.effect_bottom_in);
			mAnimationOut = AnimationUtils.loadAnimation(ActivityPlaying.this, R.anim.effect_top_out);
			break;
		default:
			mAnimationIn = AnimationUtils.loadAnimation(ActivityPlaying.this, R.anim.effect_none);
			mAnimationOut = AnimationUtils.loadAnimation(ActivityPlaying.this, R.anim.effect_none);
			break;
		}
			
		// With no effect chosen, the switcher keeps its default animations, yet durations are
		// still set on the loaded ones below.
		if (iPictureSwitchingEffect != SQZCommon.SWITCHING_EFFECT_NO_EFFECT){
			mImageSwitcher.setInAnimation(mAnimationIn);
			mImageSwitcher.setOutAnimation(mAnimationOut);
		}
		// The speed option indexes SQZCommon.ARRAY_SWITCHING_SPEED, whose entries are milliseconds
		// for setDuration; run() waits the same value after each switch.
		mAnimationIn.setDuration(SQZCommon.ARRAY_SWITCHING_SPEED[Integer.valueOf(mSQZConfig.getOption(SQZCommon.KEY_OPTION_PLAYING_PICTURES_SWITCHING_EFFECT_SPEED, "0"))]);
		mAnimationOut.setDuration(SQZCommon.ARRAY_SWITCHING_SPEED[Integer.valueOf(mSQZConfig.getOption(SQZCommon.KEY_OPTION_PLAYING_PICTURES_SWITCHING_EFFECT_SPEED, "0"))]);
		miCurrentMediaIndex = 0;
		mbFlagStop = false;	
		
		mAudioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
		int iMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		int iCurrentVolume = Integer.valueOf(mSQZConfig.getOption(SQZCommon.KEY_OPTION_PLAYING_MEDIA_SOUND_VOLUME, "5"));
		// Maps the 0-based option onto the stream range in tenths, using integer division: option
		// 5 with a maximum of 15 gives 6*15*10/100 = 9, and option 9 gives the full 15.
		iCurrentVolume = (iCurrentVolume+1)*iMaxVolume*10/100;
		mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, iCurrentVolume, 0); 

		String strBackgroundMusicFileName = mSQZConfig.getOption(SQZCommon.KEY_OPTION_PLAYING_PICTURES_DISPLAY_BACKGROUND_MUSIC, "");
		// An unset option means no music. A file that fails to prepare or start is reported,
		// released and dropped, so onDestroy skips it.
		if (!strBackgroundMusicFileName.equals("")){
			mMediaPlayerBackgroundMusic = new MediaPlayer();
			try {
				mMediaPlayerBackgroundMusic.setDataSource(strBackgroundMusicFileName);
				mMediaPlayerBackgroundMusic.prepare();
				mMediaPlayerBackgroundMusic.setLooping(true);
				mMediaPlayerBackgroundMusic.start();
			}catch (Exception e) {
				Toast.makeText(this, ActivityPlaying.this.getString(R.string.activity_playing_error_play_background_music_file)+e.toString(), Toast.LENGTH_LONG).show();
				try{mMediaPlayerBackgroundMusic.release();}catch(Exception ex){}
				mMediaPlayerBackgroundMusic = null;
			}
		}
		// Set last, so run() continues only once the playlist, animations and music are ready.
		mbFlagDoLoadingDone = true;
	}
	
	/**
	 * Wraps the command and parameter in a pooled Message; the parameter is boxed as an Integer,
	 * which handleMessage casts back.
	 */
	void doSendMessage(int iCommand, int iParam) {
		Message vMessage = Message.obtain();
		vMessage.what = iCommand;
		vMessage.obj = iParam;
		mHandler.sendMessage(vMessage);
	}
	
	@Override
	public void onDestroy(){
		// Set first, so the worker thread leaves its loops after its current sleep instead of
		// posting more commands.
		mbFlagStop = true;
		
		if (mMediaPlayerBackgroundMusic != null){
			try{mMediaPlayerBackgroundMusic.stop();}catch(Exception e){}
			try{ mMediaPlayerBackgroundMusic.release();  }catch(Exception e){}	
		}

		
		if (mWakeLock != null)
		{
			try{mWakeLock.release();}catch(Exception e) {}
		}
		super.onDestroy();
	}
	
	/**
	 * Decodes the file at miCurrentMediaIndex into mBitmapDrawable, sized and rotated for the
	 * screen. Every path ends by setting mbFlagPreLoadDone, so run() is never left waiting. On
	 * failure the drawable is null and a toast gives the reason.
	 */
	public void preLoad() {
		DisplayMetrics vDisplayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(vDisplayMetrics);
		
		int iScreenWidth;
		int iScreenHeight;
		int iScreenRotation = Integer.valueOf(mSQZConfig.getOption(SQZCommon.KEY_OPTION_PLAYING_SCREEN_ROTATION, "0"));
		// For 90 or 270 degrees the picture is turned before display, so the screen's width and
		// height are swapped before they are compared with the unrotated picture.
		switch(iScreenRotation) {
		case SQZCommon.SCREEN_ROTATION_NO_ROTATION:
		case SQZCommon.SCREEN_ROTATION_180:
			iScreenHeight = vDisplayMetrics.heightPixels;
			iScreenWidth = vDisplayMetrics.widthPixels;
			break;
		case SQZCommon.SCREEN_ROTATION_90:
		case SQZCommon.SCREEN_ROTATION_270:
			iScreenHeight = vDisplayMetrics.widthPixels;
			iScreenWidth = vDisplayMetrics.heightPixels;
			break;
		default:
			iScreenHeight = vDisplayMetrics.heightPixels;
			iScreenWidth = vDisplayMetrics.widthPixels;
			break;
		}

		
		try{
			String strCurrentFileFullName = mArrayListMediaFiles.get(miCurrentMediaIndex);
			BitmapFactory.Options  bmpOptions = new BitmapFactory.Options ();
			// A bounds-only decode fills outWidth and outHeight without allocating pixels.
			bmpOptions.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(strCurrentFileFullName,bmpOptions);
			Bitmap bmpRotated;
			Bitmap bmpOriginal;
			if ((iScreenWidth >= bmpOptions.outWidth) && (iScreenHeight >= bmpOptions.outHeight)){	// 不需要缩放
				try{
					bmpOriginal = BitmapFactory.decodeFile(strCurrentFileFullName);
				}catch(OutOfMemoryError e) {
					throw new Exception("Picture is too big to play");
				}
			}
			else{
				// The sample size comes from the screen's shorter side: a 1280x720 screen and a
				// 4000x3000 picture give round(3000/720) = 4, decoding at 1000x750. A ratio under
				// 1.5 rounds to 1, which decodes at full size.
				if (iScreenWidth > iScreenHeight){
					bmpOptions.inSampleSize = Math.round((float)bmpOptions.outHeight / (float)iScreenHeight);
				}else{
					bmpOptions.inSampleSize = Math.round((float)bmpOptions.outWidth / (float)iScreenWidth);
				}
				
				bmpOptions.inJustDecodeBounds=false;
				// RGB_565 uses two bytes per pixel, half of ARGB_8888, to cut memory for large
				// pictures.
				bmpOptions.inPreferredConfig = Bitmap.Config.RGB_565;
				bmpOptions.inDither = true;
				bmpOptions.inPurgeable = true; 
				try {
					bmpOriginal = BitmapFactory.decodeFile(strCurrentFileFullName, bmpOptions);
				}catch(OutOfMemoryError e) {
					throw  new Exception("Picture is too big to play");
				}
			}
			// decodeFile returns null for a file it cannot decode; throwing sends that case to the
			// failure path below.
			if (bmpOriginal == null){
				throw new Exception();
			}
			Matrix vMatrix = new Matrix();
			switch(iScreenRotation) {
			case SQZCommon.SCREEN_ROTATION_NO_ROTATION: 
				bmpRotated = bmpOriginal; 
				break;
			case SQZCommon.SCREEN_ROTATION_90: 
				// Rotates about the picture's centre; createBitmap with filtering builds a new
				// bitmap whose width and height trade places for 90 and 270.
				vMatrix.setRotate(90, bmpOriginal.getWidth()/2f, bmpOriginal.getHeight()/2f);
				bmpRotated = Bitmap.createBitmap(bmpOriginal, 0, 0, bmpOriginal.getWidth(), bmpOriginal.getHeight(), vMatrix, true);
				break;
			case SQZCommon.SCREEN_ROTATION_180: 
				vMatrix.setRotate(180, bmpOriginal.getWidth()/2f, bmpOriginal.getHeight()/2f);
				bmpRotated = Bitmap.createBitmap(bmpOriginal, 0, 0, bmpOriginal.getWidth(), bmpOriginal.getHeight(), vMatrix, true);
				break;
			case SQZCommon.SCREEN_ROTATION_270: 
				vMatrix.setRotate(270, bmpOriginal.getWidth()/2f, bmpOriginal.getHeight()/2f);
				bmpRotated = Bitmap.createBitmap(bmpOriginal, 0, 0, bmpOriginal.getWidth(), bmpOriginal.getHeight(), vMatrix, true);
				break;
			default: 
				bmpRotated = bmpOriginal; 
				break;
			}
			mBitmapDrawable = new BitmapDrawable(bmpRotated);
		}
		catch(Exception e) {
			mBitmapDrawable = null;
			Toast.makeText(this, ActivityPlaying.this.getString(R.string.activity_playing_error_play_file)+e.toString(), Toast.LENGTH_LONG).show();
		}
		catch(OutOfMemoryError e) {
			mBitmapDrawable = null;
			Toast.makeText(this, ActivityPlaying.this.getString(R.string.activity_playing_error_file_too_big), Toast.LENGTH_LONG).show();
		}
		
		mbFlagPreLoadDone = true;
	}
	public void switchToNext() {
		// A failed preLoad leaves the current picture on screen, but the index still moves on, so
		// the failing file is passed over.
		if (mBitmapDrawable != null) {
			mImageSwitcher.setImageDrawable(mBitmapDrawable);
		}
		
		miCurrentMediaIndex++;
		
		// unpurchased version only cycles through the first three files
		if (mSQZConfig.getOption("KEY_OPTION_PURCHASED").equals("ENABLED") == false){
			if (miCurrentMediaIndex >= 3 || miCurrentMediaIndex >= mArrayListMediaFiles.size()){
				miCurrentMediaIndex = 0;
			}
		}else {
			if (miCurrentMediaIndex >= mArrayListMediaFiles.size()){
				miCurrentMediaIndex = 0;
			}
		}
		
	}
	
	
	/**
	 * Runs on the worker thread; it never touches views itself but paces the UI thread through
	 * messages.
	 */
	public void run() {
		doSendMessage(COMMAND_DO_LOADING, 0);
		// Polls every 500 ms until doLoading finishes; a stop set during loading, or by onDestroy,
		// ends the thread.
		while (mbFlagDoLoadingDone == false){
			try{Thread.sleep(500);}catch(Exception e) {}
			
			if (mbFlagStop == true){
				return;
			}
		}
		if (mbFlagStop == false)  {
			int iPicturesSwitchingInterval = Integer.valueOf(mSQZConfig.getOption(SQZCommon.KEY_OPTION_PLAYING_PICTURES_SWITCHING_INTERVAL, "10"));
			// Starting at 0 makes the first switch happen on the first pass, as soon as the first
			// picture is ready.
			long lLastSwitchTime = 0;
			mbFlagPreLoadDone = false;
			doSendMessage(COMMAND_PRE_LOAD, 0);
			while(mbFlagStop == false) {
				// The interval option is in seconds: the default "10" waits at least 10000 ms
				// between switches, checked about once a second.
				if ((System.currentTimeMillis()-lLastSwitchTime) >= (iPicturesSwitchingInterval*1000)) {
					// Waits for the preLoad posted for this picture, so switchToNext shows the new
					// drawable rather than a stale one.
					while(mbFlagPreLoadDone == false) {
						try{Thread.sleep(100);}catch(Exception e){}
					}
					System.gc();
					doSendMessage(COMMAND_SWITCH_TO_NEXT, 0);
					long lSwitchingDuration = SQZCommon.ARRAY_SWITCHING_SPEED[Integer.valueOf(mSQZConfig.getOption(SQZCommon.KEY_OPTION_PLAYING_PICTURES_SWITCHING_EFFECT_SPEED, "0"))];
					long lSwitchStartTime = System.currentTimeMillis();
					// Lets the switch animation run before the next preLoad replaces
					// mBitmapDrawable, in 500 ms steps that also watch for a stop.
					while(System.currentTimeMillis()-lSwitchStartTime < lSwitchingDuration)
					{
						try {Thread.sleep(500);}catch(Exception e) {}
						
						if (mbFlagStop == true){
							break;
						}
					}

					// Cleared before posting, so the next switch waits for this preLoad; the
					// handler runs it after the switch, so it reads the index switchToNext just
					// advanced.
					mbFlagPreLoadDone = false;
					doSendMessage(COMMAND_PRE_LOAD, 0);
					// The time is taken after the animation wait, so the interval counts from the
					// end of each switch.
					lLastSwitchTime = System.currentTimeMillis();
				}
				try{Thread.sleep(1000);}catch(Exception e){}
			}
		}
	}
}
