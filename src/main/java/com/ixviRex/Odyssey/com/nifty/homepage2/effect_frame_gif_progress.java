/*
 * Turns a time range of a video into an animated GIF while a circular progress bar shows how far
 * the work has got. onCreate reads the source path and the start and end seconds from the
 * launching intent, then starts GrabTask. On a worker thread, extractMpegHrame reads the video
 * track's size and frame rate and hands off to getFrameAtTimeByFrameGrabber2. That method steps
 * through the range, then scales, crops and optionally flips each frame before encoding it. The
 * worker writes shared fields such as progress_percent, the UI-thread handlers read them, and
 * GrabTask's onPostExecute shows 100% and closes the screen.
 */
package com.ixviRex.Odyssey.com.nifty.homepage2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.AldaBex.Odyssey.com.nifty.homepage2.media.FrameGrabber;
import com.AldaBex.Odyssey.com.nifty.homepage2.utils.BitmapUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Most state lives in instance fields written by the worker thread and read by UI-thread handlers
 * and callbacks, so the order in which extractMpegHrame sets them matters.
 */
public class effect_frame_gif_progress  extends Activity  {
    /**
     * Static list that the grab loop clears before it starts.
     */
    public static ArrayList<String> images = new ArrayList<String>();
    /**
     * Static GIF size: the video track size times the pict_rate preference, set in
     * getFrameAtTimeByFrameGrabber2; for example 1920x1080 at "50" becomes 960x540.
     */
    public static int GifSizw_W = 640;
    public static int GifSizw_H = 480;
    /**
     * Source size from the intent, defaulting to 640x480 when the extras are absent.
     */
    int SrcWidth,SrcHeight;
    /**
     * Points at the frame named 0000010.jpg inside the frame folder; the "view photo" button of
     * showMakeDialog opens it.
     */
    String shear_picture1;
    Context context_app;
    private HoloCircularProgressBar mHoloCircularProgressBar;
    TextView progressText;
    int clientWidth,clientHeight;
    /**
     * Full output GIF path from Get_Save_Path; it is also recorded in LastFile3.txt.
     */
    public String Gif_name=null;

    // ディザリングを使うか
    private boolean useDither = true;

    private String mFfmpegInstallPath;
    String SrcPath;
    String VoicePath;

    GifEncoder gifEncoder;

    /**
     * 0 until the first grabbed frame has created and initialised gifEncoder, then 1, so the
     * encoder is built once per run.
     */
    int gif_start = 0;

    /**
     * Length of the requested range in seconds; progress_handler divides by it.
     */
    int cut_time;
    /**
     * Step between grabbed frames in microseconds, chosen from the GifBurstShot preference.
     */
    int burst = 200000;
    /**
     * True only while a BitmapTask is between onPreExecute and onPostExecute.
     */
    boolean ready = false;
    private static GrabTask grabTask;
    private static BitmapTask bitmapTask;
    /**
     * Holds frames per second until getFrameAtTimeByFrameGrabber2 turns it into a frame period in
     * microseconds.
     */
    float fps = 15;
    private FrameGrabber mFrameGrabber = null;
    /**
     * Folder for JPEG frames saved by BitmapTask, named from the time extractMpegHrame runs.
     */
    String dateStr = "";
    /**
     * Defaults that the video track's width and height replace before any frame is grabbed.
     */
    int saveWidth = 1280;
    int saveHeight = 780;
    /**
     * Fraction 0..1 of the range done, written by the grab loop and read by progress_handler2.
     */
    float progress_percent  =0;
    String progress_Str ="";
    long progress_time =0;

    int start_pos=0;
    int end_pos=0;
    String OutputFilePath ="";
    /**
     * Frame counter starting at 1; BitmapTask uses it as a seven-digit zero-padded file name.
     */
    long FrameNo = 1;

    /**
     * Created with the activity, so it runs on the main thread and may touch views. The message
     * carries nothing: it reads progress_percent when handled, which may be newer than when it was
     * sent. 0.25 is shown as "25.0%".
     */
    private Handler progress_handler2 = new Handler() {
        public void handleMessage(Message msg) {
            try{
                mHoloCircularProgressBar.setProgress(progress_percent);
                mHoloCircularProgressBar.setMarkerProgress(progress_percent);
                progressText.setText(String.format("%2.1f",progress_percent*100) + "%");
                mHoloCircularProgressBar.invalidate();
                progressText.invalidate();
            }catch(Exception e){}
        }
    };


    /**
     * Reads hours, minutes and seconds from fixed character positions in progress_Str and shows
     * elapsed time as a share of cut_time. A string that is too short or not numeric throws, and
     * the catch ignores it, leaving the display unchanged.
     */
    private Handler progress_handler = new Handler() {
        public void handleMessage(Message msg) {
            try{
                // substring throws unless progress_Str has at least 55 characters, so a short
                // string skips the whole update.
                String DurationTime_st1 = progress_Str.substring(43,55);
                String h = progress_Str.substring(40,42);
                String m = progress_Str.substring(43,45);
                String s = progress_Str.substring(46,48);

                check(h);
                boolean isnum_m = check(m);
                boolean isnum_s = check(s);

                boolean ishms = false;
                if( isnum_m & isnum_s ){
                    ishms = true;
                }
                if( ishms == true ){
                    Log.d("-----------",progress_Str);
                    Log.d("-----------","h--->" +h);
                    Log.d("-----------","m--->" +m);
                    Log.d("-----------","s--->" +s);

                    // Example: h "00", m "01", s "30" gives 90 seconds; with cut_time 180 the bar
                    // shows 50.0%.
                    progress_time = Long.parseLong(h)*60*60+Long.parseLong(m)*60+Long.parseLong(s);
                    Log.d("-----------",String.valueOf(progress_time));
                    // Float division, so a cut_time of 0 gives Infinity or NaN instead of
                    // throwing.
                    float per = (float)progress_time/ (float)cut_time*100;
                    Log.d("-----------",String.valueOf(progress_time) + "   " + String.valueOf(per));

                    mHoloCircularProgressBar.setProgress(per/100);
                    mHoloCircularProgressBar.setMarkerProgress(per/100);
                    progressText.setText(String.format("%2.1f",per) + "%");
                    mHoloCircularProgressBar.invalidate();
                    progressText.invalidate();
                }
            }catch(Exception e){}
        }
    };


    /**
     * Window flags and requestWindowFeature come before setContentView, because Android rejects
     * requesting a window feature after content is set. Positions arrive as seconds, and the
     * output folders are created only when external storage is mounted.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        context_app = this.getApplicationContext();

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


        // 進捗ダイアログ開始
        setContentView(R.layout.progress);

        final WindowManager windowManager = getWindowManager();
        final Display d = windowManager.getDefaultDisplay();
        final DisplayMetrics metrics = new DisplayMetrics();
        d.getMetrics(metrics);

        Display disp = this.getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics_b = new DisplayMetrics();
        disp.getMetrics(metrics_b);
        // Screen size in pixels, stored for the activity.
        clientHeight = metrics_b.heightPixels;
        clientWidth = metrics_b.widthPixels;


        Intent myIntent = getIntent();
        SrcPath = myIntent.getStringExtra("SrcFile");
        start_pos=myIntent.getIntExtra("StartPosition", 0);
        end_pos =myIntent.getIntExtra("EndPosition", 0);
        SrcWidth = myIntent.getIntExtra("SrcWidth", 640);
        SrcHeight = myIntent.getIntExtra("SrcHeight", 480);


        // Seconds between the two positions; zero or negative when the intent gives no valid
        // range.
        cut_time = end_pos - start_pos;

        mHoloCircularProgressBar = (HoloCircularProgressBar) findViewById(R.id.holoCircularProgressBar);
        // Progress is drawn in cyan on a white track, starting empty with no marker or thumb.
        int progressColor = Color.rgb(29, 238, 222);
        mHoloCircularProgressBar.setProgressColor(progressColor);
        progressColor = Color.rgb(255, 255, 255);
        mHoloCircularProgressBar.setProgressBackgroundColor(progressColor);
        mHoloCircularProgressBar.setProgress(0);
        mHoloCircularProgressBar.setMarkerEnabled(false);
        mHoloCircularProgressBar.setThumbEnabled(false);
        mHoloCircularProgressBar.setMarkerProgress(0);
        mHoloCircularProgressBar.invalidate();

        progressText = (TextView) findViewById(R.id.textView1);
        progressText.setTextColor(Color.WHITE);

        // DCIM/Fake and its FrameGrab subfolder must exist before frames or GIFs are written under
        // them.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File fout = new File(Environment.getExternalStorageDirectory()+"/DCIM/Fake");
            if (!fout.exists()) {
                fout.mkdirs();
            }
            File fout1 = new File(Environment.getExternalStorageDirectory()+"/DCIM/Fake/FrameGrab");
            if (!fout1.exists()) {
                fout1.mkdirs();
            }
        }


        Date date = new  Date();
        // Date.getYear counts from 1900 and getMonth starts at 0, hence the +1900 and +1
        // corrections.
        OutputFilePath = Environment.getExternalStorageDirectory()+"/DCIM/Fake/" + String.format("%4d%02d%02d-%02d%02d%02d_",
                date.getYear()+1900,date.getMonth()+1,date.getDate(),date.getHours(),date.getMinutes(),date.getSeconds())
                +".mp4";

        // execute runs extractMpegHrame on a worker thread; the UI stays responsive and is updated
        // only through the handlers.
        grabTask = new GrabTask();
        grabTask.execute();


        // The back button only finishes the activity.
        ImageButton back = (ImageButton) findViewById(R.id.imageButton1);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                effect_frame_gif_progress.this.finish();
            }
        });
    }

    /**
     * Offers two choices once the GIF is made: the negative button opens GifMaker with NEW_TASK
     * and CLEAR_TOP, and the positive button opens shear_picture1 as an image. Both finish this
     * screen.
     */
    private void showMakeDialog(String err){
        new AlertDialog.Builder(this)
                .setMessage(err)
                .setNegativeButton("GIF作成", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new  Intent(effect_frame_gif_progress.this, GifMaker.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        effect_frame_gif_progress.this.finish();
                    }
                })
                .setPositiveButton("写真をみる", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        File file = new File(shear_picture1);
                        Intent intent = new Intent();
                        intent.setAction(android.content.Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.fromFile(file), "image/*");
                        startActivity(intent);
                        effect_frame_gif_progress.this.finish();
                    }
                })
                .show();
    }

    /**
     * doInBackground returns true whether extraction finished or stopped early, so onPostExecute
     * runs on the UI thread in both cases, showing 100% and finishing the activity.
     */
    class GrabTask extends AsyncTask<Void, Integer, Boolean> {
        protected boolean isInProgress = false;

        protected void onPreExecute() {
        }

        protected Boolean doInBackground(Void... arg0) {
            extractMpegHrame();
            return true;
        }

        protected void onProgressUpdate(Integer... progress) {
        }

        protected void onPostExecute(final Boolean result) {
            mHoloCircularProgressBar.setProgress(1);
            mHoloCircularProgressBar.setMarkerProgress(1);
            mHoloCircularProgressBar.invalidate();
            progressText.setText("100%");
            mHoloCircularProgressBar.invalidate();
            progressText.invalidate();
            finish();
        }
    }

    /**
     * Grabs one frame at the microsecond time passed to execute and saves it as JPEG under
     * dateStr; FrameNo 10 gives dateStr + "/0000010.jpg". The bitmap is recycled after saving, and
     * a null frame is skipped.
     */
    class BitmapTask extends AsyncTask<Long, Integer, Boolean> {
        protected boolean isInProgress = false;

        protected void onPreExecute() {
            // onPreExecute and onPostExecute run on the UI thread, so ready marks the whole time a
            // grab is in flight.
            ready = true;
        }

        protected Boolean doInBackground(Long... timeUs){
            Bitmap bmp = mFrameGrabber.getFrameAtTime(timeUs[0]);
            if( bmp != null ) {
                BitmapUtil.saveBitmap(bmp, String.format(dateStr + "/%07d.jpg", FrameNo));
                bmp.recycle();
            }
            return true;
        }

        protected void onProgressUpdate(Integer... progress) {
        }

        protected void onPostExecute(final Boolean result){
            ready = false;
        }
    }

    /**
     * Needs SrcPath, start_pos and end_pos from onCreate. It opens the source with MediaExtractor
     * only to read the video track's size and frame rate, then builds the GIF path and runs the
     * grab loop. An unreadable file or a missing video track finishes the activity and returns
     * before any grabbing.
     */
    public void extractMpegHrame() {
        Date d = new  Date();
        dateStr = Environment.getExternalStorageDirectory()+"/DCIM/Fake/FrameGrab/" + String.format("%4d%02d%02d-%02d%02d%02d",
                d.getYear()+1900,d.getMonth()+1,d.getDate(),d.getHours(),d.getMinutes(),d.getSeconds());
        shear_picture1 = dateStr + "/0000010.jpg";

        // Both branches create the frame folder, so it is attempted whatever the storage state.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File fout = new File(dateStr);
            if (!fout.exists()) {
                fout.mkdirs();
            }
        }else{
            File fout = new File(dateStr);
            if (!fout.exists()) {
                fout.mkdirs();
            }
        }


        MediaExtractor extractor = null;
        try {
            File inputFile = new File(SrcPath);

            // Returning here still lets GrabTask's onPostExecute run, which calls finish again.
            if (!inputFile.canRead()) {
                finish();
                Log.d("-------終了------------", "読めない");
                return;
            }

            extractor = new MediaExtractor();
            extractor.setDataSource(SrcPath);
            int trackIndex = selectTrack(extractor);
            if (trackIndex < 0) {
                // Handled below like a source the extractor cannot open.
                throw new IOException("No video track found in " + inputFile);
            }
            extractor.selectTrack(trackIndex);
            MediaFormat format = extractor.getTrackFormat(trackIndex);
            // These sizes replace the 1280x780 defaults and drive the GIF scaling in
            // getFrameAtTimeByFrameGrabber2.
            saveWidth = format.getInteger(MediaFormat.KEY_WIDTH);
            saveHeight = format.getInteger(MediaFormat.KEY_HEIGHT);

            // KEY_FRAME_RATE is optional in a MediaFormat; getInteger throws when it is absent,
            // leaving fps at 15.
            try{
                fps = format.getInteger(MediaFormat.KEY_FRAME_RATE);
            }catch(Exception e){}

            Log.d("-------decoder.start------------", "decoder.start");

        } catch (IOException ioe) {
            ioe.printStackTrace();
            finish();
            return;
        } finally {
            // Runs on the early returns as well, so the extractor is released on every path out of
            // the try.
            if (extractor != null) {
                extractor.release();
            }
        }


        // Reset so the first frame of this run creates a fresh encoder.
        gif_start = 0;

        Gif_name = Get_Save_Path();
        getFrameAtTimeByFrameGrabber2(SrcPath);

        if( mFrameGrabber != null ) {
            mFrameGrabber.release();
        }

    }
    /**
     * Returns the index of the first track whose MIME type starts with "video/", or -1 when there
     * is none. With audio at index 0 and video at index 1 it returns 1.
     */
    private int selectTrack(MediaExtractor extractor) {
        int numTracks = extractor.getTrackCount();
        for (int i = 0; i < numTracks; i++) {
            MediaFormat format = extractor.getTrackFormat(i);
            String mime = format.getString(MediaFormat.KEY_MIME);
            if (mime.startsWith("video/")) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Sets up the frame grabber from preferences and the file's rotation, then walks the range in
     * burst steps. Each frame is scaled to the GifWidth preference, cropped by the GifClop mode
     * and flipped by the Rotate180_key choice. The encoder is sized from the first cropped frame
     * and every later frame goes to encodeFrame.
     */
    private void getFrameAtTimeByFrameGrabber2(String path) {
        mFrameGrabber = new FrameGrabber();
        mFrameGrabber.setDataSource(path);
        SharedPreferences sharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(this);

        String strRATE = sharedPreferences.getString("pict_rate","100");

        // A pict_rate value other than the four listed keeps full size; "25" turns 1920x1080 into
        // 480x270.
        float rate = 1;
        if( strRATE.equals("100")){
            rate = (float) 1.00;
        }else if( strRATE.equals("50")){
            rate = (float) 0.5;
        }else if( strRATE.equals("25")){
            rate =(float) 0.25;
        }else if( strRATE.equals("10")){
            rate =(float) 0.1;
        }

        float Width =  saveWidth * rate;
        float Height =  saveHeight * rate;

        GifSizw_W = (int)Width;
        GifSizw_H = (int)Height;


        SharedPreferences MovieResoPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Modes 0 to 3 give 5, 10, 20 or 25 grabs per second. Any other value keeps the previous
        // burst.
        int Burst = MovieResoPreferences.getInt("GifBurstShot",0);
        if( Burst == 0 ){
            burst = 200000;
        }else if( Burst == 1 ){
            burst = 100000;
        }else if( Burst == 2 ){
            burst = 50000;
        }else if( Burst == 3 ){
            burst = 40000;
        }

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(path);

        Integer video_w = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
        Integer video_h = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        int rotation = 0;
        // Rotation metadata may be missing; then 0 is passed to the grabber.
        String Rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
        if( Rotation != null ){
            rotation = Integer.valueOf(Rotation);
        }
        try {
            retriever.release();
        } catch (IOException e) {
        }

        mFrameGrabber.setTargetSize((int)Width,(int)Height,rotation);
        mFrameGrabber.init();

        FrameNo = 1;
        // Frame rate becomes frame period in microseconds: 15 fps gives about 66666.7, 30 fps
        // about 33333.3.
        fps = 1/fps*1000*1000;

        // "1", "2" and "3" pick flip, flipHorizontal and flipVertical at encoding time; any other
        // value encodes frames as grabbed.
        String strFLIP = sharedPreferences.getString("Rotate180_key","0");
        float flip = 0;
        if( strFLIP.equals("0")){
            flip = 0;
        }else if( strFLIP.equals("1")){
            flip = 1;
        }else if( strFLIP.equals("2")){
            flip = 2;
        }else if( strFLIP.equals("3")){
            flip = 3;
        }


        // The loop below multiplies by 1000L so the microsecond bounds are long: 3000 seconds is
        // 3,000,000,000 microseconds, beyond int range.
        images.clear();
        // Timestamps are in microseconds: start_pos and end_pos are seconds times 1000*1000, and
        // burst is the step between grabbed frames. For example, start 2 and end 5 with burst
        // 200000 grabs 2.0 s, 2.2 s … 4.0 s, which is 11 frames. The last grab is end_pos-1
        // seconds, and nothing runs when end_pos <= start_pos.
        for (long i = start_pos * 1000L * 1000; i <= (end_pos - 1) * 1000L * 1000; i += burst) {
            // Measured against the full range up to end_pos, so the last step shows under 100%.
            // Start 2, end 5, i at 4.0 s gives 2/3, shown as "66.7%"; GrabTask sets 100%
            // afterwards.
            progress_percent = (i-start_pos*1000f*1000f)/( (end_pos*1000f*1000f) - (start_pos*1000f*1000f) ) ;

            Message msg = new Message();
            Bundle bdl = new Bundle();
            bdl.putString("hoge","");
            msg.setData(bdl);
            progress_handler2.sendMessage(msg);

            // Any exception for one frame, such as a null bitmap, is ignored, and the loop moves
            // to the next timestamp.
            try {
                SharedPreferences modePreferences = PreferenceManager.getDefaultSharedPreferences(this);
                int GifClopMode = modePreferences.getInt("GifClop",2);
                Bitmap bitmap = mFrameGrabber.getFrameAtTime2(i);
                int GifWidth =  modePreferences.getInt("GifWidth",480);
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                // Same factor on both axes keeps the aspect ratio: 960x540 with GifWidth 480 gives
                // scale 0.5 and 480x270.
                float scaleWidth = (float) GifWidth / width;
                float scaleHeight = scaleWidth;

                Matrix matrix = new Matrix();
                matrix.postScale(scaleWidth, scaleHeight);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                        matrix, true);

                // 最初のフレームの切り抜きサイズでエンコーダを初期化する
                if (gif_start == 0) {
                    // The same crop rules as for every frame below are applied here, so the
                    // encoder's size matches each encoded frame; crop_bmp is only measured.
                    int GifWidth_x = -1;
                    int GifHeight_y = -1;
                    String GifType = "ENCODING_TYPE_FAST";

                    int bW = bitmap.getWidth();
                    int bH = bitmap.getHeight();

                    Bitmap crop_bmp;
                    // Mode 1 asks crop for the bitmap's own size, so it comes back unchanged.
                    // Other modes keep the central half along the longer side: 480x270 becomes
                    // 240x270 taken from x 120.
                    if( bW > bH ){
                        if( GifClopMode == 1 ){
                            crop_bmp = crop(bitmap,bW,bH,0.5f,0.5f);
                        }else{
                            crop_bmp = crop(bitmap,bW/2,bH,0.5f,1f);
                        }
                    }else{
                        if( GifClopMode == 1 ){
                            crop_bmp = crop(bitmap,bW,bH,0.5f,0.5f);
                        }else{
                            crop_bmp = crop(bitmap,bW,bH/2,1f,0.5f);
                        }
                    }
                    GifWidth_x = crop_bmp.getWidth();
                    GifHeight_y = crop_bmp.getHeight();

                    SharedPreferences sharedPreferences1 = PreferenceManager
                            .getDefaultSharedPreferences(this);

                    GifType  =sharedPreferences1.getString("ENCODING_TYPE", "ENCODING_TYPE_FAST");

                    gifEncoder = new GifEncoder();

                    // If init throws FileNotFoundException the trace is printed, but gif_start
                    // still becomes 1, so init is not tried again this run.
                    try {
                        if (GifType.equals("ENCODING_TYPE_FAST")) {
                            gifEncoder.init(GifWidth_x, GifHeight_y, Gif_name, GifEncoder.EncodingType.ENCODING_TYPE_FAST);
                        } else if (GifType.equals("ENCODING_TYPE_NORMAL_LOW_MEMORY")) {
                            gifEncoder.init(GifWidth_x, GifHeight_y, Gif_name, GifEncoder.EncodingType.ENCODING_TYPE_NORMAL_LOW_MEMORY);
                        } else if (GifType.equals("ENCODING_TYPE_STABLE_HIGH_MEMORY")) {
                            gifEncoder.init(GifWidth_x, GifHeight_y, Gif_name, GifEncoder.EncodingType.ENCODING_TYPE_STABLE_HIGH_MEMORY);
                        }
                        gifEncoder.setDither(useDither);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }

                    try {

                        // 出力GIFのパスを記録する
                        String log_path = Environment.getExternalStorageDirectory() + "/DCIM/Fake/LastFile3.txt";
                        // SDカードの状態チェック
                        String state = Environment.getExternalStorageState();
                        // The old log is deleted first, so although the stream below appends, the
                        // file ends up holding just this run's GIF path when storage is mounted.
                        if (state.equals(Environment.MEDIA_MOUNTED)) {
                            // 書き込むファイル
                            File log_file = new File(log_path);
                            // 既にファイルが有れば削除
                            if (log_file.exists()) {
                                log_file.delete();
                            }
                        }


                        File file = new File(log_path);
                        // mkdir creates only the last folder level, which onCreate has already
                        // created when storage is mounted.
                        if (!file.getParentFile().exists()) {// フォルダがなければ作成
                            file.getParentFile().mkdir();
                        }

                        // Writes the GIF path as one UTF-8 line; any failure here is ignored and
                        // encoding goes on.
                        FileOutputStream fos = new FileOutputStream(file, true);
                        OutputStreamWriter osw = new OutputStreamWriter(fos, "UTF-8");
                        BufferedWriter bw = new BufferedWriter(osw);
                        bw.write(Gif_name + "\n");
                        bw.flush();
                        bw.close();
                        fos.close();



                    } catch (Exception err) {

                    }

                    gif_start = 1;
                }


                SharedPreferences SpeedsharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
                // Read on every step and passed as the delay for each encoded frame, defaulting to
                // 100.
                int GifSpeed =  SpeedsharedPreferences.getInt("delayMs",100);

                modePreferences = PreferenceManager.getDefaultSharedPreferences(this);
                GifClopMode = modePreferences.getInt("GifClop",2);

                int bW = bitmap.getWidth();
                int bH = bitmap.getHeight();


                // Landscape frames keep the central half of their width; portrait or square frames
                // keep the central half of their height, for example 480x854 becomes 480x427
                // starting at y 214.
                if( bW > bH ){
                    if( GifClopMode == 1 ){
                        bitmap = crop(bitmap,bW,bH,0.5f,0.5f);
                    }else{
                        bitmap = crop(bitmap,bW/2,bH,0.5f,1f);
                    }
                }else{
                    if( GifClopMode == 1 ){
                        bitmap = crop(bitmap,bW,bH,0.5f,0.5f);
                    }else{
                        bitmap = crop(bitmap,bW,bH/2,1f,0.5f);
                    }
                }





                // flip is compared with whole numbers because only 0 to 3 are ever assigned to it.
                if( flip == 0 ){
                    gifEncoder.encodeFrame( bitmap,GifSpeed);
                }else if( flip == 1 ){
                    gifEncoder.encodeFrame( BitmapUtil.flip(bitmap),GifSpeed);
                }else if( flip == 2 ){
                    gifEncoder.encodeFrame( BitmapUtil.flipHorizontal(bitmap),GifSpeed);
                }else if( flip == 3 ){
                    gifEncoder.encodeFrame( BitmapUtil.flipVertical(bitmap),GifSpeed);
                }


                // Frees the scaled and cropped bitmap before the next grab to limit memory use.
                bitmap.recycle();
                bitmap = null;
            }catch(Exception e){

            }


            // Counts every step, including those whose frame failed.
            FrameNo += 1;
        }

        // Called after the loop ends, once every step has been tried.
        mFrameGrabber.release2();
        // No encoder when no frame was grabbed (an empty range, or every frame failed).
        if (gifEncoder != null) {
            gifEncoder.close();
        }

    }

    /**
     * True when the whole string parses as a long: "05" passes and "0:" fails.
     * Long.parseLong(null) throws NumberFormatException, so null gives false too.
     */
    public boolean check(String str) {
        boolean ret = false;
        try {
            Long.parseLong(str);
            ret = true;
        } catch (NumberFormatException e) {
        }
        return ret;
    }


    /**
     * Shows a message with a single YES button that only closes the dialog.
     */
    private void showDialog(String err){
        new AlertDialog.Builder(this)
                .setMessage(err)
                .setNeutralButton("YES", new DialogInterface.OnClickListener(){
                    public void onClick(DialogInterface dialog, int whichButton){
                    }
                })
                .show();
    }


    /**
     * Center-crops src to about w x h. The scale covering both target sides is chosen, a w/scale
     * by h/scale source rectangle is centred at the given fractions and clamped inside src, then
     * scaled. A 1000x500 source with target 400x400 at 0.5 gives scale 0.8, a 500x500 region from
     * x 250, and a 400x400 result.
     */
    public static Bitmap crop(Bitmap src, int w, int h,
                              float horizontalCenterPercent, float verticalCenterPercent) {
        if (horizontalCenterPercent < 0 || horizontalCenterPercent > 1
                || verticalCenterPercent < 0 || verticalCenterPercent > 1) {
            throw new IllegalArgumentException("horizontalCenterPercent and verticalCenterPercent must be between 0.0f and 1.0f, inclusive.");
        }

        int srcWidth = src.getWidth();
        int srcHeight = src.getHeight();

        // 既にピッタリの場合はなにもしない
        if (w == srcWidth && h == srcHeight) {
            // Returns the same instance, not a copy, when no crop is needed.
            return src;
        }

        Matrix m = new Matrix();
        float scale = Math.max((float) w / srcWidth, (float) h / srcHeight);
        m.setScale(scale, scale);

        int srcCroppedW = Math.round(w / scale);
        int srcCroppedH = Math.round(h / scale);

        // srcCroppedW / 2 is integer division, so an odd width puts the centre half a pixel left.
        int srcX = (int) (srcWidth * horizontalCenterPercent - srcCroppedW / 2);
        int srcY = (int) (srcHeight * verticalCenterPercent - srcCroppedH / 2);

        // Keeps the rectangle inside src; a centre of 1f would overrun the edge and is pulled back
        // to srcWidth - srcCroppedW.
        srcX = Math.max(Math.min(srcX, srcWidth - srcCroppedW), 0);
        srcY = Math.max(Math.min(srcY, srcHeight - srcCroppedH), 0);

        return Bitmap.createBitmap(
                src, srcX, srcY, srcCroppedW, srcCroppedH, m, true);
    }

    /**
     * Builds DCIM/Fake/Gif/<yyyyMMdd-HHmmss>/HP_<same stamp>.gif from one Calendar reading, so the
     * folder and file names match. The folder is created only when storage is mounted, and the
     * path is returned either way.
     */
    private String Get_Save_Path(){
        Calendar calendar = Calendar.getInstance();
        String defult_path = Environment.getExternalStorageDirectory() + "/DCIM/Fake/Gif";
        // Calendar.MONTH starts at 0 and HOUR_OF_DAY is 24-hour, hence the +1 and the choice of
        // that field.
        String DateStr=String.format("%4d%02d%02d-%02d%02d%02d",
                calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH)+1,calendar.get(Calendar.DATE),calendar.get(Calendar.HOUR_OF_DAY),calendar.get(Calendar.MINUTE),calendar.get(Calendar.SECOND));
        String save_path = defult_path +"/"+ DateStr;
        String ffmpeg_link =save_path +"/"+"HP_"+ String.format("%4d%02d%02d-%02d%02d%02d",
                calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH)+1,calendar.get(Calendar.DATE),calendar.get(Calendar.HOUR_OF_DAY),calendar.get(Calendar.MINUTE),calendar.get(Calendar.SECOND))+".gif";

        String state = Environment.getExternalStorageState();
        try {
            if(state.equals(Environment.MEDIA_MOUNTED)){
                File fout = new File(save_path);
                if (!fout.exists()) {
                    fout.mkdirs();
                }
            }

            if(state.equals(Environment.MEDIA_MOUNTED)){
                File fout = new File(save_path);
                if (!fout.exists()) {
                    fout.mkdirs();
                }
            }
        } catch (Exception e) {
        }
        return ffmpeg_link;
    }
}
