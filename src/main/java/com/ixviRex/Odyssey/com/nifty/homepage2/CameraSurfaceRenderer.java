/*
 * Renders camera frames from a SurfaceTexture on a GLSurfaceView, applying a selectable shader
 * filter, and also feeds each frame to a TextureMovieEncoder for video recording. onSurfaceCreated
 * must run first: it builds the full-screen program, the external texture and the SurfaceTexture,
 * and hands the SurfaceTexture to the camera handler. Each onDrawFrame latches the newest frame
 * and, if HWFrameCameraCaptureService.onTaken is set, saves a JPEG snapshot. It then starts,
 * resumes or stops the encoder, passes the texture to it and draws the preview. Much of the sizing
 * reads static state shared through HWFrameCameraCaptureService and app_params, which this class
 * both reads and writes.
 */
package com.ixviRex.Odyssey.com.nifty.homepage2;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.effect.Effect;
import android.media.effect.EffectContext;
import android.media.effect.EffectFactory;
import android.net.Uri;
import android.opengl.EGL14;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.webkit.MimeTypeMap;

import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.IntBuffer;
import java.util.Calendar;
import java.util.Date;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

class CameraSurfaceRenderer implements GLSurfaceView.Renderer
{
	/**
	 * Values for mRecordingStatus, which stays -1 until onSurfaceCreated sets OFF or RESUMED;
	 * onDrawFrame throws on any other value.
	 */
	private static final int RECORDING_OFF = 0;
	private static final int RECORDING_ON = 1;
	private static final int RECORDING_RESUMED = 2;
	public static final String TAG = "SVC Camera";
	private HWFrameCameraCaptureService.CameraHandler mCameraHandler;
	private static final boolean VERBOSE = false;
	private TextureMovieEncoder mVideoEncoder;
	public File mOutputFile;
	private FullFrameRect mFullScreen;
	/**
	 * Texture transform, refilled from the SurfaceTexture before every draw.
	 */
	private final float[] mSTMatrix = new float[16];
	private int mTextureId;
	private SurfaceTexture mSurfaceTexture;
	private boolean mRecordingEnabled;
	private int mRecordingStatus;
	private int mFrameCount;
	/**
	 * Set whenever the incoming size or the shader program changes, so the next drawn frame calls
	 * setTexSize on the current program.
	 */
	private boolean mIncomingSizeUpdated;
	private int mIncomingWidth;
	private int mIncomingHeight;
	private int mCurrentFilter;
	/**
	 * Static so changeFilterMode can set it without an instance; onDrawFrame compares it with
	 * mCurrentFilter and rebuilds the program when they differ.
	 */
	private static int mNewFilter;
	/**
	 * The app_params.shader_no value in effect at the last updateFilter; a change in shader_no
	 * also triggers a rebuild.
	 */
	private static int mCurrentShader;
	/**
	 * The outputFile argument is not stored; mOutputFile is taken from
	 * HWFrameCameraCaptureService.ffmpeg_link, here and again each time recording starts.
	 * mCurrentFilter is -1 and mNewFilter is 0, so the first frame drawn with a known size always
	 * builds the filter program.
	 */
	public CameraSurfaceRenderer(HWFrameCameraCaptureService.CameraHandler cameraHandler,
			TextureMovieEncoder movieEncoder, File outputFile) {
		mCameraHandler = cameraHandler;
		mVideoEncoder = movieEncoder;
		mOutputFile = new File(HWFrameCameraCaptureService.ffmpeg_link);
		mTextureId = -1;
		mRecordingStatus = -1;
		mRecordingEnabled = false;
		mFrameCount = -1;
		mIncomingSizeUpdated = false;
		mIncomingWidth = mIncomingHeight = -1;
		mCurrentFilter = -1;
		mNewFilter = 0;
	}
	/**
	 * Releases the GL-side objects made in onSurfaceCreated, which recreates them. Resetting the
	 * incoming size to -1 makes onDrawFrame skip drawing until setCameraPreviewSize is called
	 * again.
	 */
	public void notifyPausing() {
		if (mSurfaceTexture != null) {
			Log.d(TAG, "renderer pausing -- releasing SurfaceTexture");
			mSurfaceTexture.release();
			mSurfaceTexture = null;
		}
		if (mFullScreen != null) {
			mFullScreen.release(false);
			mFullScreen = null;
		}
		mIncomingHeight = mIncomingWidth = -1;
	}
	/**
	 * Only stores the flag; the encoder is actually started or stopped on the next onDrawFrame, on
	 * the GL thread, where the current EGL context is available. muxer_add_stop is always set to
	 * the opposite of isRecording.
	 */
	public void changeRecordingState(boolean isRecording) {
		Log.d(TAG, "changeRecordingState: was " + mRecordingEnabled + " now " + isRecording);
		mRecordingEnabled = isRecording;
		if(isRecording == true){
			VideoEncoderCore.muxer_add_stop = false;
		}else{
			VideoEncoderCore.muxer_add_stop = true;
		}
	}
	public static void changeFilterMode(int filterMode) {
		mNewFilter = filterMode;
	}
	/**
	 * Maps mNewFilter to a shader program and an optional 3x3 kernel, then replaces the program in
	 * mFullScreen, so it must run on the GL thread after onSurfaceCreated. Values outside 0 to 6
	 * throw RuntimeException. Mode 6 builds the same program as mode 0.
	 */
	public void updateFilter() {
		Texture2dProgram.ProgramType programType;
		float[] kernel = null;
		float colorAdj = 0.0f;
		Log.d(TAG, "Updating filter to " + mNewFilter);
		switch (mNewFilter) {
		case 0:
			programType = Texture2dProgram.ProgramType.TEXTURE_EXT;
			break;
		case 1:
			programType = Texture2dProgram.ProgramType.TEXTURE_EXT_BW;
			break;
		case 2:
			programType = Texture2dProgram.ProgramType.TEXTURE_EXT_FILT;
			// Weights sum to 16/16 = 1, a blur that keeps overall brightness.
			kernel = new float[] {
					1f/16f, 2f/16f, 1f/16f,
					2f/16f, 4f/16f, 2f/16f,
					1f/16f, 2f/16f, 1f/16f };
			break;
		case 3:
			programType = Texture2dProgram.ProgramType.TEXTURE_EXT_FILT;
			// A sharpen kernel: 5 - 4 = 1, so flat areas keep their value.
			kernel = new float[] {
					 0f, -1f,  0f,
					-1f,  5f, -1f,
					 0f, -1f,  0f };
			break;
		case 4:
			programType = Texture2dProgram.ProgramType.TEXTURE_EXT_FILT;
			// An edge kernel summing to 8 - 8 = 0, so flat regions come out black and only edges
			// remain.
			kernel = new float[] {
					-1f, -1f, -1f,
					-1f,  8f, -1f,
					-1f, -1f, -1f };
			break;
		case 5:
			programType = Texture2dProgram.ProgramType.TEXTURE_EXT_FILT;
			// An emboss kernel summing to 2 - 1 - 1 = 0; colorAdj 0.5 is passed with it to
			// setKernel.
			kernel = new float[] {
					 2f,  0f,  0f,
					 0f, -1f,  0f,
					 0f,  0f, -1f };
			colorAdj = 0.5f;
			break;
		case 6:
			programType = Texture2dProgram.ProgramType.TEXTURE_EXT;
			break;
		default:
			throw new RuntimeException("Unknown filter mode " + mNewFilter);
		}
		// The kernel has to be set after changeProgram, on the new program object. Raising
		// mIncomingSizeUpdated makes the same frame call setTexSize on that program.
		mFullScreen.changeProgram(new Texture2dProgram(programType));
		mIncomingSizeUpdated = true;
		if (kernel != null) {
			mFullScreen.getProgram().setKernel(kernel, colorAdj);
		}
		// Recording both the filter and shader_no stops onDrawFrame from rebuilding the program on
		// every frame.
		mCurrentFilter = mNewFilter;
		mCurrentShader = app_params.shader_no;
	}

	/**
	 * Positive values are required before onDrawFrame draws anything; the flag pushes the size to
	 * the program on the next frame.
	 */
	public void setCameraPreviewSize(int width, int height) {
		Log.d(TAG, "setCameraPreviewSize");
		mIncomingWidth = width;
		mIncomingHeight = height;
		mIncomingSizeUpdated = true;
	}
	/**
	 * If the encoder is still recording when the surface is recreated, the status becomes RESUMED,
	 * so the next frame hands the encoder the new EGL context instead of starting a new file. The
	 * SurfaceTexture is sent to the camera handler as message 0, with the texture as its obj.
	 */
	@Override
	public void onSurfaceCreated(GL10 unused, EGLConfig config) {
		mRecordingEnabled = mVideoEncoder.isRecording();
		if (mRecordingEnabled) {
			mRecordingStatus = RECORDING_RESUMED;
		} else {
			mRecordingStatus = RECORDING_OFF;
		}
		mFullScreen = new FullFrameRect(
				new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_EXT));
		mTextureId = mFullScreen.createTextureObject();
		mSurfaceTexture = new SurfaceTexture(mTextureId);
		mCameraHandler.sendMessage(mCameraHandler.obtainMessage(0, mSurfaceTexture));
	}
	/**
	 * Only logs; no viewport or projection is set here.
	 */
	@Override
	public void onSurfaceChanged(GL10 unused, int width, int height) {
		Log.d(TAG, "onSurfaceChanged " + width + "x" + height);
	}
	
	public void  GlSave(String defult_path){
		 
	}

	/**
	 * Order per frame: latch the camera frame, take a snapshot if requested, update the recording
	 * state, feed the encoder, then draw the preview when the size is known.
	 */
	@Override
	public void onDrawFrame(GL10 unused) {
		
		HWFrameCameraCaptureService.surface_compleate = 1;
		
		// Must come before both the snapshot read and the preview draw so they use the newest
		// camera frame.
		mSurfaceTexture.updateTexImage();
		
		boolean showBox = false;
		if(HWFrameCameraCaptureService.onTaken == true){
		String defult_path = null;
		Date d = new Date();
		Calendar now = Calendar.getInstance();
		String path = String.format("%4d%02d%02d-%02d%02d%02d", now.get(Calendar.YEAR), (now.get(Calendar.MONTH)+1),
				now.get(Calendar.DAY_OF_MONTH), now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), now.get(Calendar.SECOND))+ "/";
		// Timestamp in yyyyMMdd-HHmmss form; MONTH counts from 0, hence the +1, so January becomes
		// 01.
		defult_path = String.format("%4d%02d%02d-%02d%02d%02d", now.get(Calendar.YEAR), (now.get(Calendar.MONTH)+1),
				now.get(Calendar.DAY_OF_MONTH), now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), now.get(Calendar.SECOND));
		// Two snapshots taken within the same second get the same name, and the second overwrites
		// the first.
		defult_path = Environment.getExternalStorageDirectory()+"/DCIM/Fake/TakePicture/"+defult_path+".jpg";
		
				
		// The inner catch swallows OutOfMemoryError from the w*h pixel arrays and the bitmaps, so
		// the snapshot is simply skipped. The outer catch only prints other exceptions; in both
		// cases onTaken is still cleared below.
		try{
			try{
				if(HWFrameCameraCaptureService.onTaken == true){
					int w = HWFrameCameraCaptureService.clientWidth;
					int h = HWFrameCameraCaptureService.clientHeight;
					if(HWFrameCameraCaptureService.initial_rotation == HWFrameCameraCaptureService.initial_portrait){
						w = (int)((float)HWFrameCameraCaptureService.preview_size_w*(HWFrameCameraCaptureService.syukusyou_rate-0.05));
						h = (int)((float)HWFrameCameraCaptureService.preview_size_h*(HWFrameCameraCaptureService.syukusyou_rate-0.05));
					}else{
						w = (int)((float)HWFrameCameraCaptureService.preview_size_w*(HWFrameCameraCaptureService.syukusyou_rate-0.05));
						h = (int)((float)HWFrameCameraCaptureService.preview_size_h*(HWFrameCameraCaptureService.syukusyou_rate-0.05));
					}
					// From here w and h start as the full preview size, and the aspect branch
					// below replaces them.
					w = (int)((float)HWFrameCameraCaptureService.preview_size_w);
					h = (int)((float)HWFrameCameraCaptureService.preview_size_h);
					
					int flx = 0;
					int fly = 0;
					int flw = HWFrameCameraCaptureService.preview_size_w;
					int flh = HWFrameCameraCaptureService.preview_size_h;
					 // flx becomes the shorter preview side and fly the longer one.
					 if(flw > flh){
							flx = flh;
							fly = flw;
						}else{
							flx = flw;
							fly = flh;
						}
						HWFrameCameraCaptureService.view_aspect = (float)HWFrameCameraCaptureService.preview_size_w/(float)HWFrameCameraCaptureService.preview_size_h;
						int d_y = HWFrameCameraCaptureService.clientHeight;
						int d_x = HWFrameCameraCaptureService.clientWidth;
						float view_x_rate = (float)d_x/(float)flx;
						float view_y_rate = (float)d_y/(float)fly;
						// Scales the preview height to the view height; for example, a client
						// height of 1920 with a 1080-pixel preview gives about 1.78.
						float zooming_rate = (float)HWFrameCameraCaptureService.clientHeight/(float)HWFrameCameraCaptureService.preview_size_h;
						// Maps app_params.aspect_reset "0" to "5" to a number; any other string
						// leaves mode 0.
						HWFrameCameraCaptureService.aspect_reset_On = 0;
						 if( app_params.aspect_reset.equals("0")){
							 HWFrameCameraCaptureService.aspect_reset_On = 0;
						}else if( app_params.aspect_reset.equals("1")){
							 HWFrameCameraCaptureService.aspect_reset_On = 1;
						}else if( app_params.aspect_reset.equals("2")){
							 HWFrameCameraCaptureService.aspect_reset_On = 2;
						}else if( app_params.aspect_reset.equals("3")){
							 HWFrameCameraCaptureService.aspect_reset_On = 3;
						}else if( app_params.aspect_reset.equals("4")){
							 HWFrameCameraCaptureService.aspect_reset_On = 4;
						}else if(app_params.aspect_reset.equals("5")){
							 HWFrameCameraCaptureService.aspect_reset_On = 5;
						}
					if( HWFrameCameraCaptureService.aspect_reset_On == 0){
						 // Before Android M the capture is the client height wide and that height
						 // divided by the preview aspect tall; for example, a height of 1920 with
						 // a 1920x1080 preview gives 1920x1080.
						 if(android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
							 w = (int)((float)HWFrameCameraCaptureService.clientHeight);
							 h = (int)((float)HWFrameCameraCaptureService.clientHeight/HWFrameCameraCaptureService.view_aspect);
						 }else{
							 // Both arms of the 0.1 test assign the same value, so the target
							 // aspect is always real_aspect. Because w = preview_w /
							 // (preview_aspect / target) * zoom, w works out to preview_h * target
							 // * zoom.
							 float real_rasio = (float)HWFrameCameraCaptureService.preview_size_w/(float)HWFrameCameraCaptureService.preview_size_h;
							 float size_rasio = HWFrameCameraCaptureService.real_aspect;
							 
							 float abs = Math.abs(real_rasio -size_rasio);
							 if(abs < 0.1){
								 size_rasio = HWFrameCameraCaptureService.real_aspect;
							 }else{
								 size_rasio = HWFrameCameraCaptureService.real_aspect;
							 }
							 size_rasio = real_rasio/size_rasio;
							 
							 w = (int)(((float)HWFrameCameraCaptureService.preview_size_w/size_rasio)*zooming_rate);
							 h = (int)((float)HWFrameCameraCaptureService.preview_size_h * zooming_rate);
						 }
					}else if( HWFrameCameraCaptureService.aspect_reset_On == 1){
						// Target 4:3. With a 1920x1080 preview and zoom 1, size_rasio is 1.7778 /
						// 1.3333 = 1.3333, which gives w = 1440 and h = 1080.
						float real_rasio = (float)HWFrameCameraCaptureService.preview_size_w/(float)HWFrameCameraCaptureService.preview_size_h;
						float size_rasio = 1.33333f;
						
						float abs = Math.abs(real_rasio -size_rasio);
						if(abs < 0.1){
							size_rasio = 1.33333f;
						}else{
							size_rasio = 1.33333f;
						}
						size_rasio = real_rasio/size_rasio;
						
						w = (int)(((float)HWFrameCameraCaptureService.preview_size_w/size_rasio)*zooming_rate);
						h = (int)((float)HWFrameCameraCaptureService.preview_size_h * zooming_rate);
							
				 	}else if( HWFrameCameraCaptureService.aspect_reset_On == 2){
				 		// Same computation as mode 1, with a 3:2 target.
				 		float real_rasio = (float)HWFrameCameraCaptureService.preview_size_w/(float)HWFrameCameraCaptureService.preview_size_h;
				 		float size_rasio = 3f/2f;
				 		
				 		float abs = Math.abs(real_rasio -size_rasio);
				 		if(abs < 0.1){
				 			size_rasio = 3f/2f;
				 		}else{
				 			size_rasio = 3f/2f;
				 		}
				 		size_rasio = real_rasio/size_rasio;
				 		
				 		w = (int)(((float)HWFrameCameraCaptureService.preview_size_w/size_rasio)*zooming_rate);
				 		h = (int)((float)HWFrameCameraCaptureService.preview_size_h * zooming_rate);
					 	}else if( HWFrameCameraCaptureService.aspect_reset_On == 3){
					 		// Same computation as mode 1, with an 8:5 target.
					 		float real_rasio = (float)HWFrameCameraCaptureService.preview_size_w/(float)HWFrameCameraCaptureService.preview_size_h;
					 		float size_rasio = 8f/5f;
					 		
					 		float abs = Math.abs(real_rasio -size_rasio);
					 		if(abs < 0.1){
					 			size_rasio = 8f/5f;
					 		}else{
					 			size_rasio = 8f/5f;
					 		}
					 		size_rasio = real_rasio/size_rasio;
					 		
					 		w = (int)(((float)HWFrameCameraCaptureService.preview_size_w/size_rasio)*zooming_rate);
					 		h = (int)((float)HWFrameCameraCaptureService.preview_size_h * zooming_rate);
						 	}else if( HWFrameCameraCaptureService.aspect_reset_On == 4){
						 		// Same computation as mode 1, with a 16:9 target.
						 		float real_rasio = (float)HWFrameCameraCaptureService.preview_size_w/(float)HWFrameCameraCaptureService.preview_size_h;
						 		float size_rasio = 1.77777f;
						 		
						 		float abs = Math.abs(real_rasio -size_rasio);
						 		if(abs < 0.1){
						 			size_rasio = 1.77777f;
						 		}else{
						 			size_rasio = 1.77777f;
						 		}
						 		size_rasio = real_rasio/size_rasio;
						 		
						 		w = (int)(((float)HWFrameCameraCaptureService.preview_size_w/size_rasio)*zooming_rate);
						 		h = (int)((float)HWFrameCameraCaptureService.preview_size_h * zooming_rate);
							 	}else if(HWFrameCameraCaptureService.aspect_reset_On == 5){
								// Uses the view's own aspect as the target. The terms cancel to w
								// = client width and h = client height, so the whole view is
								// captured.
								float real_rasio = (float)d_x/(float)d_y;
								float size_rasio = (float)HWFrameCameraCaptureService.preview_size_w/(float)HWFrameCameraCaptureService.preview_size_h;
								 
								size_rasio = size_rasio/real_rasio;
								
								w = (int)(((float)HWFrameCameraCaptureService.preview_size_w/size_rasio)*zooming_rate);
								h = (int)((float)HWFrameCameraCaptureService.preview_size_h * zooming_rate);
							 	}
						
						Log.i("snap", "w:" + w + "-----h:" + h);
						// The IntBuffer wraps bitmapBuffer, so glReadPixels writes straight into
						// that array; bitmapSource receives the converted copy.
						int bitmapBuffer[] = new int[w * h];
						int bitmapSource[] = new int[w * h];
			            IntBuffer intBuffer = IntBuffer.wrap(bitmapBuffer);
			            intBuffer.position(0);
			            
			            // The latched frame is drawn first, as the back buffer holds nothing
			            // defined before that. Reads w*h RGBA pixels from the current
			            // framebuffer starting at its bottom-left corner, so w and h must not
			            // exceed the surface size.
			            mSurfaceTexture.getTransformMatrix(mSTMatrix);
			            mFullScreen.drawFrame(mTextureId, mSTMatrix);
			            GLES20.glReadPixels(0, 0, w, h, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, intBuffer);
			            // swap red/blue channels and flip the image vertically
			            int texturePixel, blue, red, pixel;
			            for (int i = 0; i < h; i++) {
			                for (int j = 0; j < w; j++) {
			                    texturePixel = bitmapBuffer[i * w + j];
			                    // On a little-endian device each RGBA pixel read back is the int
			                    // 0xAABBGGRR; moving bits 16-23 down and the low byte up gives the
			                    // 0xAARRGGBB form that Bitmap expects.
			                    blue = (texturePixel >> 16) & 0xff;
			                    red = (texturePixel << 16) & 0x00ff0000;
			                    pixel = (texturePixel & 0xff00ff00) | red | blue;
			                    // GL row 0 is the bottom of the image, so row i is stored at row h
			                    // - i - 1; with h = 1080, row 0 lands at row 1079.
			                    bitmapSource[(h - i - 1) * w + j] = pixel;
			                }
			            }
			            Bitmap glBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			            glBitmap.copyPixelsFromBuffer(intBuffer);
			            glBitmap = null;
			            // This bitmap, built from the converted and flipped array, is the one
			            // compressed to JPEG.
			            glBitmap = Bitmap.createBitmap(bitmapSource, w, h, Bitmap.Config.ARGB_8888);
			            
			            ByteArrayOutputStream bos = new ByteArrayOutputStream();
			            // Quality 100; the whole JPEG is held in memory before it is written.
			            glBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
			            byte[] bitmapdata = bos.toByteArray();
			       
			            ByteArrayInputStream fis = new ByteArrayInputStream(bitmapdata);
			            
			            glBitmap = null;
		             	Calendar calendar = Calendar.getInstance();
			            long timeindetail = calendar.getTimeInMillis();
			            String timeOfCreation = String.valueOf(timeindetail);
			            String file_name = "snap"+ timeOfCreation+".jpeg";
			            try{
			            	
			            	// Nothing here creates the TakePicture directory. If it is missing,
			            	// FileOutputStream throws FileNotFoundException, which is swallowed,
			            	// so no picture is written.
			            	File dst_img =null;
			            	dst_img = new File(defult_path);
			            	ContentValues values = new ContentValues();
			            	
			            	
			            	// Copies the in-memory JPEG to the file in 1 KB chunks;
			            	// try-with-resources closes the stream even if a write fails.
			            	try (FileOutputStream fos = new FileOutputStream(dst_img)) {
			            		byte [] buf = new byte[1024];
			            		for (;;) {
			                        int len = fis.read(buf);
			                        if (len <= 0) break;
			                        fos.write(buf, 0, len);
			                    }
			            	}
			            	fis.close();           
							Uri uri = Uri.fromFile(new File(defult_path));
							values.put(MediaStore.Images.Media.TITLE, uri.getLastPathSegment());
			            	values.put(MediaStore.Images.Media.DISPLAY_NAME, uri.getLastPathSegment());
			            	values.put(MediaStore.Images.Media.MIME_TYPE, mime("jpeg"));
			            }catch (FileNotFoundException e) {
			            } catch (IOException e) {
			            	e.printStackTrace();
			            }
			            	
			            try {
			            	// LastFile3.txt keeps the path of the latest snapshot. Any old file is
			            	// deleted when storage is mounted, so opening it in append mode leaves
			            	// just this path and a newline.
			            	String last_file_path = Environment.getExternalStorageDirectory() + "/DCIM/Fake/LastFile3.txt";
			            	String status = Environment.getExternalStorageState();
			            	if (status.equals(Environment.MEDIA_MOUNTED)) {
			            		File file = new File(last_file_path);
			                	if (file.exists()) file.delete();
			            	}
			            	String last_file = defult_path + "\n";
			            	File file = new File(last_file_path);
			                // mkdir creates only the last directory level, DCIM/Fake, and any
			                // failure here is ignored by the empty catch.
			                file.getParentFile().mkdir();
			                FileOutputStream fileOut = new FileOutputStream(file,true);
			                OutputStreamWriter outStrWriter = new OutputStreamWriter(fileOut, "UTF-8");
			                BufferedWriter writer = new BufferedWriter(outStrWriter);
			                
			                writer.write(last_file);
			                writer.flush();
			                writer.close();
			                fileOut.close();
			            } catch (Exception e) {
			            }
					
				}
			}catch(OutOfMemoryError e){
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		// Cleared whether or not the save worked, so one request produces at most one capture
		// attempt.
		HWFrameCameraCaptureService.onTaken = false;
		}
		// OFF with recording enabled starts a new file. RESUMED hands the encoder the current EGL
		// context and deliberately falls through to ON. With recording disabled, ON or RESUMED
		// stops the encoder and returns to OFF.
		if (mRecordingEnabled) {
			switch (mRecordingStatus) {
			case RECORDING_OFF:
				Log.d(TAG, "START recording");
				
				// Rebuilt on each start, so a changed ffmpeg_link is used for the next recording.
				mOutputFile = new File(HWFrameCameraCaptureService.ffmpeg_link);
				 if( app_params.aspect_reset.equals("0")){
					 HWFrameCameraCaptureService.aspect_reset_On = 0;
				}else if( app_params.aspect_reset.equals("1")){
					 HWFrameCameraCaptureService.aspect_reset_On = 1;
				}else if( app_params.aspect_reset.equals("2")){
					 HWFrameCameraCaptureService.aspect_reset_On = 2;
				}else if( app_params.aspect_reset.equals("3")){
					 HWFrameCameraCaptureService.aspect_reset_On = 3;
				}else if( app_params.aspect_reset.equals("4")){
					 HWFrameCameraCaptureService.aspect_reset_On = 4;
				}else if(app_params.aspect_reset.equals("5")){
					 HWFrameCameraCaptureService.aspect_reset_On = 5;
				}
				// Stays 1 for mode 0 before Android M, so the full image width is encoded.
				float size_rasio = 1f;
				if( HWFrameCameraCaptureService.aspect_reset_On == 0){
					 if(android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
						 
					 }else{
					 float real_rasio = (float)HWFrameCameraCaptureService.preview_size_w/(float)HWFrameCameraCaptureService.preview_size_h;
					 size_rasio = HWFrameCameraCaptureService.real_aspect;
					 float abs = Math.abs(real_rasio -size_rasio);
					 if(abs < 0.1){
						 size_rasio = HWFrameCameraCaptureService.real_aspect;
					 }else{
						 size_rasio = HWFrameCameraCaptureService.real_aspect;
					 }
					 
					 size_rasio = real_rasio/size_rasio;
					 }
					
				}else if( HWFrameCameraCaptureService.aspect_reset_On == 1){
					float real_rasio = (float)HWFrameCameraCaptureService.preview_size_w/(float)HWFrameCameraCaptureService.preview_size_h;
					 size_rasio = 1.33333f;
					
					float abs = Math.abs(real_rasio -size_rasio);
					if(abs < 0.1){
						 size_rasio = 1.33333f;
					}else{
						 size_rasio = 1.33333f;
					}
					
					size_rasio = real_rasio/size_rasio;
				}else if( HWFrameCameraCaptureService.aspect_reset_On == 2){
					float real_rasio = (float)HWFrameCameraCaptureService.preview_size_w/(float)HWFrameCameraCaptureService.preview_size_h;
					 size_rasio = 3f/2f;
					
					float abs = Math.abs(real_rasio -size_rasio);
					if(abs < 0.1){
						 size_rasio = 3f/2f;
					}else{
						 size_rasio = 3f/2f;
					}
					
					size_rasio = real_rasio/size_rasio;
				}else if( HWFrameCameraCaptureService.aspect_reset_On == 3){
					float real_rasio = (float)HWFrameCameraCaptureService.preview_size_w/(float)HWFrameCameraCaptureService.preview_size_h;
					 size_rasio = 8f/5f;
					
					float abs = Math.abs(real_rasio -size_rasio);
					if(abs < 0.1){
						 size_rasio = 8f/5f;
					}else{
						 size_rasio = 8f/5f;
					}
					
					size_rasio = real_rasio/size_rasio;
				}else if( HWFrameCameraCaptureService.aspect_reset_On == 4){
					float real_rasio = (float)HWFrameCameraCaptureService.preview_size_w/(float)HWFrameCameraCaptureService.preview_size_h;
					 size_rasio = 1.77777f;
					
					float abs = Math.abs(real_rasio -size_rasio);
					if(abs < 0.1){
						 size_rasio = 1.77777f;
					}else{
						 size_rasio = 1.77777f;
					}
					
					size_rasio = real_rasio/size_rasio;
				}else if(HWFrameCameraCaptureService.aspect_reset_On == 5){
					// Unlike the snapshot path, recording mode 5 targets real_aspect when
					// now_aspect equals max_aspect and now_aspect otherwise, dividing the preview
					// aspect by that target.
					if(HWFrameCameraCaptureService.now_aspect == HWFrameCameraCaptureService.max_aspect){
						 size_rasio = (float)HWFrameCameraCaptureService.preview_size_w/(float)HWFrameCameraCaptureService.preview_size_h;
						 float real_rasio = HWFrameCameraCaptureService.real_aspect;
						 
						 float abs = Math.abs(size_rasio -real_rasio);
						 if(abs < 0.1){
							 real_rasio = HWFrameCameraCaptureService.real_aspect;
						 }else{
							 real_rasio = HWFrameCameraCaptureService.real_aspect;
						 }
						 
						 size_rasio = size_rasio/real_rasio;
					}else{
					float real_rasio = (float)HWFrameCameraCaptureService.preview_size_w/(float)HWFrameCameraCaptureService.preview_size_h;
					 size_rasio = real_rasio/HWFrameCameraCaptureService.now_aspect;
					}
				}
					
				
				if( HWFrameCameraCaptureService.aspect_reset_On == 0){
					 if(android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
						 // The GL thread's current context is passed so the encoder can share it
						 // and read mTextureId.
						 mVideoEncoder.startRecording(new TextureMovieEncoder.EncoderConfig(
									mOutputFile, HWFrameCameraCaptureService.imageWidth, HWFrameCameraCaptureService.imageHeight,
									HWFrameCameraCaptureService.HDVideoB*1000, EGL14.eglGetCurrentContext(),HWFrameCameraCaptureService.MicInput,HWFrameCameraCaptureService.MicSelect));
					 }else{
						 // The encoded width is the image width divided by size_rasio, truncated
						 // down to a multiple of 10. For example, imageWidth 1920 with a 16:9
						 // preview in mode 1 gives 1920 / 1.3333367, about 1439.996, so 1439 and
						 // then 1430. The bitrate is HDVideoB times 1000.
						 int cut_width = (int)((float)HWFrameCameraCaptureService.imageWidth/size_rasio);
						 cut_width = (cut_width/10)*10;
						 
						 mVideoEncoder.startRecording(new TextureMovieEncoder.EncoderConfig(
									mOutputFile, cut_width, HWFrameCameraCaptureService.imageHeight,
									HWFrameCameraCaptureService.HDVideoB*1000, EGL14.eglGetCurrentContext(),HWFrameCameraCaptureService.MicInput,HWFrameCameraCaptureService.MicSelect));
					 }
				}else {
					 int cut_width = (int)((float)HWFrameCameraCaptureService.imageWidth/size_rasio);
					 cut_width = (cut_width/10)*10;
					 
					 mVideoEncoder.startRecording(new TextureMovieEncoder.EncoderConfig(
								mOutputFile, cut_width, HWFrameCameraCaptureService.imageHeight,
								HWFrameCameraCaptureService.HDVideoB*1000, EGL14.eglGetCurrentContext(),HWFrameCameraCaptureService.MicInput,HWFrameCameraCaptureService.MicSelect));
				} 
				mRecordingStatus = RECORDING_ON;
				break;
			case RECORDING_RESUMED:
				Log.d(TAG, "RESUME recording");
				// After the surface is recreated, the encoder must switch to the new shared
				// context before it can use the new texture.
				mVideoEncoder.updateSharedContext(EGL14.eglGetCurrentContext());
				mRecordingStatus = RECORDING_ON;
			case RECORDING_ON:
				break;
			default:
				throw new RuntimeException("unknown status " + mRecordingStatus);
			}
		} else {
			switch (mRecordingStatus) {
			case RECORDING_ON:
			case RECORDING_RESUMED:
				Log.d(TAG, "STOP recording");
				
				mVideoEncoder.stopRecording();
				mRecordingStatus = RECORDING_OFF;
				break;
			case RECORDING_OFF:
				break;
			default:
				throw new RuntimeException("unknown status " + mRecordingStatus);
			}
		}
			
		// The encoder is given the texture on every frame, whatever the recording state, and
		// before the size check, so it still gets frames while the preview skips drawing.
		mVideoEncoder.setTextureId(mTextureId);
	 	mVideoEncoder.frameAvailable(mSurfaceTexture);
	 
 		// Returns before drawing until setCameraPreviewSize has supplied positive dimensions,
 		// including after notifyPausing.
 		if (mIncomingWidth <= 0 || mIncomingHeight <= 0) {
 			Log.i(TAG, "Drawing before incoming texture size set; skipping");
 			return;
 		}
 		if (mCurrentFilter != mNewFilter) {
 			updateFilter();
 		}
 		// updateFilter also updates mCurrentShader, so if the filter check above has just run,
 		// this check is false and the program is not rebuilt twice.
 		if(mCurrentShader != app_params.shader_no){
 			updateFilter();
 		}
 		if (mIncomingSizeUpdated) {
 			mFullScreen.getProgram().setTexSize(mIncomingWidth, mIncomingHeight);
 			mIncomingSizeUpdated = false;
 		}
 		mSurfaceTexture.getTransformMatrix(mSTMatrix);
 		mFullScreen.drawFrame(mTextureId, mSTMatrix);
 		// mFrameCount starts at -1, so it reads 0 after the first frame drawn while recording is
 		// ON.
 		showBox = (mRecordingStatus == RECORDING_ON);
 		if (showBox) {
 			mFrameCount++;
 		}
 		// Counts drawn frames up to 200 and then stops; previeStart is set once the counter
 		// reaches 50.
 		if( HWFrameCameraCaptureService.cameraViewStart < 200){
 			HWFrameCameraCaptureService.cameraViewStart++;
 		}
 		if( HWFrameCameraCaptureService.cameraViewStart == 50){
 			HWFrameCameraCaptureService.previeStart = true;
 		}
	}
	
	
	/**
	 * Looks up the MIME type for a file extension through MimeTypeMap; the result can be null for
	 * an unknown extension.
	 */
	public String mime(String extension){
		return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
	}
   
    /**
     * The scissor test limits the clear to a 20x20 square at (50, 50) in the bottom-left-based
     * frame, turning it white. The clear colour stays white for any later glClear.
     */
    private void drawBox() {
        GLES20.glEnable(GLES20.GL_SCISSOR_TEST);
        GLES20.glScissor(50, 50, 20, 20);
        GLES20.glClearColor(1.0f, 1.0f, 1.0f, 1.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glDisable(GLES20.GL_SCISSOR_TEST);
    }

    private EffectContext effectContext;
    private Effect effect;
   
    /**
     * Needs effectContext to be created beforehand on the GL thread; applies the grayscale effect
     * with mTextureId as both input and output at the incoming size.
     */
    private void grayScaleEffect() {
    	effect = effectContext.getFactory().createEffect(EffectFactory.EFFECT_GRAYSCALE);
        effect.apply(mTextureId, mIncomingWidth, mIncomingHeight, mTextureId);
    } 
   
}
