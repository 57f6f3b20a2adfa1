/*
 * Home-screen widget provider that, on each update, shows the app icon in the widget's image view
 * and makes a tap open WidgetActivity. One RemoteViews is built and pushed to every widget id
 * passed in.
 */
package com.ixviRex.Odyssey.com.nifty.homepage2;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.preference.PreferenceManager;
import android.widget.RemoteViews;

public class AppWidgetFrameCamera extends AppWidgetProvider {

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {


    int CellNo_x = 5;
    int CellNo_y = 5;


	    // ウィジェットのレイアウトを構成
	    RemoteViews views = new RemoteViews(context.getPackageName(),
	                                       R.layout.widget_frame_camera);


	// Bitmapオブジェクトを生成
	         Bitmap bitmap = Bitmap.createBitmap(CellNo_x * 24,
	        		 CellNo_y * 16,
			                 Bitmap.Config.ARGB_8888);

	         // The canvas wraps a bitmap of 5 cells times 24 by 5 cells times 16, that is 120 by
	         // 80 ARGB_8888 pixels.
	         Canvas canvas = new Canvas(bitmap); //ビットマップ1

	         // テキストのPaintオブジェクトを用意
	         Paint text_paint = new Paint();
	         text_paint.setAntiAlias(true);
	         text_paint.setARGB(180, 255, 255, 255);
	         text_paint.setTextSize(20);

	         // The later size wins, so the paint ends at 15.
	         text_paint.setTextSize(15);

	         
	         Resources res = context.getResources();

	         // 設定値を読み込む(値は使われない)
	 		SharedPreferences PrefMainDraw2 =
		         PreferenceManager.getDefaultSharedPreferences(context);
			int Atankey1 = 10;
			// Falls back to 10 when widgeticon_key4 has never been stored.
			Atankey1= PrefMainDraw2.getInt("widgeticon_key4", Atankey1);
			

	         Bitmap src = BitmapFactory.decodeResource
	              (res, R.drawable.icon);


	         views.setImageViewBitmap(R.id.imageView, src);


	    // タップでWidgetActivityを起動する
		    Intent intentSub = new Intent(context,
		    		WidgetActivity.class);

	    // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent across updates,
	    // refreshing its extras rather than creating another.
	    PendingIntent pendingSub =
	        PendingIntent.getActivity(context,0,intentSub,
	                                 PendingIntent.FLAG_UPDATE_CURRENT);

	    views.setOnClickPendingIntent(R.id.imageView, pendingSub);


	    // AppWidgetManagerのメソッドupdateAppWidgetでウィジェットを更新
	  	appWidgetManager.updateAppWidget(appWidgetIds , views);


	}

	}
