/*
 * Opens a mono, 16-bit microphone recorder at the first sample rate that works, then reads PCM
 * into the buffer field and logs how many bytes each read returned. The constructor picks the
 * recorder, starts it and does one read. init() starts a thread that keeps reading until mReqStop
 * is set, then stops and releases the recorder. stop() sets the flag, waits for that thread, and
 * releases the recorder if the thread did not.
 */
package com.pelvonor.chat.modules.chatroom.widget;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.pelvonor.chat.refactor.util.Log;

public class MixBackgroundMusic {

	private final static String TAG = "JZJ";
	/**
	 * Tried in this order; the first rate that gives an initialized recorder is used.
	 */
	private final static int[] sampleRates = {44100, 22050, 11025, 8000};
	private static final int TIMER_INTERVAL = 120;

	AudioRecord mRecord = null;
	/**
	 * Written by the caller of stop() and read by the worker loop; volatile makes the change
	 * visible to that thread.
	 */
	volatile boolean mReqStop = false;
	/**
	 * Byte size of each read buffer. It is set only when a recorder initializes successfully.
	 */
	private int kFrameSize = 0;
	private Thread mThread = null;


	public MixBackgroundMusic() {
		findAudioRecord();
		if (mRecord != null) {
			mRecord.startRecording();
			buffer = new byte[kFrameSize];
			int num = mRecord.read(buffer, 0, buffer.length);
			Log.d(TAG, "buffer = "+buffer.toString() +", num = "+ num);
		}
	}

	byte[] buffer = new byte[0];

	private AudioRecord initAudioRecord(
			int audioSource,
			int sampleRateInHz,
			int channelConfig,
			int audioFormat) {
		int bitsPerSample = audioFormat == AudioFormat.ENCODING_PCM_16BIT ? 16 : 8;
		int channelCount = channelConfig == AudioFormat.CHANNEL_CONFIGURATION_MONO ? 1 : 2;
		AudioRecord recorder = null;
		try {
			// About 120 ms of audio, doubled. Example at 44100 Hz mono 16-bit: 44100*120/1000 =
			// 5292, then *2*16*1/8 = 21168 bytes. If the platform minimum is larger, the minimum
			// is used instead.
			int bufferSize = sampleRateInHz * TIMER_INTERVAL / 1000 * 2 * bitsPerSample * channelCount / 8;

			// Check to make sure buffer size is not smaller than the smallest allowed one
			if (bufferSize < AudioRecord.getMinBufferSize(sampleRateInHz, channelConfig,
					audioFormat)) {
				bufferSize = AudioRecord.getMinBufferSize(sampleRateInHz, channelConfig,
						audioFormat);
				int frameSize = bufferSize / (bitsPerSample * 2 * channelCount / 8);
			}
			recorder = new AudioRecord(audioSource, sampleRateInHz, channelConfig,
					audioFormat, bufferSize);

			// 1 is AudioRecord.STATE_INITIALIZED. Any other state returns null so the next rate is
			// tried, and kFrameSize keeps its old value.
			if (recorder.getState() != 1) {
				return null;
			}
			kFrameSize = bufferSize;
		} catch (Exception e) {
			recorder = null;
			e.printStackTrace();
		}
		return recorder;
	}

	public void findAudioRecord() {
		for (int rate : sampleRates) {
			// The recorder is assigned inside the condition. If no rate works, mRecord stays null
			// and the constructor skips recording.
			if ((mRecord = initAudioRecord(
					MediaRecorder.AudioSource.MIC,
					rate,
					AudioFormat.CHANNEL_CONFIGURATION_MONO,
					AudioFormat.ENCODING_PCM_16BIT)) != null) {
				break;
			}
		}
	}

	public void init() {
		mThread = new Thread() {
			@Override
			public void run() {
				recordAndPlay();
			}
		};
		mThread.start();
	}

	private void recordAndPlay() {

		// Requires mRecord to be non-null, which means a rate was found.
		mRecord.startRecording();
		try {
			// Each pass allocates a fresh buffer of kFrameSize bytes. After the loop ends or an
			// exception escapes it, the recorder is stopped, released and set to null.
			while (!mReqStop) {
				buffer = new byte[kFrameSize];
				int num = mRecord.read(buffer, 0, buffer.length);
				Log.d(TAG, "buffer = "+buffer.toString() +", num = "+ num);
			}
			Log.d(TAG, "exit loop");
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, "Dump PCM to file failed");
		}
		mRecord.stop();
		mRecord.release();
		mRecord = null;
		Log.d(TAG, "clean up");
	}

	/**
	 * Calling this waits for the loop thread to finish before the recorder is released.
	 */
	public void stop() {
		// Waiting for the worker lets it release the recorder first, which leaves mRecord null
		// here. If init() never started a worker, the recorder is released directly. If the wait
		// is interrupted, the interrupt flag is restored and the method returns without releasing.
		mReqStop = true;
		Thread worker = mThread;
		if (worker != null) {
			try {
				worker.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return;
			}
		}
		if (mRecord != null) {
			mRecord.stop();
			mRecord.release();
			mRecord = null;
		}
	}
}
