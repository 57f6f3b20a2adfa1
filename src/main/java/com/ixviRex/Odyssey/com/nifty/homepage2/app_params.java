/*
 * Holds process-wide mutable statics that other classes read and write directly. Nothing guards
 * concurrent access, so each field simply holds its last write.
 */
package com.ixviRex.Odyssey.com.nifty.homepage2;

public class app_params {

	public static int CamAngle =1;

	public static boolean MuxerStart=false;          //エンコーダー用フラグ

	public static int shader_no=0; //グレースケール等の識別用

	public static int Rotation=0;   //  カメラビュー（プレビュー用)、録画用　画面の向き

	public static int camera_face=0;  //0:背面カメラ 1:前面カメラ

	/**
	 * A string flag compared as "1" or "0" rather than a boolean.
	 */
	public static String Rotation180="0";   // 映像の180度反転("1":on,"0":off)

	static boolean now_portrait = true;

	public static int d_x=0;   // 端末の左右傾斜
	public static int d_y=0;   // 端末の上下傾斜	



	public static String aspect_reset="";   //アスペクト比の変更


	public static int array_x=0;   // gamemodeのX
	public static int array_y=0;   // gamemodeのY

	
	public static float ValuesG=2.0f;   // 感度の設定値
	public static float ValuesH=2.2f;   // 感度の設定値

	
	
}
