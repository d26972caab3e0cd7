/*
 * Fills the details text of each playing option row with the current value read from SQZConfig.
 * Indexed choices are turned into labels; other values are shown as stored, with the same defaults
 * ActivityPlaying uses.
 */
package com.torratec.adplayer;

import android.content.Context;

class AdapterOptionsPlaying extends SQZAdapterGeneral {
	SQZConfig	mSQZConfig;
	public AdapterOptionsPlaying(Context vActivity, SQZConfig cSQZConfig) {
		super(vActivity);
		mSQZConfig = cSQZConfig;
	}
	
	public void displayItem(ViewItemGeneral vViewItem, int iPosition){
		super.displayItem(vViewItem, iPosition);
		switch(iPosition){
		case 0:
			// The stored rotation is used as an index into these four labels, so it must lie in
			// 0..3.
			String arrayScreenRotation[]={mActivityParent.getString(R.string.common_screen_rotation_no_rotation),mActivityParent.getString(R.string.common_screen_rotation_90),mActivityParent.getString(R.string.common_screen_rotation_180),mActivityParent.getString(R.string.common_screen_rotation_270)};
			vViewItem.mTextViewDetails.setText(arrayScreenRotation[Integer.valueOf(mSQZConfig.getOption(SQZCommon.KEY_OPTION_PLAYING_SCREEN_ROTATION,"0"))]);
			break;
		case 1:
			// Labels in index order 0..2; as in ActivityPlaying, an unset option gives 0, the
			// best-fit choice.
			String arrayScaleMethod[]={mActivityParent.getString(R.string.common_scale_method_best_fit),mActivityParent.getString(R.string.common_scale_method_full_screen),mActivityParent.getString(R.string.common_scale_method_no_scale)};
			vViewItem.mTextViewDetails.setText(arrayScaleMethod[Integer.valueOf(mSQZConfig.getOption(SQZCommon.KEY_OPTION_PLAYING_SCALE_METHOD, "0"))]);
			break;
		case 2:
			// An unset option shows "10", the interval that ActivityPlaying falls back to.
			vViewItem.mTextViewDetails.setText(mSQZConfig.getOption(SQZCommon.KEY_OPTION_PLAYING_PICTURES_SWITCHING_INTERVAL, "10"));
			break;
		case 3:
			// Six labels in the same order as the effect cases in ActivityPlaying.doLoading; the
			// stored index must lie in 0..5.
			String arraySwitchEffectMethod[]={mActivityParent.getString(R.string.common_switching_method_no_effect),
					mActivityParent.getString(R.string.common_switching_method_fade_in_out),
					mActivityParent.getString(R.string.common_switching_method_left_to_right),
					mActivityParent.getString(R.string.common_switching_method_right_to_left),
					mActivityParent.getString(R.string.common_switching_method_top_to_bottom),
					mActivityParent.getString(R.string.common_switching_method_bottom_to_top),
			};
			vViewItem.mTextViewDetails.setText(arraySwitchEffectMethod[Integer.valueOf(mSQZConfig.getOption(SQZCommon.KEY_OPTION_PLAYING_PICTURES_SWITCHING_EFFECT,"0"))]);
			break;
		case 4:
			// Shown as the raw index; unset, it is "0", as in ActivityPlaying.
			vViewItem.mTextViewDetails.setText(mSQZConfig.getOption(SQZCommon.KEY_OPTION_PLAYING_PICTURES_SWITCHING_EFFECT_SPEED, "0"));
			break;
		case 5:
			vViewItem.mTextViewDetails.setText(mSQZConfig.getOption(SQZCommon.KEY_OPTION_PLAYING_PICTURES_DISPLAY_BACKGROUND_MUSIC, ""));
			break;
		case 6:
			// The raw 0-based volume step; ActivityPlaying maps it onto the music stream's range.
			vViewItem.mTextViewDetails.setText(mSQZConfig.getOption(SQZCommon.KEY_OPTION_PLAYING_MEDIA_SOUND_VOLUME, "5"));
			break;
		}
	}

}
