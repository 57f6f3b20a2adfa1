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
	ArrayList<Bitmap> frames = new ArrayList<Bitmap>();
	ArrayList<Integer> delays = new ArrayList<Integer>();
	int frame = 0;
	boolean playing = false;
	private Handler handler = new Handler();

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
			decode(readAll(new File(path)));
		} catch (Exception e) {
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
		frame = (i + frames.size()) % frames.size();
		gifView.setImageBitmap(frames.get(frame));
	}

	static byte[] readAll(File file) throws IOException {
		byte[] data = new byte[(int) file.length()];
		FileInputStream in = new FileInputStream(file);
		int n = 0;
		while (n < data.length) {
			int r = in.read(data, n, data.length - n);
			if (r < 0) {
				break;
			}
			n += r;
		}
		in.close();
		return data;
	}

	private static int u16(byte[] d, int p) {
		return (d[p] & 0xff) | (d[p + 1] & 0xff) << 8;
	}

	private static int[] colorTable(byte[] d, int p, int n) {
		int[] table = new int[256];
		for (int i = 0; i < n; i++) {
			table[i] = 0xff000000 | (d[p + 3 * i] & 0xff) << 16 | (d[p + 3 * i + 1] & 0xff) << 8 | (d[p + 3 * i + 2] & 0xff);
		}
		return table;
	}

	/** Reads the frames of a GIF file: each image drawn over the screen that the earlier ones left. */
	void decode(byte[] d) {
		int width = u16(d, 6);
		int height = u16(d, 8);
		int p = 13;
		int[] global = null;
		if ((d[10] & 0x80) != 0) {
			int n = 2 << (d[10] & 7);
			global = colorTable(d, p, n);
			p += 3 * n;
		}
		int[] screen = new int[width * height];
		int delay = 100, transparent = -1, disposal = 0;
		while (p < d.length) {
			int block = d[p++] & 0xff;
			if (block == 0x21) {
				int label = d[p++] & 0xff;
				if (label == 0xf9) {
					int flags = d[p + 1] & 0xff;
					disposal = (flags >> 2) & 7;
					delay = u16(d, p + 2) * 10;
					transparent = (flags & 1) != 0 ? d[p + 4] & 0xff : -1;
				}
				while ((d[p] & 0xff) != 0) {
					p += (d[p] & 0xff) + 1;
				}
				p++;
			} else if (block == 0x2c) {
				int ix = u16(d, p), iy = u16(d, p + 2), iw = u16(d, p + 4), ih = u16(d, p + 6);
				int flags = d[p + 8] & 0xff;
				p += 9;
				int[] colors = global;
				if ((flags & 0x80) != 0) {
					int n = 2 << (flags & 7);
					colors = colorTable(d, p, n);
					p += 3 * n;
				}
				int minCodeSize = d[p++] & 0xff;
				java.io.ByteArrayOutputStream data = new java.io.ByteArrayOutputStream();
				while ((d[p] & 0xff) != 0) {
					data.write(d, p + 1, d[p] & 0xff);
					p += (d[p] & 0xff) + 1;
				}
				p++;
				byte[] pixels = lzw(data.toByteArray(), minCodeSize, iw * ih);
				int[] before = screen.clone();
				boolean interlaced = (flags & 0x40) != 0;
				int pass = 0, step = interlaced ? 8 : 1, y = 0;
				for (int row = 0; row < ih; row++) {
					int sy = iy + y;
					for (int x = 0; x < iw; x++) {
						int index = pixels[row * iw + x] & 0xff;
						int sx = ix + x;
						if (index != transparent && sx < width && sy < height) {
							screen[sy * width + sx] = colors[index];
						}
					}
					y += step;
					while (interlaced && y >= ih && pass < 3) {
						pass++;
						y = pass == 1 ? 4 : pass == 2 ? 2 : 1;
						step = pass == 1 ? 8 : pass == 2 ? 4 : 2;
					}
				}
				frames.add(Bitmap.createBitmap(screen, width, height, Bitmap.Config.ARGB_8888));
				delays.add(delay > 0 ? delay : 100);
				if (disposal == 2) {
					for (int yy = iy; yy < Math.min(iy + ih, height); yy++) {
						for (int x = ix; x < Math.min(ix + iw, width); x++) {
							screen[yy * width + x] = 0;
						}
					}
				} else if (disposal == 3) {
					screen = before;
				}
				delay = 100;
				transparent = -1;
				disposal = 0;
			} else {
				break;
			}
		}
	}

	/** The colour indexes of one image: the GIF's variable-length LZW decoding. */
	static byte[] lzw(byte[] data, int minCodeSize, int count) {
		byte[] out = new byte[count];
		int clear = 1 << minCodeSize, end = clear + 1;
		int codeSize = minCodeSize + 1, next = clear + 2;
		int[] prefix = new int[4096];
		byte[] suffix = new byte[4096];
		byte[] stack = new byte[4097];
		for (int i = 0; i < clear; i++) {
			suffix[i] = (byte) i;
		}
		int old = -1, n = 0, bits = 0, acc = 0, p = 0;
		byte first = 0;
		while (n < count) {
			while (bits < codeSize && p < data.length) {
				acc |= (data[p++] & 0xff) << bits;
				bits += 8;
			}
			if (bits < codeSize) {
				break;
			}
			int code = acc & ((1 << codeSize) - 1);
			acc >>>= codeSize;
			bits -= codeSize;
			if (code == clear) {
				codeSize = minCodeSize + 1;
				next = clear + 2;
				old = -1;
				continue;
			}
			if (code == end) {
				break;
			}
			if (old == -1) {
				first = suffix[code];
				out[n++] = first;
				old = code;
				continue;
			}
			int sp = 0, c = code;
			if (code >= next) {
				stack[sp++] = first;
				c = old;
			}
			while (c >= clear) {
				stack[sp++] = suffix[c];
				c = prefix[c];
			}
			first = suffix[c];
			stack[sp++] = first;
			if (next < 4096) {
				prefix[next] = old;
				suffix[next] = first;
				next++;
				if (next == (1 << codeSize) && codeSize < 12) {
					codeSize++;
				}
			}
			while (sp > 0 && n < count) {
				out[n++] = stack[--sp];
			}
			old = code;
		}
		return out;
	}
}
