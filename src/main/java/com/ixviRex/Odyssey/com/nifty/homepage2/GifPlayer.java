/*
 * onCreate reads the GIF path from the first line of DCIM/Fake/LastFile3.txt on external storage,
 * then decodes every frame and its delay up front into two parallel lists. Playback is a Runnable
 * on the main thread's Handler: it shows the next frame and posts itself again after that frame's
 * delay. stop removes the Runnable, and the frame buttons call stop before they step. show wraps
 * the index, so stepping past either end comes round to the other end.
 */
package com.ixviRex.Odyssey.com.nifty.homepage2;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Plays the GIF named in DCIM/Fake/LastFile3.txt (the last one made). Stop halts and restarts the
 * playing; the frame buttons halt it and step one frame back or on.
 */
public class GifPlayer extends Activity {

	ImageView gifView;
	Button btnStop;
	/**
	 * frames and delays are filled together, so index i in each list belongs to the same frame.
	 */
	ArrayList<Bitmap> frames = new ArrayList<Bitmap>();
	ArrayList<Integer> delays = new ArrayList<Integer>();
	int frame = 0;
	boolean playing = false;
	private Handler handler = new Handler();

	/**
	 * Shows the next frame, then waits for that frame's own delay before showing the one after it.
	 */
	private Runnable next = new Runnable() {
		public void run() {
			show(frame + 1);
			handler.postDelayed(this, delays.get(frame));
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.gif_player);
		gifView = (ImageView) findViewById(R.id.gifView);
		btnStop = (Button) findViewById(R.id.btnStop);

		try {
			BufferedReader br = new BufferedReader(new FileReader(
					Environment.getExternalStorageDirectory() + "/DCIM/Fake/LastFile3.txt"));
			String path = br.readLine();
			br.close();
			decode(new File(path));
		} catch (Exception e) {
			// If the file is missing or the GIF is bad, frames is emptied, so the screen stays
			// blank and play and show do nothing.
			frames.clear();
		}

		btnStop.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (playing) {
					stop();
				} else {
					play();
				}
			}
		});
		findViewById(R.id.btnPrevFrame).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				stop();
				show(frame - 1);
			}
		});
		findViewById(R.id.btnNextFrame).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				stop();
				show(frame + 1);
			}
		});

		if (!frames.isEmpty()) {
			show(0);
			play();
		}
	}

	@Override
	protected void onDestroy() {
		stop();
		super.onDestroy();
	}

	void play() {
		if (frames.isEmpty()) {
			return;
		}
		playing = true;
		btnStop.setText("Stop");
		handler.postDelayed(next, delays.get(frame));
	}

	void stop() {
		playing = false;
		btnStop.setText("Play");
		handler.removeCallbacks(next);
	}

	/** Shows frame i, counted round the GIF's frames. */
	void show(int i) {
		if (frames.isEmpty()) {
			return;
		}
		// Adding the size once makes -1 wrap to the last frame: with 10 frames, show(-1) shows
		// frame 9 and show(10) shows frame 0.
		frame = (i + frames.size()) % frames.size();
		gifView.setImageBitmap(frames.get(frame));
	}

	/** Reads the frames of a GIF file and their delays, as the served GIF decoder draws them. */
	void decode(File file) throws IOException {
		// The provider makes new bitmaps and arrays on every request, and its release methods keep
		// nothing for reuse.
		StandardGifDecoder gif = new StandardGifDecoder(new GifDecoder.BitmapProvider() {
			public Bitmap obtain(int width, int height, Bitmap.Config config) {
				return Bitmap.createBitmap(width, height, config);
			}
			public void release(Bitmap bitmap) {
			}
			public byte[] obtainByteArray(int size) {
				return new byte[size];
			}
			public void release(byte[] bytes) {
			}
			public int[] obtainIntArray(int size) {
				return new int[size];
			}
			public void release(int[] array) {
			}
		});
		FileInputStream in = new FileInputStream(file);
		gif.read(in, (int) file.length());
		in.close();
		for (int i = 0; i < gif.getFrameCount(); i++) {
			// advance moves to the next frame; getNextFrame then draws that frame, and
			// getNextDelay gives its delay in ms.
			gif.advance();
			frames.add(gif.getNextFrame());
			delays.add(gif.getNextDelay());
		}
	}
}
