/*
 * Copies the file whose path is stored in a text file under DCIM/Fake into a folder the user picks
 * in the system document-tree picker, then registers the copy with the media store. onCreate
 * launches the picker at once. onActivityResult keeps the chosen tree, reads the source path,
 * creates the destination document and starts MargeTask. The task copies the bytes off the main
 * thread and reports failure through save_error, which onPostExecute reads on the main thread
 * before showing a toast and finishing. The fields treeUri, pickedDir, newFile and Pathstr carry
 * state from the picker result into the task.
 */
package com.ixviRex.Odyssey.com.nifty.homepage2;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.preference.PreferenceManager;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.provider.DocumentFile;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.Date;

public class save_external_sd extends Activity{


    /**
     * Set in onActivityResult and read by MargeTask: the granted tree, its DocumentFile, the
     * created destination document and the source file path.
     */
    Uri treeUri;
    DocumentFile pickedDir;
    DocumentFile newFile;

    String Pathstr;

    MargeTask copyTask;

    /**
     * Passed with the picker intent. onActivityResult does not compare it and acts on any
     * RESULT_OK result.
     */
    int ACTION_MANAGE_SDCARD_REQUEST_CODE = 3000;
    /**
     * A failure to open either side or during the byte copy sets this to 1. onPostExecute reads it
     * and resets it to 0.
     */
    int save_error = 0;


    @TargetApi(21)
    public void requestSdcardAccessPermission() {
        final Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        // ACTION_OPEN_DOCUMENT_TREE lets the user choose a directory, and its URI returns in
        // onActivityResult.
        startActivityForResult(intent, ACTION_MANAGE_SDCARD_REQUEST_CODE);
    }
    @TargetApi(21)
    public void onActivityResult(final int requestCode, final int resultCode,
                                 final Intent resultData) {

        // A cancelled picker, or any result other than RESULT_OK, does nothing here and leaves the
        // activity open.
        if (resultCode == Activity.RESULT_OK) {

            treeUri = resultData.getData();

            pickedDir = DocumentFile.fromTreeUri(save_external_sd.this,treeUri);

            // Keeps read and write access to the chosen tree after this activity and process end,
            // as the Storage Access Framework allows.
            getContentResolver().takePersistableUriPermission(
                    treeUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            Pathstr = null;

            //パスが空の場合は保存しないようにする
            try {

                File srcfile = new File(Environment.getExternalStorageDirectory()+"/DCIM/Fake/LastFile.txt");
                BufferedReader br = new BufferedReader(new FileReader(srcfile));
                // Only the first line is used as the source path. An empty file gives null, which
                // leads to the no-data toast below. A missing or unreadable file is caught, shows
                // the toast and finishes the activity.
                Pathstr = br.readLine();
                br.close();

            }catch(Exception e) {
                System.out.println(e);
                Toast toast = Toast.makeText(save_external_sd.this, "撮影データがありません",Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                finish();
            }

           //パスが空じゃなかった場合は
            if(Pathstr!=null){
                    Date mDate = new Date();
                    Calendar mCal = Calendar.getInstance();
                    // Calendar months are zero-based, hence the +1. %02d pads each field, so a
                    // month index of 2 and a minute of 7 become "03" and "07", giving a stamp
                    // shaped yyyyMMdd-HHmmss.
                    String AfterDate = String.format("%4d%02d%02d-%02d%02d%02d",
                            mCal.get(Calendar.YEAR), mCal.get(Calendar.MONTH) + 1, mCal.get(Calendar.DAY_OF_MONTH),
                            mCal.get(Calendar.HOUR_OF_DAY), mCal.get(Calendar.MINUTE), mCal.get(Calendar.SECOND));

                    File srcfile = new File(Pathstr);
                    // No separator follows the stamp, so a source named a.mp4 becomes "copy_" +
                    // stamp + "a.mp4".
                    String SrcName = "copy_" + AfterDate + srcfile.getName();

                    // Creates an empty destination document in the picked directory. MargeTask
                    // later writes into it through its URI.
                    newFile = pickedDir.createFile("video/avc", SrcName);
                    copyTask = new MargeTask();
                    copyTask.execute();
                }else{
                    Toast toast = Toast.makeText(save_external_sd.this, "撮影データがありません",Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }

           }
    }

    public String mime( String ext ){
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
    }

    public class MargeTask extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(Void... arg0) {
            //実処理本体
            try {

                // Opening and closing an output stream touches the new document first; the byte
                // copy then reopens it as a file descriptor in write mode.
                FileInputStream inputStream = null;
                // 出力先ファイルを作成する
                OutputStream out = getContentResolver().openOutputStream(newFile.getUri());
                out.close();
                inputStream = new FileInputStream(Pathstr);

                // 出力先を書き込み用に開いてコピー
                ParcelFileDescriptor opfd = getContentResolver().openFileDescriptor(newFile.getUri(), "w");

                save_error = 0;
                // try-with-resources closes the descriptor and both buffered streams even when the
                // copy fails. An IOException here, or any exception while opening either side,
                // sets save_error to 1.
                try (ParcelFileDescriptor pfd = opfd;
                     BufferedInputStream bis = new BufferedInputStream(inputStream);
                     BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(opfd.getFileDescriptor()))) {
                    // Copies in 8 KB chunks, writing exactly the i bytes each read returned, until
                    // read signals end of stream with -1.
                    byte[] b = new byte[8192];
                    int i;
                    long writed = 0;

                    while ((i = bis.read(b)) != -1) {
                        bos.write(b, 0, i);
                        writed += i;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    save_error = 1;
                }
            }catch (Exception e) {
                e.printStackTrace();
                save_error = 1;
            }
            // The returned string is passed to onPostExecute, which does not use it.
            return "Thread Samples";

        }
        @Override
        protected void onPostExecute(String result) {
            // Runs on the main thread after the copy. On success it registers the copy in
            // MediaStore so media apps can list it. Either outcome shows a toast, and the activity
            // then finishes.
            if(save_error==1) {
                Toast toast = Toast.makeText(save_external_sd.this, "転送に失敗しました。2GB未満のみ転送出来ます.\n再起動が必要かもしれません",Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }else{

                try {
                    Uri uri = newFile.getUri();
                    ContentValues values = new ContentValues();

                    values.put(MediaStore.Video.Media.TITLE, uri.getLastPathSegment());
                    values.put(MediaStore.Video.Media.DISPLAY_NAME,uri.getLastPathSegment());

                    // The MIME type is looked up from the extension through Android's MimeTypeMap.
                    values.put(MediaStore.Video.Media.MIME_TYPE,mime("mpeg4"));
                    // The copy's file path: a storage document's id is "<volume>:<path>", the
                    // volume "primary" being the built-in storage and any other mounted under /storage.
                    String[] doc = DocumentsContract.getDocumentId(uri).split(":", 2);
                    // For example, the id "primary:DCIM/a.mp4" gives the external storage root +
                    // "/DCIM/a.mp4", while "ABCD-1234:Movies/a.mp4" gives
                    // "/storage/ABCD-1234/Movies/a.mp4".
                    values.put(MediaStore.Video.Media.DATA,("primary".equals(doc[0]) ? Environment.getExternalStorageDirectory().getPath() : "/storage/" + doc[0]) + "/" + doc[1]);

                    ContentResolver contentResolver = getContentResolver();
                    contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);

                    Toast toast = Toast.makeText(save_external_sd.this, "外部SDにコピーしました",Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();

                }catch (Exception e) {
                    Toast toast = Toast.makeText(save_external_sd.this, "メディア登録に失敗しました\nコピーが不完全かもしれません",Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }

            }
            // Cleared before finishing so that a later run starts from 0.
            save_error = 0;
            finish();
        }
    }



    //ファイルのコピーを開始
    public void copyTransfer(String srcstr,Uri dst){
        InputStream fileInputStream = null;
        fileInputStream = openStream(srcstr);
        try{
         InputStream fInputStream =  openStream(srcstr);
         copyFileUsingFileInputStreamByByteExternal(fInputStream, dst);
        }catch (IOException e){
            e.printStackTrace();
        }

    }

    //FileInputStreamを返す
    private static InputStream openStream(final String path) {
        // Returns null when the file cannot be opened; the exception is only printed.
        InputStream fis = null;
        try {
            fis = new FileInputStream(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return fis;
    }

        /**
         * Copies one byte per read and write call until end of stream, and returns the elapsed
         * milliseconds. Both streams are closed in the finally block whatever happens. Open and
         * read failures are printed and rethrown to the caller.
         */
        public long copyFileUsingFileInputStreamByByteExternal(final InputStream src,
                                                               final Uri dst)
                throws IOException {
            Date date1 = null;
            Date date2 = null;
            InputStream inStream = null;
            OutputStream outStream = null;

            try {
                // 入出力ストリームを開く
                inStream = src;
                date1 = new Date();
                try {
                    outStream = getContentResolver().openOutputStream(dst);

                    // 一バイトづつ読んで書き込む
                    for (; ; ) {
                        final int data = inStream.read();
                        if (data == -1) {
                            break;
                        }
                        outStream.write(data);
                    }

                    date2 = new Date();
                } catch (final FileNotFoundException ex) {
                    ex.printStackTrace();
                    throw ex;
                } catch (final IOException ex) {
                    ex.printStackTrace();
                    throw ex;
                }
            } finally {
                // 入出力ストリームを閉じる
                close(inStream);
                close(outStream);
            }

            return date2.getTime() - date1.getTime();
        }

        // 入出力ストリームを閉じる
        private static void close(final Closeable closable) {
            // Null streams are skipped and close failures are only printed, so a failure closing
            // one stream does not stop the other from being closed.
            if (null != closable) {
                try {
                    closable.close();
                } catch (final IOException ex) {
                    ex.printStackTrace();
                }
            }
        }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Fixed to portrait, so rotating the device does not recreate the activity.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(R.layout.sd_copy);

        // The picker opens as soon as the activity is created, and everything after it depends on
        // the picker's result.
        requestSdcardAccessPermission();

        SharedPreferences data = PreferenceManager.getDefaultSharedPreferences(this);
        String savedPath = data.getString("treeUri",null);

        }

}
