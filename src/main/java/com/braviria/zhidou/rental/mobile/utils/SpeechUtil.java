/*
 * Speaks text through an iFlytek SpeechSynthesizer that is created with the application context
 * when the object is built. The constructor calls speechInit to set voice, speed, pitch, volume,
 * cloud engine and wav output. onStartSpeakingService passes each text to the synthesizer with
 * mSynListener, whose onCompleted forwards to the registered OnSpeechComplitedListener. After
 * releaseAll drops the synthesizer, later speak calls do nothing.
 */
package com.braviria.zhidou.rental.mobile.utils;

import android.os.Bundle;
import android.os.Environment;

import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.braviria.zhidou.rental.mobile.XdyApplication;

public class SpeechUtil
{
	/**
	 * Only onCompleted acts, and it notifies the listener whether or not arg0 carries an error.
	 */
	SynthesizerListener		mSynListener = new SynthesizerListener()
									{
										@Override
										public void onSpeakResumed()
										{
										}

										@Override
										public void onSpeakProgress( int arg0, int arg1, int arg2 )
										{
										}

										@Override
										public void onSpeakPaused()
										{
										}

										@Override
										public void onSpeakBegin()
										{
										}

										@Override
										public void onEvent( int arg0, int arg1, int arg2, Bundle arg3 )
										{
										}

										@Override
										public void onCompleted( SpeechError arg0 )
										{
											if( mListener != null )
											{
												mListener.speechComlited();
											}
										}

										@Override
										public void onBufferProgress( int arg0, int arg1, int arg2, String arg3 )
										{
										}
									};

	/**
	 * Field initialisers run before the constructor body, so speechInit finds this already
	 * assigned.
	 */
	private SpeechSynthesizer	mSpeecher	= SpeechSynthesizer.createSynthesizer( XdyApplication.getAppContext(), null );

	/**
	 * Stays null until setOnSpeechComplitedListener is called, and completions are ignored while
	 * it is null.
	 */
	OnSpeechComplitedListener	mListener;

	public SpeechUtil()
	{
		speechInit();
	}

	public void onStartSpeakingService(String content)
	{
		// Null after releaseAll, which turns this call into a no-op.
		if( mSpeecher != null )
		{
			mSpeecher.startSpeaking( content, mSynListener );
		}
	}
	public void releaseAll()
	{
		mSpeecher = null;
	}

	public void speechInit()
	{
		/**
		 * 设置参数
		 */
		mSpeecher.setParameter( "voice_name", "xiaoyan" );
		mSpeecher.setParameter( "speed", "50" );
		mSpeecher.setParameter( "pitch", "50" );
		mSpeecher.setParameter( "volume", "80" );
		mSpeecher.setParameter( "engine_type", "cloud" );
		mSpeecher.setParameter( "stream_type", "3" );
		mSpeecher.setParameter( "request_audio_focus", "true" );
		mSpeecher.setParameter( "audio_format", "wav" );
		// Synthesised audio is also saved as tts.wav in an msc folder under external storage.
		mSpeecher.setParameter( "tts_audio_path", Environment.getExternalStorageDirectory() + "/msc/tts.wav" );
	}

	public void setOnSpeechComplitedListener( OnSpeechComplitedListener listener )
	{
		mListener = listener;
	};

	public interface OnSpeechComplitedListener
	{
		void speechComlited();
	}
}
