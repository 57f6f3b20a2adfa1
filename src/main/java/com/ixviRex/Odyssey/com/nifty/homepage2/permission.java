/*
 * Shows a screen for five permissions the app needs: drawing over other apps, camera, external
 * storage writes, phone state and audio recording. There is one button for each permission that is
 * still missing, and each button starts a request for it. Runtime permissions answer through
 * onRequestPermissionsResult, and the overlay setting answers through onActivityResult. Both paths
 * call checkPermission, which re-reads all five states, sets each button's visibility and shows a
 * completion message once nothing is missing. The Back key and the back image button both start
 * MainActivity and finish this screen.
 */
package com.ixviRex.Odyssey.com.nifty.homepage2;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

public class permission extends Activity{
    /**
     * Each request passes its own code so the callbacks can tell which permission answered. The
     * overlay code goes to startActivityForResult and the others go to requestPermissions.
     */
    public int REQUEST_PHONE = 1000;
    public int REQUEST_CAMERA = 1001;
    public int REQUEST_SD = 1002;
    public int REQUEST_OVERLAY = 1003;
    public int REQUEST_AUDIO = 1004;
    /**
     * Written by checkPermission: it is 1 when all five checks pass and becomes 0 as soon as one
     * is missing.
     */
    public int permission_on=1;

    Button permission_Phone;
    Button permission_Camera;
    Button permission_SD;
    Button permission_OverLay;
    Button permission_Audio;
    TextView text_view;

    ImageButton back;


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean handled = false;

        if (event.getAction() == KeyEvent.ACTION_UP) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                    Intent intent = new Intent(permission.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                    break;
            }
        } else {
            handled= super.dispatchKeyEvent(event);
        }
        return handled;
    }

   @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView, because the framework
        // refuses feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.permission);


        //権限取得ボタン-----------------
        permission_Phone  = (Button)findViewById(R.id.Button04);
        // The layout ids do not follow the button order: Button04 is phone, Button02 camera,
        // Button03 storage, Button01 overlay and Button05 audio.
        permission_Camera = (Button)findViewById(R.id.Button02);
        permission_SD = (Button)findViewById(R.id.Button03);
        permission_OverLay = (Button)findViewById(R.id.Button01);
        permission_Audio = (Button)findViewById(R.id.Button05);

        text_view = (TextView)findViewById(R.id.textView1);


        // This call must come after the buttons and text view are looked up, because it sets their
        // visibility and text.
        checkPermission();

        //おまけ 戻るボタン
        back = (ImageButton) this.findViewById(R.id.ImageButton03);
        back.setOnClickListener( new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(permission.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });

        //権限追加ボタン
        permission_Phone.setOnClickListener( new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                permission_phone();
            }
        });

        permission_Camera.setOnClickListener( new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                permission_camera();
            }
        });

        permission_SD.setOnClickListener( new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                permission_strage();
            }
        });

        permission_OverLay.setOnClickListener( new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                app_overlay();
            }
        });

        permission_Audio.setOnClickListener( new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                permission_audio();
            }
        });




    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Drawing over other apps is granted in a system settings screen rather than a runtime
        // prompt, so its answer arrives here. The result code is not read; canDrawOverlays is
        // checked afresh instead.
        if (requestCode == REQUEST_OVERLAY) {
            checkPermission();
        }
    }
    /** ●権限を取得できなかった場合、その旨を伝える */
    public void PermisionDialog(){
        // The OK listener is empty, so pressing it only dismisses the dialog and the request
        // button stays visible for another try.
        new AlertDialog.Builder(this)
                .setMessage("権限の追加説明\nこのアプリでビデオ撮影するためには権限を許可する必要があります")

                .setNeutralButton("ok",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                            }
                        }
                )
                .show();
    }
    /** ●「権限なし」の場合:ユーザの判断を受け付ける。 */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // A request that the system cancels (for example when the screen is recreated during the
        // prompt) delivers no result at all: nothing was granted or refused.
        if (grantResults.length == 0) {
            return;
        }
        // Each request asks for a single permission, so only grantResults[0] is read. On a grant
        // the button is hidden and checkPermission re-evaluates all five, which also updates the
        // status text. On a refusal the explanation dialog is shown. REQUEST_OVERLAY never arrives
        // here because it is not a runtime permission.
        if(requestCode == REQUEST_PHONE){
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED){
                permission_Phone.setVisibility(View.INVISIBLE);
                checkPermission();
            } else {
                PermisionDialog();
            }
        }
        else if(requestCode ==REQUEST_CAMERA){
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED){
                permission_Camera.setVisibility(View.INVISIBLE);
                checkPermission();
            } else {
                PermisionDialog();
            }
        }
        else if(requestCode ==REQUEST_SD){
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED){
                permission_SD.setVisibility(View.INVISIBLE);
                checkPermission();
            } else {
                PermisionDialog();
            }
        }
        else if(requestCode ==REQUEST_AUDIO) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                permission_Audio.setVisibility(View.INVISIBLE);
                checkPermission();
            } else {
                PermisionDialog();
            }
        }
    }

    private void showLineNumber() {
    }

    /**
     * Targets API 23 because canDrawOverlays and checkSelfPermission exist from that level.
     */
    @TargetApi(23)
    public void checkPermission(){

        // Reset so the result reflects only this call. For example, with the camera missing the
        // flag ends at 0, and after the camera is granted the next call leaves it at 1.
        permission_on = 1;

        //**************************************OVELAY *********************
        if(!Settings.canDrawOverlays(this)){
            permission_OverLay.setVisibility(View.VISIBLE);
            permission_on = 0;
        }else{
            permission_OverLay.setVisibility(View.INVISIBLE);
        }

        //************************************* Camera ******************************
        if(checkSelfPermission("android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED){
            permission_Camera.setVisibility(View.VISIBLE);
            permission_on = 0;
        }else{
            permission_Camera.setVisibility(View.INVISIBLE);
        }


        //************************************* SD ******************************
        if(checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED){
            permission_SD.setVisibility(View.VISIBLE);
            permission_on = 0;
        }else{
            permission_SD.setVisibility(View.INVISIBLE);
        }

        //************************************* Phone ******************************
        if(checkSelfPermission("android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED){
            permission_Phone.setVisibility(View.VISIBLE);
            permission_on = 0;
        }else{
            permission_Phone.setVisibility(View.INVISIBLE);
        }

        //************************************* Audio ******************************
        if(checkSelfPermission("android.permission.RECORD_AUDIO") != PackageManager.PERMISSION_GRANTED){
            permission_Audio.setVisibility(View.VISIBLE);
            permission_on = 0;
        }else{
            permission_Audio.setVisibility(View.INVISIBLE);
        }

        // The text is set only here, so while any permission is missing the view keeps whatever it
        // already shows.
        if(permission_on==1){
            text_view.setText("権限は全て許可されました。無音ビデオカメラが使用出来ます");
        }

    }

    protected void onDestroy(){
        super.onDestroy();

    }

    @TargetApi(23)
    public void app_overlay(){
        // The "package:" URI opens the overlay settings page for this app only. When the
        // permission is already held, nothing is launched.
        if (!Settings.canDrawOverlays(this)) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, REQUEST_OVERLAY);
        }
    }


    @TargetApi(23)
    public void permission_strage(){
        // Each request method prompts only while its permission is missing, and the answer comes
        // back through onRequestPermissionsResult under its request code.
        if(checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},REQUEST_SD);
        }
    }


    @TargetApi(23)
    public void permission_phone(){
        if(checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED){
            requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE},REQUEST_PHONE);
        }
    }


    @TargetApi(23)
    public void permission_camera(){
        if(checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED){
            requestPermissions(new String[]{Manifest.permission.CAMERA},REQUEST_CAMERA);
        }
    }


    @TargetApi(23)
    public void permission_audio(){
                if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_AUDIO);
                }
    }






}
