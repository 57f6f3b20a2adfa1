package com.ixviRex.Odyssey.com.nifty.homepage2;

/**
 * R file for the <code>com.ixviRex.Odyssey.com.nifty.homepage2</code> package.
 * <p>
 * This is an automatically generated file.
 * 
 */
public final class R {
	public static final class anim {
		/**
		 *          <code>@anim/alpha_close_enter</code>
		 *          <code>@anim/alpha_close_exit</code>
		 *          <code>@anim/alpha_open_enter</code>
		 *          <code>@anim/alpha_open_exit</code>
		 *          <code>@anim/disappear</code>
		 *          <code>@anim/grow_from_bottom</code>
		 *          <code>@anim/grow_from_bottomleft_to_topright</code>
		 *          <code>@anim/grow_from_bottomright_to_topleft</code>
		 *          <code>@anim/grow_from_top</code>
		 *          <code>@anim/grow_from_topleft_to_bottomright</code>
		 *          <code>@anim/grow_from_topright_to_bottomleft</code>
		 *          <code>@anim/pump_bottom</code>
		 *          <code>@anim/pump_top</code>
		 *          <code>@anim/rail</code>
		 *          <code>@anim/shrink_from_bottom</code>
		 *          <code>@anim/shrink_from_bottomleft_to_topright</code>
		 *          <code>@anim/shrink_from_bottomright_to_topleft</code>
		 *          <code>@anim/shrink_from_top</code>
		 *          <code>@anim/shrink_from_topleft_to_bottomright</code>
		 *          <code>@anim/shrink_from_topright_to_bottomleft</code>
		 *          <code>@anim/slide_in_left</code>
		 *          <code>@anim/slide_in_right</code>
		 *          <code>@anim/slide_left</code>
		 *          <code>@anim/slide_out_left</code>
		 *          <code>@anim/slide_out_right</code>
		 *          <code>@anim/slide_right</code>
		 */
		public static final int alpha_close_enter=0x7f040000;
		public static final int alpha_close_exit=0x7f040001;
		public static final int alpha_open_enter=0x7f040002;
		public static final int alpha_open_exit=0x7f040003;
		public static final int disappear=0x7f040004;
		public static final int grow_from_bottom=0x7f040005;
		public static final int grow_from_bottomleft_to_topright=0x7f040006;
		public static final int grow_from_bottomright_to_topleft=0x7f040007;
		public static final int grow_from_top=0x7f040008;
		public static final int grow_from_topleft_to_bottomright=0x7f040009;
		public static final int grow_from_topright_to_bottomleft=0x7f04000a;
		public static final int pump_bottom=0x7f04000b;
		public static final int pump_top=0x7f04000c;
		public static final int rail=0x7f04000d;
		public static final int shrink_from_bottom=0x7f04000e;
		public static final int shrink_from_bottomleft_to_topright=0x7f04000f;
		public static final int shrink_from_bottomright_to_topleft=0x7f040010;
		public static final int shrink_from_top=0x7f040011;
		public static final int shrink_from_topleft_to_bottomright=0x7f040012;
		public static final int shrink_from_topright_to_bottomleft=0x7f040013;
		public static final int slide_in_left=0x7f040014;
		public static final int slide_in_right=0x7f040015;
		public static final int slide_left=0x7f040016;
		public static final int slide_out_left=0x7f040017;
		public static final int slide_out_right=0x7f040018;
		public static final int slide_right=0x7f040019;
	}
	public static final class array {
		/**
		 *          <code>@array/ANTIBANDING</code>
		 *          <code>@array/ANTIBANDINGValues</code>
		 *          <code>@array/AspectBack</code>
		 *          <code>@array/AspectBackValues</code>
		 *          <code>@array/AspectFlont</code>
		 *          <code>@array/AspectFlontValues</code>
		 *          <code>@array/AutoBit</code>
		 *          <code>@array/AutoBitValues</code>
		 *          <code>@array/AutoStart</code>
		 *          <code>@array/AutoStart_values</code>
		 *          <code>@array/Bitrate</code>
		 *          <code>@array/BitrateValue</code>
		 *          <code>@array/Bunkatu</code>
		 *          <code>@array/BunkatuValue</code>
		 *          <code>@array/BunkatuWait</code>
		 *          <code>@array/BunkatuWaitValue</code>
		 *          <code>@array/BurstNo</code>
		 *          <code>@array/BurstNovalues</code>
		 *          <code>@array/CameraFace</code>
		 *          <code>@array/CameraFaceMode</code>
		 *          <code>@array/CameraFaceModeValues</code>
		 *          <code>@array/CameraFaceValue</code>
		 *          <code>@array/CameraFaceVisible</code>
		 *          <code>@array/CameraFaceVisibleValue</code>
		 *          <code>@array/ClosePosition</code>
		 *          <code>@array/ClosePositionValue</code>
		 *          <code>@array/Codec</code>
		 *          <code>@array/Codec2</code>
		 *          <code>@array/Codec2Values</code>
		 *          <code>@array/CodecValues</code>
		 *          <code>@array/CpuSet</code>
		 *          <code>@array/CpuSetvalues</code>
		 *          <code>@array/Dack</code>
		 *          <code>@array/DackValue</code>
		 *          <code>@array/DirectEnd</code>
		 *          <code>@array/DirectEndValues</code>
		 *          <code>@array/DirectStart</code>
		 *          <code>@array/DirectStartValues</code>
		 *          <code>@array/ExposeVisible</code>
		 *          <code>@array/ExposeVisibleValue</code>
		 *          <code>@array/Fifo</code>
		 *          <code>@array/Fifo2</code>
		 *          <code>@array/FifoValues</code>
		 *          <code>@array/FifoValues2</code>
		 *          <code>@array/GoogleOk</code>
		 *          <code>@array/GoogleOkValues</code>
		 *          <code>@array/IconDisable</code>
		 *          <code>@array/IconDisableValues</code>
		 *          <code>@array/Iframe</code>
		 *          <code>@array/IframeValues</code>
		 *          <code>@array/Japanese</code>
		 *          <code>@array/JapaneseValue</code>
		 *          <code>@array/MicInput</code>
		 *          <code>@array/MicInputvalues</code>
		 *          <code>@array/MicSelect</code>
		 *          <code>@array/MicSelectValues</code>
		 *          <code>@array/MotionWait</code>
		 *          <code>@array/MotionWaitvalues</code>
		 *          <code>@array/MovingDetect</code>
		 *          <code>@array/MovingDetectValue</code>
		 *          <code>@array/Notify</code>
		 *          <code>@array/NotifyValue</code>
		 *          <code>@array/RecHideMode</code>
		 *          <code>@array/RecHideModeValues</code>
		 *          <code>@array/RecPosition</code>
		 *          <code>@array/RecPositionValue</code>
		 *          <code>@array/RecTimeText</code>
		 *          <code>@array/RecTimeTextValues</code>
		 *          <code>@array/Screen</code>
		 *          <code>@array/ScreenValue</code>
		 *          <code>@array/SelectPlayer</code>
		 *          <code>@array/SelectPlayerValue</code>
		 *          <code>@array/ShotMode</code>
		 *          <code>@array/ShotModevalues</code>
		 *          <code>@array/TakePicture</code>
		 *          <code>@array/TakePictureValues</code>
		 *          <code>@array/VOICE</code>
		 *          <code>@array/VOICE_values</code>
		 *          <code>@array/VideoFormat</code>
		 *          <code>@array/VideoFormatValue</code>
		 *          <code>@array/VideoFormatValues</code>
		 *          <code>@array/VideoFormatVisible</code>
		 *          <code>@array/VideoFrameRateValue</code>
		 *          <code>@array/VideoFrameRateVisible</code>
		 *          <code>@array/VideoSet</code>
		 *          <code>@array/VideoSetvalues</code>
		 *          <code>@array/VoiceSampleRateValue</code>
		 *          <code>@array/VoiceSampleRateVisible</code>
		 *          <code>@array/WindCameraIniSizeValue</code>
		 *          <code>@array/WindCameraIniSizeVisible</code>
		 *          <code>@array/camera_filter_names</code>
		 *          <code>@array/list_CAM_SIZE</code>
		 *          <code>@array/list_CAM_SIZEvalues</code>
		 *          <code>@array/list_FILTER</code>
		 *          <code>@array/list_FILTERvalues</code>
		 *          <code>@array/list_FLUSH</code>
		 *          <code>@array/list_FLUSHvalues</code>
		 *          <code>@array/list_QUO</code>
		 *          <code>@array/list_QUOvalues</code>
		 *          <code>@array/list_SCINE</code>
		 *          <code>@array/list_SCINEvalues</code>
		 *          <code>@array/list_VIEWSIZE3</code>
		 *          <code>@array/list_VIEWSIZEvalues3</code>
		 *          <code>@array/list_WHITE</code>
		 *          <code>@array/list_WHITEvalues</code>
		 *          <code>@array/list_focus</code>
		 *          <code>@array/list_focusvalues</code>
		 */
		public static final int ANTIBANDING=0x7f0a0052;
		public static final int ANTIBANDINGValues=0x7f0a0053;
		public static final int AspectBack=0x7f0a0046;
		public static final int AspectBackValues=0x7f0a0047;
		public static final int AspectFlont=0x7f0a0048;
		public static final int AspectFlontValues=0x7f0a0049;
		public static final int AutoBit=0x7f0a0060;
		public static final int AutoBitValues=0x7f0a0061;
		public static final int AutoStart=0x7f0a0068;
		public static final int AutoStart_values=0x7f0a0069;
		public static final int Bitrate=0x7f0a0022;
		public static final int BitrateValue=0x7f0a0023;
		public static final int Bunkatu=0x7f0a0026;
		public static final int BunkatuValue=0x7f0a0027;
		public static final int BunkatuWait=0x7f0a0028;
		public static final int BunkatuWaitValue=0x7f0a0029;
		public static final int BurstNo=0x7f0a0000;
		public static final int BurstNovalues=0x7f0a0001;
		public static final int CameraFace=0x7f0a002c;
		public static final int CameraFaceMode=0x7f0a0066;
		public static final int CameraFaceModeValues=0x7f0a0067;
		public static final int CameraFaceValue=0x7f0a002d;
		public static final int CameraFaceVisible=0x7f0a0036;
		public static final int CameraFaceVisibleValue=0x7f0a0037;
		public static final int ClosePosition=0x7f0a0032;
		public static final int ClosePositionValue=0x7f0a0033;
		public static final int Codec=0x7f0a0054;
		public static final int Codec2=0x7f0a0056;
		public static final int Codec2Values=0x7f0a0057;
		public static final int CodecValues=0x7f0a0055;
		public static final int CpuSet=0x7f0a0018;
		public static final int CpuSetvalues=0x7f0a0019;
		public static final int Dack=0x7f0a0020;
		public static final int DackValue=0x7f0a0021;
		public static final int DirectEnd=0x7f0a005a;
		public static final int DirectEndValues=0x7f0a005b;
		public static final int DirectStart=0x7f0a005c;
		public static final int DirectStartValues=0x7f0a005d;
		public static final int ExposeVisible=0x7f0a0034;
		public static final int ExposeVisibleValue=0x7f0a0035;
		public static final int Fifo=0x7f0a0050;
		public static final int Fifo2=0x7f0a0042;
		public static final int FifoValues=0x7f0a0051;
		public static final int FifoValues2=0x7f0a0043;
		public static final int GoogleOk=0x7f0a004e;
		public static final int GoogleOkValues=0x7f0a004f;
		public static final int IconDisable=0x7f0a004a;
		public static final int IconDisableValues=0x7f0a004b;
		public static final int Iframe=0x7f0a0044;
		public static final int IframeValues=0x7f0a0045;
		public static final int Japanese=0x7f0a0024;
		public static final int JapaneseValue=0x7f0a0025;
		public static final int MicInput=0x7f0a0064;
		public static final int MicInputvalues=0x7f0a0065;
		public static final int MicSelect=0x7f0a005e;
		public static final int MicSelectValues=0x7f0a005f;
		public static final int MotionWait=0x7f0a0040;
		public static final int MotionWaitvalues=0x7f0a0041;
		public static final int MovingDetect=0x7f0a002e;
		public static final int MovingDetectValue=0x7f0a002f;
		public static final int Notify=0x7f0a001c;
		public static final int NotifyValue=0x7f0a001d;
		public static final int RecHideMode=0x7f0a0058;
		public static final int RecHideModeValues=0x7f0a0059;
		public static final int RecPosition=0x7f0a0030;
		public static final int RecPositionValue=0x7f0a0031;
		public static final int RecTimeText=0x7f0a004c;
		public static final int RecTimeTextValues=0x7f0a004d;
		public static final int Screen=0x7f0a001e;
		public static final int ScreenValue=0x7f0a001f;
		public static final int SelectPlayer=0x7f0a002a;
		public static final int SelectPlayerValue=0x7f0a002b;
		public static final int ShotMode=0x7f0a0002;
		public static final int ShotModevalues=0x7f0a0003;
		public static final int TakePicture=0x7f0a0062;
		public static final int TakePictureValues=0x7f0a0063;
		public static final int VOICE=0x7f0a0004;
		public static final int VOICE_values=0x7f0a0005;
		public static final int VideoFormat=0x7f0a001a;
		public static final int VideoFormatValue=0x7f0a003d;
		public static final int VideoFormatValues=0x7f0a001b;
		public static final int VideoFormatVisible=0x7f0a003c;
		public static final int VideoFrameRateValue=0x7f0a0039;
		public static final int VideoFrameRateVisible=0x7f0a0038;
		public static final int VideoSet=0x7f0a0016;
		public static final int VideoSetvalues=0x7f0a0017;
		public static final int VoiceSampleRateValue=0x7f0a003b;
		public static final int VoiceSampleRateVisible=0x7f0a003a;
		public static final int WindCameraIniSizeValue=0x7f0a003f;
		public static final int WindCameraIniSizeVisible=0x7f0a003e;
		public static final int camera_filter_names=0x7f0a006a;
		public static final int list_CAM_SIZE=0x7f0a0006;
		public static final int list_CAM_SIZEvalues=0x7f0a0007;
		public static final int list_FILTER=0x7f0a000a;
		public static final int list_FILTERvalues=0x7f0a000b;
		public static final int list_FLUSH=0x7f0a000c;
		public static final int list_FLUSHvalues=0x7f0a000d;
		public static final int list_QUO=0x7f0a0008;
		public static final int list_QUOvalues=0x7f0a0009;
		public static final int list_SCINE=0x7f0a0010;
		public static final int list_SCINEvalues=0x7f0a0011;
		public static final int list_VIEWSIZE3=0x7f0a0014;
		public static final int list_VIEWSIZEvalues3=0x7f0a0015;
		public static final int list_WHITE=0x7f0a0012;
		public static final int list_WHITEvalues=0x7f0a0013;
		public static final int list_focus=0x7f0a000e;
		public static final int list_focusvalues=0x7f0a000f;
	}
	public static final class attr {
		public static final int accuracy=0x7f010047;
		public static final int adjustPositionMultiplier=0x7f01002c;
		public static final int adjustPositionThreshold=0x7f01002b;
		public static final int alignAnimationTime=0x7f010035;
		public static final int alphaColor=0x7f010045;
		public static final int alphaFactor=0x7f010041;
		public static final int barColor=0x7f010016;
		public static final int barWeight=0x7f010015;
		public static final int cardBackgroundColor=0x7f010000;
		public static final int cardCornerRadius=0x7f010001;
		public static final int cardElevation=0x7f010002;
		public static final int cardMaxElevation=0x7f010003;
		public static final int cardPreventCornerOverlap=0x7f010005;
		public static final int cardUseCompatPadding=0x7f010004;
		public static final int circlePathRadius=0x7f01002f;
		public static final int circlePathRadiusInMatrixSpace=0x7f010030;
		public static final int circularProgressBarStyle=0x7f010025;
		public static final int connectingLineColor=0x7f010018;
		public static final int connectingLineWeight=0x7f010017;
		public static final int contentPadding=0x7f010006;
		public static final int contentPaddingBottom=0x7f01000a;
		public static final int contentPaddingLeft=0x7f010007;
		public static final int contentPaddingRight=0x7f010008;
		public static final int contentPaddingTop=0x7f010009;
		public static final int coverHeight=0x7f010027;
		public static final int coverWidth=0x7f010026;
		public static final int deviceSpecificPixelSize=0x7f01003b;
		public static final int gravityFactor=0x7f010043;
		public static final int gridMode=0x7f01003a;
		public static final int listRadius=0x7f010044;
		public static final int listSpacing=0x7f01003d;
		public static final int marker_progress=0x7f010020;
		public static final int marker_visible=0x7f010024;
		public static final int maxRotationAngle=0x7f01002d;
		public static final int maxScaleFactor=0x7f01002e;
		public static final int min=0x7f010048;
		public static final int progress=0x7f01001f;
		public static final int progress_background_color=0x7f010022;
		public static final int progress_color=0x7f010021;
		public static final int reflectionBackroundColor=0x7f010038;
		public static final int reflectionGap=0x7f010032;
		public static final int reflectionHeight=0x7f010031;
		public static final int reflectionOpacity=0x7f010033;
		public static final int rotateFactor=0x7f01003f;
		public static final int rotateLimit=0x7f010040;
		public static final int rotationThreshold=0x7f010029;
		public static final int scaleFactor=0x7f010042;
		public static final int scalingThreshold=0x7f01002a;
		public static final int seekBarRotation=0x7f01000b;
		public static final int selectedSpacing=0x7f01003e;
		public static final int shader=0x7f010046;
		public static final int shouldRepeat=0x7f010039;
		public static final int spacing=0x7f010028;
		public static final int sriv_border_color=0x7f010011;
		public static final int sriv_border_width=0x7f010010;
		public static final int sriv_left_bottom_corner_radius=0x7f01000e;
		public static final int sriv_left_top_corner_radius=0x7f01000c;
		public static final int sriv_oval=0x7f010012;
		public static final int sriv_right_bottom_corner_radius=0x7f01000f;
		public static final int sriv_right_top_corner_radius=0x7f01000d;
		public static final int stroke_width=0x7f01001e;
		public static final int thumbColorNormal=0x7f01001c;
		public static final int thumbColorPressed=0x7f01001d;
		public static final int thumbImageNormal=0x7f01001a;
		public static final int thumbImagePressed=0x7f01001b;
		public static final int thumbRadius=0x7f010019;
		public static final int thumb_visible=0x7f010023;
		public static final int tickCount=0x7f010013;
		public static final int tickHeight=0x7f010014;
		public static final int tunningWidgetSize=0x7f010034;
		public static final int verticalPaddingBottom=0x7f010037;
		public static final int verticalPaddingTop=0x7f010036;
		public static final int visibleIndex=0x7f01003c;
	}
	public static final class color {
		public static final int cardview_dark_background=0x7f070001;
		public static final int cardview_light_background=0x7f070000;
		public static final int cardview_shadow_end_color=0x7f070003;
		public static final int cardview_shadow_start_color=0x7f070002;
	}
	public static final class dimen {
		public static final int activity_horizontal_margin=0x7f080003;
		public static final int activity_vertical_margin=0x7f080004;
		public static final int button_elevation_material=0x7f08000b;
		public static final int button_pressed_z_material=0x7f08000c;
		public static final int cardview_compat_inset_shadow=0x7f080002;
		public static final int cardview_default_elevation=0x7f080001;
		public static final int cardview_default_radius=0x7f080000;
		public static final int dp_l=0x7f08000a;
		public static final int dp_m=0x7f080009;
		public static final int dp_s=0x7f080008;
		public static final int sp_l=0x7f080007;
		public static final int sp_m=0x7f080006;
		public static final int sp_s=0x7f080005;
	}
	public static final class drawable {
		public static final int a_set=0x7f020000;
		public static final int action_flush=0x7f020001;
		public static final int action_focus=0x7f020002;
		public static final int action_fx=0x7f020003;
		public static final int action_item_btn=0x7f020004;
		public static final int action_item_selected=0x7f020005;
		public static final int action_scine=0x7f020006;
		public static final int action_white=0x7f020007;
		public static final int ae=0x7f020008;
		public static final int ae68=0x7f020009;
		public static final int alice_wnderlamd=0x7f02000a;
		public static final int app_icon=0x7f02000b;
		public static final int area_spot68=0x7f02000c;
		public static final int arrow_down=0x7f02000d;
		public static final int arrow_up=0x7f02000e;
		public static final int aspect=0x7f02000f;
		public static final int august_march=0x7f020010;
		public static final int auto_focus=0x7f020011;
		public static final int b_set=0x7f020012;
		public static final int back_view4=0x7f020013;
		public static final int back_view5=0x7f020014;
		public static final int bakusoku=0x7f020015;
		public static final int bg_dialog=0x7f020016;
		public static final int bg_dialog2=0x7f020017;
		public static final int bg_dialog3=0x7f020018;
		public static final int bg_dialog_title=0x7f020019;
		public static final int bg_title=0x7f02001a;
		public static final int bibit=0x7f02001b;
		public static final int bintage=0x7f02001c;
		public static final int bitrate=0x7f02001d;
		public static final int black=0x7f02001e;
		public static final int black_hole=0x7f02001f;
		public static final int black_mat=0x7f020020;
		public static final int black_mat2_cray=0x7f020021;
		public static final int black_mat3=0x7f020022;
		public static final int black_mat4=0x7f020023;
		public static final int black_widget_skin=0x7f020024;
		public static final int blackout_icon=0x7f020025;
		public static final int blackout_stop=0x7f020026;
		public static final int blue_filter=0x7f020027;
		public static final int blue_filter_icon=0x7f020028;
		public static final int bluefilter1=0x7f020029;
		public static final int bluefilter2=0x7f02002a;
		public static final int bluefilter3=0x7f02002b;
		public static final int bluefilter4=0x7f02002c;
		public static final int bluefilter5=0x7f02002d;
		public static final int blueprogress_land=0x7f02002e;
		public static final int body_frame=0x7f02002f;
		public static final int body_frame2=0x7f020030;
		public static final int body_wide_frame=0x7f020031;
		public static final int body_wide_frame2=0x7f020032;
		public static final int breach_hdr=0x7f020033;
		public static final int brown_filter=0x7f020034;
		public static final int brown_filter_icon=0x7f020035;
		public static final int bt_dialog_close=0x7f020036;
		public static final int bt_dialog_close2=0x7f020037;
		public static final int bt_dialog_positive=0x7f020038;
		public static final int btn_check_buttonless_off=0x7f020039;
		public static final int btn_check_off_disabled_focused_holo_dark=0x7f02003a;
		public static final int btn_check_on=0x7f02003b;
		public static final int btn_check_on_holo=0x7f02003c;
		public static final int btn_check_on_holo_dark=0x7f02003d;
		public static final int btn_close_normal=0x7f02003e;
		public static final int btn_dialog_disable=0x7f02003f;
		public static final int btn_radio_off_pressed_holo_light=0x7f020040;
		public static final int btn_radio_on_pressed=0x7f020041;
		public static final int buton2=0x7f020042;
		public static final int buton_ng=0x7f020043;
		public static final int buton_ok=0x7f020044;
		public static final int button_base=0x7f020045;
		public static final int button_style_custom=0x7f020046;
		public static final int buttonmenu=0x7f020047;
		public static final int camera_close=0x7f020048;
		public static final int camera_flush=0x7f020049;
		public static final int camera_rec=0x7f02004a;
		public static final int camera_rec2=0x7f02004b;
		public static final int camera_rotation=0x7f02004c;
		public static final int camera_set=0x7f02004d;
		public static final int camera_setting=0x7f02004e;
		public static final int camera_setting_dry=0x7f02004f;
		public static final int camera_size=0x7f020050;
		public static final int camera_size_dry=0x7f020051;
		public static final int camera_start=0x7f020052;
		public static final int camera_stop=0x7f020053;
		public static final int capture=0x7f020054;
		public static final int capture2=0x7f020055;
		public static final int carbonpanel=0x7f020056;
		public static final int chenge_camera2=0x7f020057;
		public static final int chenge_camera3=0x7f020058;
		public static final int chengecam=0x7f020059;
		public static final int cilent_video2=0x7f02005a;
		public static final int cinema_mode=0x7f02005b;
		public static final int cleyon=0x7f02005c;
		public static final int clush=0x7f02005d;
		public static final int color_stateful=0x7f02005e;
		public static final int cpu_temp=0x7f02005f;
		public static final int create_contact=0x7f020060;
		public static final int create_contact_dec=0x7f020061;
		public static final int curve_s=0x7f020062;
		public static final int custom_button=0x7f020063;
		public static final int custom_button2=0x7f020064;
		public static final int custom_button22=0x7f020065;
		public static final int custom_button3=0x7f020066;
		public static final int custom_button4=0x7f020067;
		public static final int custom_button5=0x7f020068;
		public static final int custom_button6=0x7f020069;
		public static final int cute_color=0x7f02006a;
		public static final int cute_hdr=0x7f02006b;
		public static final int cuter_icon=0x7f02006c;
		public static final int cuttype_1=0x7f02006d;
		public static final int cuttype_2=0x7f02006e;
		public static final int cuttype_3=0x7f02006f;
		public static final int delete_folder=0x7f020070;
		public static final int dent=0x7f020071;
		public static final int disable_folder=0x7f020072;
		public static final int down_arow=0x7f020073;
		public static final int down_mozaic=0x7f020074;
		public static final int droid48=0x7f020075;
		public static final int effect_magic=0x7f020076;
		public static final int effect_magic_landscape=0x7f020077;
		public static final int effectplay=0x7f020078;
		public static final int enable_folder=0x7f020079;
		public static final int exp_comp=0x7f02007a;
		public static final int expander_ic_minimized=0x7f02007b;
		public static final int exporse_bar_land=0x7f02007c;
		public static final int exporse_bar_port=0x7f02007d;
		public static final int filter_nolmal=0x7f02007e;
		public static final int flush_on_off=0x7f02007f;
		public static final int flush_on_off2=0x7f020080;
		public static final int focus=0x7f020081;
		public static final int focus_icon=0x7f020082;
		public static final int focus_lock=0x7f020083;
		public static final int focus_weak=0x7f020084;
		public static final int frame_grabber=0x7f020085;
		public static final int fullscreen=0x7f020086;
		public static final int fullscreen_video=0x7f020087;
		public static final int game_select_button_stateful=0x7f020088;
		public static final int golden=0x7f020089;
		public static final int golden2=0x7f02008a;
		public static final int green_filter=0x7f02008b;
		public static final int hdr_iso=0x7f02008c;
		public static final int help_info=0x7f02008d;
		public static final int helpbic=0x7f02008e;
		public static final int holizon=0x7f02008f;
		public static final int huawei2=0x7f020090;
		public static final int i_settings86=0x7f020091;
		public static final int i_settings_white_24dp=0x7f020092;
		public static final int i_shutter=0x7f020093;
		public static final int i_shutter2=0x7f020094;
		public static final int i_shutter_cry=0x7f020095;
		public static final int ic_add_box_white_24dp=0x7f020096;
		public static final int ic_add_circle_white_24dp=0x7f020097;
		public static final int ic_arrow_back_white_24dp=0x7f020098;
		public static final int ic_aspect_ratio_white_24dp=0x7f020099;
		public static final int ic_audio_alarm=0x7f02009a;
		public static final int ic_audio_vol=0x7f02009b;
		public static final int ic_audio_vol_mute=0x7f02009c;
		public static final int ic_back=0x7f02009d;
		public static final int ic_beach_access_white_24dp=0x7f02009e;
		public static final int ic_blur_circular_white_24dp=0x7f02009f;
		public static final int ic_blur_on_white_24dp=0x7f0200a0;
		public static final int ic_brightness_2_white_24dp=0x7f0200a1;
		public static final int ic_brightness_medium_white_24dp=0x7f0200a2;
		public static final int ic_brush_white_24dp=0x7f0200a3;
		public static final int ic_btn_search_go=0x7f0200a4;
		public static final int ic_btn_search_go2=0x7f0200a5;
		public static final int ic_bullet_key_permission2=0x7f0200a6;
		public static final int ic_cab_done_holo=0x7f0200a7;
		public static final int ic_cab_done_holo_dark=0x7f0200a8;
		public static final int ic_cab_done_holo_light=0x7f0200a9;
		public static final int ic_camera_alt_white_24dp=0x7f0200aa;
		public static final int ic_cancel_white_24dp=0x7f0200ab;
		public static final int ic_center_focus_weak_white_24dp=0x7f0200ac;
		public static final int ic_check_box_outline_blank_white_24dp=0x7f0200ad;
		public static final int ic_cloud_queue_black_24dp=0x7f0200ae;
		public static final int ic_content_cut_black_24dp=0x7f0200af;
		public static final int ic_content_cut_white_24dp=0x7f0200b0;
		public static final int ic_crop_free_white_24dp=0x7f0200b1;
		public static final int ic_crop_rotate_white_24dp=0x7f0200b2;
		public static final int ic_delete=0x7f0200b3;
		public static final int ic_delete2=0x7f0200b4;
		public static final int ic_directions_run_white_24dp=0x7f0200b5;
		public static final int ic_directions_walk_white_24dp=0x7f0200b6;
		public static final int ic_error_outline_white_24dp=0x7f0200b7;
		public static final int ic_exposure_white_24dp=0x7f0200b8;
		public static final int ic_filter_drama_white_24dp=0x7f0200b9;
		public static final int ic_filter_none_white_24dp=0x7f0200ba;
		public static final int ic_find_previous_holo_dark=0x7f0200bb;
		public static final int ic_flare_white_24dp=0x7f0200bc;
		public static final int ic_flash_auto_white_24dp=0x7f0200bd;
		public static final int ic_flash_off_white_24dp=0x7f0200be;
		public static final int ic_flash_on_white_24dp=0x7f0200bf;
		public static final int ic_folder_shared_white_24dp=0x7f0200c0;
		public static final int ic_format_color_text_white_24dp=0x7f0200c1;
		public static final int ic_grain_white_24dp=0x7f0200c2;
		public static final int ic_hd_white_24dp=0x7f0200c3;
		public static final int ic_hdr_on_white_24dp=0x7f0200c4;
		public static final int ic_help_white_24dp=0x7f0200c5;
		public static final int ic_highlight_off_white_24dp=0x7f0200c6;
		public static final int ic_indeterminate_check_box_white_24dp=0x7f0200c7;
		public static final int ic_keyboard_backspace_white_24dp=0x7f0200c8;
		public static final int ic_launcher=0x7f0200c9;
		public static final int ic_local_bar_white_24dp=0x7f0200ca;
		public static final int ic_local_florist_white_24dp=0x7f0200cb;
		public static final int ic_local_movies_white_24dp=0x7f0200cc;
		public static final int ic_lock_outline_white_24dp=0x7f0200cd;
		public static final int ic_lockscreen_search_normal=0x7f0200ce;
		public static final int ic_looks_white_24dp=0x7f0200cf;
		public static final int ic_mail_white_24dp=0x7f0200d0;
		public static final int ic_media_pause=0x7f0200d1;
		public static final int ic_menu_always_landscape_portrait=0x7f0200d2;
		public static final int ic_menu_archive=0x7f0200d3;
		public static final int ic_menu_camera=0x7f0200d4;
		public static final int ic_menu_cc=0x7f0200d5;
		public static final int ic_menu_gallery=0x7f0200d6;
		public static final int ic_menu_help_holo_light=0x7f0200d7;
		public static final int ic_menu_home=0x7f0200d8;
		public static final int ic_menu_info_details=0x7f0200d9;
		public static final int ic_menu_moreoverflow_normal_holo_dark=0x7f0200da;
		public static final int ic_menu_play_clip=0x7f0200db;
		public static final int ic_menu_refresh=0x7f0200dc;
		public static final int ic_menu_search=0x7f0200dd;
		public static final int ic_mms_white_24dp=0x7f0200de;
		public static final int ic_ondemand_video_black_24dp=0x7f0200df;
		public static final int ic_palette_white_24dp=0x7f0200e0;
		public static final int ic_panorama_white_24dp=0x7f0200e1;
		public static final int ic_people_white_24dp=0x7f0200e2;
		public static final int ic_person_white_24dp=0x7f0200e3;
		public static final int ic_phonelink_setup_white_24dp=0x7f0200e4;
		public static final int ic_photo_filter_white_24dp=0x7f0200e5;
		public static final int ic_photo_size_select_large_white_24dp=0x7f0200e6;
		public static final int ic_place_white_24dp=0x7f0200e7;
		public static final int ic_play_circle_outline_white_24dp=0x7f0200e8;
		public static final int ic_remove_circle_white_24dp=0x7f0200e9;
		public static final int ic_report_white_24dp=0x7f0200ea;
		public static final int ic_save_white_24dp=0x7f0200eb;
		public static final int ic_screen_rotation_white_24dp=0x7f0200ec;
		public static final int ic_sd_storage_white_24dp=0x7f0200ed;
		public static final int ic_search_white_24dp=0x7f0200ee;
		public static final int ic_send_white_24dp=0x7f0200ef;
		public static final int ic_send_white_96dp=0x7f0200f0;
		public static final int ic_settings_white_24dp=0x7f0200f1;
		public static final int ic_share_black_24dp=0x7f0200f2;
		public static final int ic_share_white_24dp=0x7f0200f3;
		public static final int ic_star_white_24dp=0x7f0200f4;
		public static final int ic_supervisor_account_white_24dp=0x7f0200f5;
		public static final int ic_sysbar_quicksettings=0x7f0200f6;
		public static final int ic_tap_and_play_white_24dp=0x7f0200f7;
		public static final int ic_tune_white_24dp=0x7f0200f8;
		public static final int ic_videocam_white_24dp=0x7f0200f9;
		public static final int ic_wb_auto_white_24dp=0x7f0200fa;
		public static final int ic_wb_incandescent_white_24dp=0x7f0200fb;
		public static final int ic_wb_iridescent_white_24dp=0x7f0200fc;
		public static final int icon=0x7f0200fd;
		public static final int icon10=0x7f0200fe;
		public static final int icon11=0x7f0200ff;
		public static final int icon12=0x7f020100;
		public static final int icon13=0x7f020101;
		public static final int icon14=0x7f020102;
		public static final int icon15=0x7f020103;
		public static final int icon16=0x7f020104;
		public static final int icon17=0x7f020105;
		public static final int icon2=0x7f020106;
		public static final int icon3=0x7f020107;
		public static final int icon4=0x7f020108;
		public static final int icon5=0x7f020109;
		public static final int icon6=0x7f02010a;
		public static final int icon62=0x7f02010b;
		public static final int icon7=0x7f02010c;
		public static final int icon8=0x7f02010d;
		public static final int icon9=0x7f02010e;
		public static final int icon_1r_64=0x7f02010f;
		public static final int icon_cd=0x7f020110;
		public static final int icon_focus=0x7f020111;
		public static final int icon_grabber=0x7f020112;
		public static final int icon_return=0x7f020113;
		public static final int icon_zoom_in=0x7f020114;
		public static final int icon_zoom_out=0x7f020115;
		public static final int ilust=0x7f020116;
		public static final int indicator_input_error=0x7f020117;
		public static final int iphone_title_bar=0x7f020118;
		public static final int ipone_back=0x7f020119;
		public static final int ir_cam=0x7f02011a;
		public static final int ircam2=0x7f02011b;
		public static final int iso=0x7f02011c;
		public static final int jog2=0x7f02011d;
		public static final int landscape_portrait72=0x7f02011e;
		public static final int large_bit=0x7f02011f;
		public static final int line_bar=0x7f020120;
		public static final int lomo1=0x7f020121;
		public static final int lomo2=0x7f020122;
		public static final int lomo3=0x7f020123;
		public static final int manual_focus=0x7f020124;
		public static final int manual_zoom=0x7f020125;
		public static final int me=0x7f020126;
		public static final int menu_bar120=0x7f020127;
		public static final int menu_bar3=0x7f020128;
		public static final int metal9=0x7f020129;
		public static final int metal9_land=0x7f02012a;
		public static final int microphone=0x7f02012b;
		public static final int morror=0x7f02012c;
		public static final int movie=0x7f02012d;
		public static final int mozaiq=0x7f02012e;
		public static final int multi=0x7f02012f;
		public static final int neon_blue=0x7f020130;
		public static final int new_video_camera_off86=0x7f020131;
		public static final int new_video_camera_on86=0x7f020132;
		public static final int news2=0x7f020133;
		public static final int news_paper=0x7f020134;
		public static final int next_folder=0x7f020135;
		public static final int no_image=0x7f020136;
		public static final int noize_wb=0x7f020137;
		public static final int nondata=0x7f020138;
		public static final int normal=0x7f020139;
		public static final int normal_picture=0x7f02013a;
		public static final int normalfilter=0x7f02013b;
		public static final int now_recording=0x7f02013c;
		public static final int noze_dog=0x7f02013d;
		public static final int off=0x7f02013e;
		public static final int on=0x7f02013f;
		public static final int pick_blue=0x7f020140;
		public static final int pick_red=0x7f020141;
		public static final int pick_yellow=0x7f020142;
		public static final int pinck_filter=0x7f020143;
		public static final int pinck_filter_icon=0x7f020144;
		public static final int play_panel2=0x7f020145;
		public static final int popup=0x7f020146;
		public static final int popup_full_bright=0x7f020147;
		public static final int portrait_bar=0x7f020148;
		public static final int portrait_bar2=0x7f020149;
		public static final int portrait_bar3=0x7f02014a;
		public static final int power=0x7f02014b;
		public static final int power_button=0x7f02014c;
		public static final int pref_anti=0x7f02014d;
		public static final int pref_caution=0x7f02014e;
		public static final int pref_cut=0x7f02014f;
		public static final int pref_filter=0x7f020150;
		public static final int pref_focus=0x7f020151;
		public static final int pref_icon_video=0x7f020152;
		public static final int pref_refrect=0x7f020153;
		public static final int pref_stereo=0x7f020154;
		public static final int pref_video=0x7f020155;
		public static final int privacy_policy=0x7f020156;
		public static final int progressbar_indeterminate3=0x7f020157;
		public static final int promotion=0x7f020158;
		public static final int rapurasian=0x7f020159;
		public static final int rec_start=0x7f02015a;
		public static final int rec_wait=0x7f02015b;
		public static final int reticle=0x7f02015c;
		public static final int reverse=0x7f02015d;
		public static final int rotate=0x7f02015e;
		public static final int rotate2=0x7f02015f;
		public static final int rotate3=0x7f020160;
		public static final int s_build_black_24dp=0x7f020161;
		public static final int s_contact_mail_black_24dp=0x7f020162;
		public static final int s_local_pharmacy_black_24dp=0x7f020163;
		public static final int s_settings_black_24dp=0x7f020164;
		public static final int s_tune_black_24dp=0x7f020165;
		public static final int scine_mode=0x7f020166;
		public static final int seek_thumb_normal=0x7f020167;
		public static final int seek_thumb_pressed=0x7f020168;
		public static final int seekbar_color=0x7f020169;
		public static final int seekprogress=0x7f02016a;
		public static final int sepia=0x7f02016b;
		public static final int setting_folder=0x7f02016c;
		public static final int sexy=0x7f02016d;
		public static final int share_landscape=0x7f02016e;
		public static final int shot10=0x7f02016f;
		public static final int shot20=0x7f020170;
		public static final int shot30=0x7f020171;
		public static final int shot5=0x7f020172;
		public static final int shot_10capture=0x7f020173;
		public static final int shot_15capture=0x7f020174;
		public static final int shot_1capture=0x7f020175;
		public static final int shot_20capture=0x7f020176;
		public static final int shot_25capture=0x7f020177;
		public static final int shot_30capture=0x7f020178;
		public static final int shot_5capture=0x7f020179;
		public static final int shot_burst_capture=0x7f02017a;
		public static final int shot_capture=0x7f02017b;
		public static final int shutter1=0x7f02017c;
		public static final int shutter10=0x7f02017d;
		public static final int shutter2=0x7f02017e;
		public static final int shutter3=0x7f02017f;
		public static final int shutter4=0x7f020180;
		public static final int shutter5=0x7f020181;
		public static final int shutter6=0x7f020182;
		public static final int shutter7=0x7f020183;
		public static final int shutter8=0x7f020184;
		public static final int shutter9=0x7f020185;
		public static final int shutter_body=0x7f020186;
		public static final int shutter_body_polt=0x7f020187;
		public static final int slidebottom_bar_off=0x7f020188;
		public static final int small_bit=0x7f020189;
		public static final int soft_cinema=0x7f02018a;
		public static final int speed=0x7f02018b;
		public static final int stat_notify_car_mode=0x7f02018c;
		public static final int strech=0x7f02018d;
		public static final int strong_hdr=0x7f02018e;
		public static final int super_zoom=0x7f02018f;
		public static final int svc_logo=0x7f020190;
		public static final int svc_logo2=0x7f020191;
		public static final int sym_def_app_icon=0x7f020192;
		public static final int thtelth_btn=0x7f020193;
		public static final int thumb=0x7f020194;
		public static final int thumbskin=0x7f020195;
		public static final int thumbskin_focus=0x7f020196;
		public static final int touch_pad_icon=0x7f020197;
		public static final int up_mozaic=0x7f020198;
		public static final int uzu=0x7f020199;
		public static final int video_frame=0x7f02019a;
		public static final int video_rec=0x7f02019b;
		public static final int video_rec67=0x7f02019c;
		public static final int video_stop=0x7f02019d;
		public static final int wakaba=0x7f02019e;
		public static final int wakaba2=0x7f02019f;
		public static final int wakaba2_dry=0x7f0201a0;
		public static final int wakaba48=0x7f0201a1;
		public static final int water=0x7f0201a2;
		public static final int waterblue_filter=0x7f0201a3;
		public static final int waterblue_filter_icon=0x7f0201a4;
		public static final int wb_film=0x7f0201a5;
		public static final int wb_ilust=0x7f0201a6;
		public static final int white_black_filter=0x7f0201a7;
		public static final int white_black_filter_icon=0x7f0201a8;
		public static final int widgeticon1=0x7f0201a9;
		public static final int widgeticon2=0x7f0201aa;
		public static final int widgeticon3=0x7f0201ab;
		public static final int wind_bar=0x7f0201ac;
		public static final int wind_close=0x7f0201ad;
		public static final int wind_setting=0x7f0201ae;
		public static final int wind_small=0x7f0201af;
		public static final int wind_zoom_bar=0x7f0201b0;
		public static final int wind_zoom_bar2=0x7f0201b1;
		public static final int window_background=0x7f0201b2;
		public static final int wonbat=0x7f0201b3;
		public static final int year_90=0x7f0201b4;
		public static final int yellow_filter=0x7f0201b5;
		public static final int yellow_filter_icon=0x7f0201b6;
		public static final int zoom=0x7f0201b7;
		public static final int zoom_bar_land=0x7f0201b8;
		public static final int zoom_bar_port=0x7f0201b9;
		public static final int zoom_down=0x7f0201ba;
		public static final int zoom_landscape=0x7f0201bb;
		public static final int zoom_up=0x7f0201bc;
		public static final int transparameter=0x7f0201bd;
	}
	public static final class id {
		/**
		 *          <code>@+id/AeButton</code>
		 *          <code>@+id/AeLockButton</code>
		 *          <code>@+id/Audio</code>
		 *          <code>@+id/BackButton1</code>
		 *          <code>@+id/BackButton2</code>
		 *          <code>@+id/Button01</code>
		 *          <code>@+id/Button02</code>
		 *          <code>@+id/Button03</code>
		 *          <code>@+id/Button04</code>
		 *          <code>@+id/Button05</code>
		 *          <code>@+id/Button06</code>
		 *          <code>@+id/Button07</code>
		 *          <code>@+id/Button08</code>
		 *          <code>@+id/CW270</code>
		 *          <code>@+id/CW90</code>
		 *          <code>@+id/FilePathText</code>
		 *          <code>@+id/FlushButton</code>
		 *          <code>@+id/GridView01</code>
		 *          <code>@+id/HorizontalScrollView01</code>
		 *          <code>@+id/HorizontalScrollView02</code>
		 *          <code>@+id/HorizontalScrollView03</code>
		 *          <code>@+id/ImageButton01</code>
		 *          <code>@+id/ImageButton02</code>
		 *          <code>@+id/ImageButton03</code>
		 *          <code>@+id/ImageButton04</code>
		 *          <code>@+id/ImageButton05</code>
		 *          <code>@+id/ImageButton06</code>
		 *          <code>@+id/ImageButtonHelp</code>
		 *          <code>@+id/ImageView01</code>
		 *          <code>@+id/ImageView01_on</code>
		 *          <code>@+id/ImageView02</code>
		 *          <code>@+id/ImageViewPolicy</code>
		 *          <code>@+id/ItemImage</code>
		 *          <code>@+id/ItemText</code>
		 *          <code>@+id/LinearLayout01</code>
		 *          <code>@+id/ListView</code>
		 *          <code>@+id/Playbtn</code>
		 *          <code>@+id/ProgressBar01</code>
		 *          <code>@+id/RadioButton01</code>
		 *          <code>@+id/RadioButton02</code>
		 *          <code>@+id/RadioButton03</code>
		 *          <code>@+id/RadioGroupOs</code>
		 *          <code>@+id/RecStop</code>
		 *          <code>@+id/RelativeLayout01</code>
		 *          <code>@+id/RelativeLayout04</code>
		 *          <code>@+id/RotaryKnobView01</code>
		 *          <code>@+id/ScrollView01</code>
		 *          <code>@+id/SeekBar01</code>
		 *          <code>@+id/SeekBar02</code>
		 *          <code>@+id/SeekBar03</code>
		 *          <code>@+id/SeekBar04</code>
		 *          <code>@+id/SeekBar05</code>
		 *          <code>@+id/SeekBar06</code>
		 *          <code>@+id/Spinner01</code>
		 *          <code>@+id/Spinner02</code>
		 *          <code>@+id/Spinner03</code>
		 *          <code>@+id/Spinner04</code>
		 *          <code>@+id/Spinner05</code>
		 *          <code>@+id/Switch01</code>
		 *          <code>@+id/Switch02</code>
		 *          <code>@+id/Switch04</code>
		 *          <code>@+id/Switch044</code>
		 *          <code>@+id/Switch05</code>
		 *          <code>@+id/Switch06</code>
		 *          <code>@+id/Switch07</code>
		 *          <code>@+id/Switch08</code>
		 *          <code>@+id/TextView</code>
		 *          <code>@+id/TextView01</code>
		 *          <code>@+id/TextView011</code>
		 *          <code>@+id/TextView02</code>
		 *          <code>@+id/TextView022</code>
		 *          <code>@+id/TextView03</code>
		 *          <code>@+id/TextView04</code>
		 *          <code>@+id/TextView06</code>
		 *          <code>@+id/Thumb1</code>
		 *          <code>@+id/Thumb2</code>
		 *          <code>@+id/Thumb3</code>
		 *          <code>@+id/Thumb4</code>
		 *          <code>@+id/Thumb5</code>
		 *          <code>@+id/Thumb6</code>
		 *          <code>@+id/Thumb7</code>
		 *          <code>@+id/Thumb8</code>
		 *          <code>@+id/TimePicker01</code>
		 *          <code>@+id/View01</code>
		 *          <code>@+id/View02</code>
		 *          <code>@+id/aButton</code>
		 *          <code>@+id/albumart</code>
		 *          <code>@+id/arrow_down</code>
		 *          <code>@+id/arrow_up</code>
		 *          <code>@+id/artist</code>
		 *          <code>@+id/back</code>
		 *          <code>@+id/backskin</code>
		 *          <code>@+id/backskin2</code>
		 *          <code>@+id/backskin3</code>
		 *          <code>@+id/backskin4</code>
		 *          <code>@+id/btnNextFrame</code>
		 *          <code>@+id/btnPrevFrame</code>
		 *          <code>@+id/btnStop</code>
		 *          <code>@+id/button</code>
		 *          <code>@+id/button1</code>
		 *          <code>@+id/button2</code>
		 *          <code>@+id/button7</code>
		 *          <code>@+id/button_reset</code>
		 *          <code>@+id/button_save</code>
		 *          <code>@+id/cameraFilter_spinner</code>
		 *          <code>@+id/cameraOutputFileLabel</code>
		 *          <code>@+id/cameraOutputFile_text</code>
		 *          <code>@+id/cameraParams_text</code>
		 *          <code>@+id/cameraPreviewSurface</code>
		 *          <code>@+id/camera_rotation</code>
		 *          <code>@+id/cardView1</code>
		 *          <code>@+id/card_view</code>
		 *          <code>@+id/card_view2</code>
		 *          <code>@+id/card_view3</code>
		 *          <code>@+id/card_viewS2</code>
		 *          <code>@+id/checkBox1</code>
		 *          <code>@+id/close</code>
		 *          <code>@+id/close_button</code>
		 *          <code>@+id/coution</code>
		 *          <code>@+id/cover_image</code>
		 *          <code>@+id/customdialog</code>
		 *          <code>@+id/dialog_root</code>
		 *          <code>@+id/done</code>
		 *          <code>@+id/dragView1</code>
		 *          <code>@+id/dynamic</code>
		 *          <code>@+id/editText1</code>
		 *          <code>@+id/effect1</code>
		 *          <code>@+id/effect10</code>
		 *          <code>@+id/effect11</code>
		 *          <code>@+id/effect12</code>
		 *          <code>@+id/effect13</code>
		 *          <code>@+id/effect2</code>
		 *          <code>@+id/effect3</code>
		 *          <code>@+id/effect4</code>
		 *          <code>@+id/effect5</code>
		 *          <code>@+id/effect6</code>
		 *          <code>@+id/effect7</code>
		 *          <code>@+id/effect8</code>
		 *          <code>@+id/effect9</code>
		 *          <code>@+id/fButton</code>
		 *          <code>@+id/finalizeoption</code>
		 *          <code>@+id/fixed</code>
		 *          <code>@+id/focus_lock</code>
		 *          <code>@+id/gallery1</code>
		 *          <code>@+id/gifView</code>
		 *          <code>@+id/gridview</code>
		 *          <code>@+id/hdr_off</code>
		 *          <code>@+id/hdr_on</code>
		 *          <code>@+id/holoCircularProgressBar</code>
		 *          <code>@+id/horizontalScrollView1</code>
		 *          <code>@+id/image</code>
		 *          <code>@+id/image2</code>
		 *          <code>@+id/image3</code>
		 *          <code>@+id/imageButton06</code>
		 *          <code>@+id/imageButton1</code>
		 *          <code>@+id/imageButton2</code>
		 *          <code>@+id/imageButtonBack</code>
		 *          <code>@+id/imageButtonHdr</code>
		 *          <code>@+id/imageButtonWakaba</code>
		 *          <code>@+id/imageThumb</code>
		 *          <code>@+id/imageView</code>
		 *          <code>@+id/imageView1</code>
		 *          <code>@+id/imageView11</code>
		 *          <code>@+id/imageView111</code>
		 *          <code>@+id/imageView2</code>
		 *          <code>@+id/imageView3</code>
		 *          <code>@+id/imageView4</code>
		 *          <code>@+id/imageview</code>
		 *          <code>@+id/info_text</code>
		 *          <code>@+id/info_text2</code>
		 *          <code>@+id/int_item</code>
		 *          <code>@+id/iv_icon</code>
		 *          <code>@+id/jogView</code>
		 *          <code>@+id/layout</code>
		 *          <code>@+id/linearLayout1</code>
		 *          <code>@+id/linearLayout2</code>
		 *          <code>@+id/list</code>
		 *          <code>@+id/listView1</code>
		 *          <code>@+id/listview022</code>
		 *          <code>@+id/loading</code>
		 *          <code>@+id/loading1</code>
		 *          <code>@+id/menu</code>
		 *          <code>@+id/menu1</code>
		 *          <code>@+id/menu10</code>
		 *          <code>@+id/menu2</code>
		 *          <code>@+id/menu3</code>
		 *          <code>@+id/menu4</code>
		 *          <code>@+id/menu40</code>
		 *          <code>@+id/menu5</code>
		 *          <code>@+id/menu6</code>
		 *          <code>@+id/menu7</code>
		 *          <code>@+id/menu8</code>
		 *          <code>@+id/menu9</code>
		 *          <code>@+id/mygallery</code>
		 *          <code>@+id/new_doc</code>
		 *          <code>@+id/pager_container</code>
		 *          <code>@+id/path</code>
		 *          <code>@+id/pause</code>
		 *          <code>@+id/plan_view</code>
		 *          <code>@+id/plan_view2</code>
		 *          <code>@+id/plan_view3</code>
		 *          <code>@+id/plan_view4</code>
		 *          <code>@+id/pref_seekbar</code>
		 *          <code>@+id/progressBar1</code>
		 *          <code>@+id/progresstextView</code>
		 *          <code>@+id/propaty</code>
		 *          <code>@+id/quality</code>
		 *          <code>@+id/radioButton2</code>
		 *          <code>@+id/rangeSelectBar1</code>
		 *          <code>@+id/record_layout</code>
		 *          <code>@+id/recorder_control</code>
		 *          <code>@+id/reflection_image</code>
		 *          <code>@+id/relativeLayout1</code>
		 *          <code>@+id/relativeLayout11</code>
		 *          <code>@+id/relativeLayout123</code>
		 *          <code>@+id/relativeLayout124</code>
		 *          <code>@+id/relativeLayout2</code>
		 *          <code>@+id/relativeLayout22</code>
		 *          <code>@+id/root</code>
		 *          <code>@+id/rootView</code>
		 *          <code>@+id/sButton</code>
		 *          <code>@+id/scroller</code>
		 *          <code>@+id/sdcard</code>
		 *          <code>@+id/seekBar1</code>
		 *          <code>@+id/seekBar2</code>
		 *          <code>@+id/seekBar3</code>
		 *          <code>@+id/seekbar</code>
		 *          <code>@+id/seekbarHD_Audio</code>
		 *          <code>@+id/seekbarHD_Video</code>
		 *          <code>@+id/seekbar_container</code>
		 *          <code>@+id/seekbar_splash_text</code>
		 *          <code>@+id/seekbar_value_text</code>
		 *          <code>@+id/selectableRoundedImageView1</code>
		 *          <code>@+id/selectedTitle</code>
		 *          <code>@+id/share</code>
		 *          <code>@+id/share1</code>
		 *          <code>@+id/share2</code>
		 *          <code>@+id/slideHolder</code>
		 *          <code>@+id/spinner1</code>
		 *          <code>@+id/spinner_camera</code>
		 *          <code>@+id/spinner_size</code>
		 *          <code>@+id/ssButton</code>
		 *          <code>@+id/string_item</code>
		 *          <code>@+id/surfaceView1</code>
		 *          <code>@+id/switch1</code>
		 *          <code>@+id/text</code>
		 *          <code>@+id/textView1</code>
		 *          <code>@+id/textView11</code>
		 *          <code>@+id/textView111</code>
		 *          <code>@+id/textView112</code>
		 *          <code>@+id/textView12</code>
		 *          <code>@+id/textView123</code>
		 *          <code>@+id/textView1234</code>
		 *          <code>@+id/textView13</code>
		 *          <code>@+id/textView14</code>
		 *          <code>@+id/textView15</code>
		 *          <code>@+id/textView16</code>
		 *          <code>@+id/textView17</code>
		 *          <code>@+id/textView2</code>
		 *          <code>@+id/textView222</code>
		 *          <code>@+id/textView223</code>
		 *          <code>@+id/textView2233</code>
		 *          <code>@+id/textView2244</code>
		 *          <code>@+id/textView2255</code>
		 *          <code>@+id/textView2266</code>
		 *          <code>@+id/textView2277</code>
		 *          <code>@+id/textView2288</code>
		 *          <code>@+id/textView2626</code>
		 *          <code>@+id/textView3</code>
		 *          <code>@+id/textView333</code>
		 *          <code>@+id/textView3333</code>
		 *          <code>@+id/textView4</code>
		 *          <code>@+id/textView456</code>
		 *          <code>@+id/textView4562</code>
		 *          <code>@+id/textView5</code>
		 *          <code>@+id/textView543</code>
		 *          <code>@+id/textView6</code>
		 *          <code>@+id/textView6262</code>
		 *          <code>@+id/textView66666</code>
		 *          <code>@+id/textView666666</code>
		 *          <code>@+id/textView7</code>
		 *          <code>@+id/textView789</code>
		 *          <code>@+id/textView8</code>
		 *          <code>@+id/textView888</code>
		 *          <code>@+id/textView987</code>
		 *          <code>@+id/textView9877</code>
		 *          <code>@+id/textView_Heat</code>
		 *          <code>@+id/textView_t1</code>
		 *          <code>@+id/textView_t2</code>
		 *          <code>@+id/text_kobetu</code>
		 *          <code>@+id/text_manual</code>
		 *          <code>@+id/textview</code>
		 *          <code>@+id/timePicker1</code>
		 *          <code>@+id/title</code>
		 *          <code>@+id/toggleRecording_button</code>
		 *          <code>@+id/toolbar_items</code>
		 *          <code>@+id/tracks</code>
		 *          <code>@+id/tv_title</code>
		 *          <code>@+id/url_text2</code>
		 *          <code>@+id/videoView1</code>
		 *          <code>@+id/video_player</code>
		 *          <code>@+id/view1</code>
		 *          <code>@+id/view2</code>
		 *          <code>@+id/view22</code>
		 *          <code>@+id/view222</code>
		 *          <code>@+id/view33</code>
		 *          <code>@+id/view4</code>
		 *          <code>@+id/view444</code>
		 *          <code>@+id/view4444</code>
		 *          <code>@+id/view5555</code>
		 *          <code>@+id/view7</code>
		 *          <code>@+id/widget0</code>
		 */
		public static final int AeButton=0x7f0c002c;
		public static final int AeLockButton=0x7f0c002d;
		public static final int Audio=0x7f0c00db;
		public static final int BackButton1=0x7f0c00f8;
		public static final int BackButton2=0x7f0c0115;
		public static final int Button01=0x7f0c0021;
		public static final int Button02=0x7f0c0019;
		public static final int Button03=0x7f0c00d3;
		public static final int Button04=0x7f0c00df;
		public static final int Button05=0x7f0c00e0;
		public static final int Button06=0x7f0c00e1;
		public static final int Button07=0x7f0c00e2;
		public static final int Button08=0x7f0c00e3;
		public static final int CW270=0x7f0c0000;
		public static final int CW90=0x7f0c0001;
		public static final int FilePathText=0x7f0c00d0;
		public static final int FlushButton=0x7f0c002a;
		public static final int GridView01=0x7f0c00e8;
		public static final int HorizontalScrollView01=0x7f0c0101;
		public static final int HorizontalScrollView02=0x7f0c0046;
		public static final int HorizontalScrollView03=0x7f0c0033;
		public static final int ImageButton01=0x7f0c00a3;
		public static final int ImageButton02=0x7f0c002e;
		public static final int ImageButton03=0x7f0c0026;
		public static final int ImageButton04=0x7f0c0028;
		public static final int ImageButton05=0x7f0c002b;
		public static final int ImageButton06=0x7f0c0100;
		public static final int ImageButtonHelp=0x7f0c00a4;
		public static final int ImageView01=0x7f0c0017;
		public static final int ImageView01_on=0x7f0c00f0;
		public static final int ImageView02=0x7f0c0056;
		public static final int ImageViewPolicy=0x7f0c00a7;
		public static final int ItemImage=0x7f0c00cc;
		public static final int ItemText=0x7f0c00cd;
		public static final int LinearLayout01=0x7f0c0110;
		public static final int ListView=0x7f0c00ee;
		public static final int Playbtn=0x7f0c0065;
		public static final int ProgressBar01=0x7f0c00d2;
		public static final int RadioButton01=0x7f0c0120;
		public static final int RadioButton02=0x7f0c0122;
		public static final int RadioButton03=0x7f0c0123;
		public static final int RadioGroupOs=0x7f0c011f;
		public static final int RecStop=0x7f0c007a;
		public static final int RelativeLayout01=0x7f0c00a2;
		public static final int RelativeLayout04=0x7f0c00d6;
		public static final int RotaryKnobView01=0x7f0c00d5;
		public static final int ScrollView01=0x7f0c0012;
		public static final int SeekBar01=0x7f0c0117;
		public static final int SeekBar02=0x7f0c0118;
		public static final int SeekBar03=0x7f0c011c;
		public static final int SeekBar04=0x7f0c011d;
		public static final int SeekBar05=0x7f0c0119;
		public static final int SeekBar06=0x7f0c011b;
		public static final int Spinner01=0x7f0c00e4;
		public static final int Spinner02=0x7f0c00e5;
		public static final int Spinner03=0x7f0c00de;
		public static final int Spinner04=0x7f0c00e6;
		public static final int Spinner05=0x7f0c00e7;
		public static final int Switch01=0x7f0c007c;
		public static final int Switch02=0x7f0c007d;
		public static final int Switch04=0x7f0c008a;
		public static final int Switch044=0x7f0c0093;
		public static final int Switch05=0x7f0c008e;
		public static final int Switch06=0x7f0c0090;
		public static final int Switch07=0x7f0c0096;
		public static final int Switch08=0x7f0c0097;
		public static final int TextView=0x7f0c00ef;
		public static final int TextView01=0x7f0c0024;
		public static final int TextView011=0x7f0c0072;
		public static final int TextView02=0x7f0c0020;
		public static final int TextView022=0x7f0c0073;
		public static final int TextView03=0x7f0c0074;
		public static final int TextView04=0x7f0c0075;
		public static final int TextView06=0x7f0c0125;
		public static final int Thumb1=0x7f0c0069;
		public static final int Thumb2=0x7f0c006a;
		public static final int Thumb3=0x7f0c006b;
		public static final int Thumb4=0x7f0c006c;
		public static final int Thumb5=0x7f0c006d;
		public static final int Thumb6=0x7f0c006e;
		public static final int Thumb7=0x7f0c006f;
		public static final int Thumb8=0x7f0c0070;
		public static final int TimePicker01=0x7f0c0127;
		public static final int View01=0x7f0c0055;
		public static final int View02=0x7f0c0057;
		public static final int aButton=0x7f0c0132;
		public static final int albumart=0x7f0c00da;
		public static final int arrow_down=0x7f0c00ff;
		public static final int arrow_up=0x7f0c00fe;
		public static final int artist=0x7f0c00dc;
		public static final int back=0x7f0c0133;
		public static final int backskin=0x7f0c012b;
		public static final int backskin2=0x7f0c012c;
		public static final int backskin3=0x7f0c012d;
		public static final int backskin4=0x7f0c012e;
		public static final int btnNextFrame=0x7f0c00ca;
		public static final int btnPrevFrame=0x7f0c00c9;
		public static final int btnStop=0x7f0c00c8;
		public static final int button=0x7f0c0016;
		public static final int button1=0x7f0c000f;
		public static final int button2=0x7f0c0088;
		public static final int button7=0x7f0c0023;
		public static final int button_reset=0x7f0c009c;
		public static final int button_save=0x7f0c0098;
		public static final int cameraFilter_spinner=0x7f0c0008;
		public static final int cameraOutputFileLabel=0x7f0c000a;
		public static final int cameraOutputFile_text=0x7f0c000c;
		public static final int cameraParams_text=0x7f0c0009;
		public static final int cameraPreviewSurface=0x7f0c0006;
		public static final int camera_rotation=0x7f0c00f4;
		public static final int cardView1=0x7f0c0064;
		public static final int card_view=0x7f0c0014;
		public static final int card_view2=0x7f0c001a;
		public static final int card_view3=0x7f0c0062;
		public static final int card_viewS2=0x7f0c00cb;
		public static final int checkBox1=0x7f0c0058;
		public static final int close=0x7f0c00f3;
		public static final int close_button=0x7f0c0039;
		public static final int coution=0x7f0c0038;
		public static final int cover_image=0x7f0c0044;
		public static final int customdialog=0x7f0c0053;
		public static final int dialog_root=0x7f0c0116;
		public static final int done=0x7f0c00f7;
		public static final int dragView1=0x7f0c005e;
		public static final int dynamic=0x7f0c0002;
		public static final int editText1=0x7f0c00d7;
		public static final int effect1=0x7f0c0103;
		public static final int effect10=0x7f0c010c;
		public static final int effect11=0x7f0c010d;
		public static final int effect12=0x7f0c010e;
		public static final int effect13=0x7f0c010f;
		public static final int effect2=0x7f0c0104;
		public static final int effect3=0x7f0c0105;
		public static final int effect4=0x7f0c0106;
		public static final int effect5=0x7f0c0107;
		public static final int effect6=0x7f0c0108;
		public static final int effect7=0x7f0c0109;
		public static final int effect8=0x7f0c010a;
		public static final int effect9=0x7f0c010b;
		public static final int fButton=0x7f0c0131;
		public static final int finalizeoption=0x7f0c00d1;
		public static final int fixed=0x7f0c0003;
		public static final int focus_lock=0x7f0c0029;
		public static final int gallery1=0x7f0c00ed;
		public static final int gifView=0x7f0c00c7;
		public static final int gridview=0x7f0c00f5;
		public static final int hdr_off=0x7f0c009f;
		public static final int hdr_on=0x7f0c009e;
		public static final int holoCircularProgressBar=0x7f0c0113;
		public static final int horizontalScrollView1=0x7f0c00fa;
		public static final int image=0x7f0c00e9;
		public static final int image2=0x7f0c001c;
		public static final int image3=0x7f0c00ea;
		public static final int imageButton06=0x7f0c0027;
		public static final int imageButton1=0x7f0c0025;
		public static final int imageButton2=0x7f0c00a6;
		public static final int imageButtonBack=0x7f0c0076;
		public static final int imageButtonHdr=0x7f0c0031;
		public static final int imageButtonWakaba=0x7f0c0030;
		public static final int imageThumb=0x7f0c0078;
		public static final int imageView=0x7f0c0134;
		public static final int imageView1=0x7f0c002f;
		public static final int imageView11=0x7f0c00f2;
		public static final int imageView111=0x7f0c0042;
		public static final int imageView2=0x7f0c0079;
		public static final int imageView3=0x7f0c0060;
		public static final int imageView4=0x7f0c00f1;
		public static final int imageview=0x7f0c00d8;
		public static final int info_text=0x7f0c0015;
		public static final int info_text2=0x7f0c0022;
		public static final int int_item=0x7f0c0051;
		public static final int iv_icon=0x7f0c0004;
		public static final int jogView=0x7f0c0063;
		public static final int layout=0x7f0c0112;
		public static final int linearLayout1=0x7f0c0067;
		public static final int linearLayout2=0x7f0c0135;
		public static final int list=0x7f0c00f9;
		public static final int listView1=0x7f0c0059;
		public static final int listview022=0x7f0c005c;
		public static final int loading=0x7f0c005b;
		public static final int loading1=0x7f0c0124;
		public static final int menu=0x7f0c005d;
		public static final int menu1=0x7f0c00ac;
		public static final int menu10=0x7f0c00c5;
		public static final int menu2=0x7f0c00af;
		public static final int menu3=0x7f0c00b5;
		public static final int menu4=0x7f0c00b6;
		public static final int menu40=0x7f0c00b1;
		public static final int menu5=0x7f0c00ba;
		public static final int menu6=0x7f0c00bc;
		public static final int menu7=0x7f0c00be;
		public static final int menu8=0x7f0c00c0;
		public static final int menu9=0x7f0c00c2;
		public static final int mygallery=0x7f0c00fb;
		public static final int new_doc=0x7f0c00f6;
		public static final int pager_container=0x7f0c004e;
		public static final int path=0x7f0c0043;
		public static final int pause=0x7f0c0066;
		public static final int plan_view=0x7f0c00ad;
		public static final int plan_view2=0x7f0c00b2;
		public static final int plan_view3=0x7f0c00b7;
		public static final int plan_view4=0x7f0c00c3;
		public static final int pref_seekbar=0x7f0c0111;
		public static final int progressBar1=0x7f0c005f;
		public static final int progresstextView=0x7f0c00cf;
		public static final int propaty=0x7f0c005a;
		public static final int quality=0x7f0c00d4;
		public static final int radioButton2=0x7f0c0121;
		public static final int rangeSelectBar1=0x7f0c0071;
		public static final int record_layout=0x7f0c0010;
		public static final int recorder_control=0x7f0c0011;
		public static final int reflection_image=0x7f0c0045;
		public static final int relativeLayout1=0x7f0c0013;
		public static final int relativeLayout11=0x7f0c0068;
		public static final int relativeLayout123=0x7f0c00a9;
		public static final int relativeLayout124=0x7f0c00c6;
		public static final int relativeLayout2=0x7f0c003e;
		public static final int relativeLayout22=0x7f0c011e;
		public static final int root=0x7f0c000d;
		public static final int rootView=0x7f0c0114;
		public static final int sButton=0x7f0c012f;
		public static final int scroller=0x7f0c00fc;
		public static final int sdcard=0x7f0c0040;
		public static final int seekBar1=0x7f0c004f;
		public static final int seekBar2=0x7f0c0050;
		public static final int seekBar3=0x7f0c00a0;
		public static final int seekbar=0x7f0c0037;
		public static final int seekbarHD_Audio=0x7f0c0137;
		public static final int seekbarHD_Video=0x7f0c0136;
		public static final int seekbar_container=0x7f0c0032;
		public static final int seekbar_splash_text=0x7f0c0035;
		public static final int seekbar_value_text=0x7f0c0036;
		public static final int selectableRoundedImageView1=0x7f0c00a5;
		public static final int selectedTitle=0x7f0c004d;
		public static final int share=0x7f0c003f;
		public static final int share1=0x7f0c0018;
		public static final int share2=0x7f0c001d;
		public static final int slideHolder=0x7f0c00a8;
		public static final int spinner1=0x7f0c0126;
		public static final int spinner_camera=0x7f0c00ec;
		public static final int spinner_size=0x7f0c00eb;
		public static final int ssButton=0x7f0c0130;
		public static final int string_item=0x7f0c0052;
		public static final int surfaceView1=0x7f0c00ce;
		public static final int switch1=0x7f0c007b;
		public static final int text=0x7f0c00dd;
		public static final int textView1=0x7f0c000b;
		public static final int textView11=0x7f0c0047;
		public static final int textView111=0x7f0c008b;
		public static final int textView112=0x7f0c00ab;
		public static final int textView12=0x7f0c0048;
		public static final int textView123=0x7f0c0081;
		public static final int textView1234=0x7f0c00aa;
		public static final int textView13=0x7f0c0049;
		public static final int textView14=0x7f0c004a;
		public static final int textView15=0x7f0c004b;
		public static final int textView16=0x7f0c004c;
		public static final int textView17=0x7f0c0077;
		public static final int textView2=0x7f0c000e;
		public static final int textView222=0x7f0c008d;
		public static final int textView223=0x7f0c00ae;
		public static final int textView2233=0x7f0c00b8;
		public static final int textView2244=0x7f0c00bd;
		public static final int textView2255=0x7f0c00bf;
		public static final int textView2266=0x7f0c00bb;
		public static final int textView2277=0x7f0c00b9;
		public static final int textView2288=0x7f0c00c1;
		public static final int textView2626=0x7f0c0087;
		public static final int textView3=0x7f0c001f;
		public static final int textView333=0x7f0c008f;
		public static final int textView3333=0x7f0c0095;
		public static final int textView4=0x7f0c001e;
		public static final int textView456=0x7f0c0084;
		public static final int textView4562=0x7f0c0085;
		public static final int textView5=0x7f0c00a1;
		public static final int textView543=0x7f0c0083;
		public static final int textView6=0x7f0c003a;
		public static final int textView6262=0x7f0c0080;
		public static final int textView66666=0x7f0c009a;
		public static final int textView666666=0x7f0c009b;
		public static final int textView7=0x7f0c003b;
		public static final int textView789=0x7f0c007e;
		public static final int textView8=0x7f0c011a;
		public static final int textView888=0x7f0c009d;
		public static final int textView987=0x7f0c0086;
		public static final int textView9877=0x7f0c0092;
		public static final int textView_Heat=0x7f0c008c;
		public static final int textView_t1=0x7f0c00b0;
		public static final int textView_t2=0x7f0c00b4;
		public static final int text_kobetu=0x7f0c00b3;
		public static final int text_manual=0x7f0c00c4;
		public static final int textview=0x7f0c00d9;
		public static final int timePicker1=0x7f0c0128;
		public static final int title=0x7f0c0034;
		public static final int toggleRecording_button=0x7f0c0007;
		public static final int toolbar_items=0x7f0c0102;
		public static final int tracks=0x7f0c00fd;
		public static final int tv_title=0x7f0c0005;
		public static final int url_text2=0x7f0c001b;
		public static final int videoView1=0x7f0c0061;
		public static final int video_player=0x7f0c0129;
		public static final int view1=0x7f0c0054;
		public static final int view2=0x7f0c0041;
		public static final int view22=0x7f0c003c;
		public static final int view222=0x7f0c003d;
		public static final int view33=0x7f0c0089;
		public static final int view4=0x7f0c007f;
		public static final int view444=0x7f0c0094;
		public static final int view4444=0x7f0c0091;
		public static final int view5555=0x7f0c0099;
		public static final int view7=0x7f0c0082;
		public static final int widget0=0x7f0c012a;
	}
	public static final class layout {
		public static final int action_item_horizontal=0x7f030000;
		public static final int action_item_vertical=0x7f030001;
		public static final int activity_camera_capture=0x7f030002;
		public static final int activity_main=0x7f030003;
		public static final int activity_main2=0x7f030004;
		public static final int activity_my_card=0x7f030005;
		public static final int activity_update=0x7f030006;
		public static final int ae_control=0x7f030007;
		public static final int ae_control4=0x7f030008;
		public static final int bitrate_dialog=0x7f030009;
		public static final int blackout_start=0x7f03000a;
		public static final int color_state=0x7f03000b;
		public static final int compleate=0x7f03000c;
		public static final int cover_item=0x7f03000d;
		public static final int coverflow=0x7f03000e;
		public static final int coverflow2=0x7f03000f;
		public static final int custom_listview=0x7f030010;
		public static final int customdialog1=0x7f030011;
		public static final int deflist=0x7f030012;
		public static final int dialog1=0x7f030013;
		public static final int dialog_custom=0x7f030014;
		public static final int dialog_propaty=0x7f030015;
		public static final int editer_main=0x7f030016;
		public static final int effect1=0x7f030017;
		public static final int effect90=0x7f030018;
		public static final int effect_gif=0x7f030019;
		public static final int effect_gif90=0x7f03001a;
		public static final int effect_list=0x7f03001b;
		public static final int exporse_controldialog2=0x7f03001c;
		public static final int exporse_dialog_custom=0x7f03001d;
		public static final int exporse_dialog_custom2=0x7f03001e;
		public static final int exporse_dialog_custom3=0x7f03001f;
		public static final int exporse_hdr=0x7f030020;
		public static final int free_menu=0x7f030021;
		public static final int free_menu2=0x7f030022;
		public static final int gif_player=0x7f030023;
		public static final int gridmenu=0x7f030024;
		public static final int hd_video_selecter=0x7f030025;
		public static final int hdvideo_editor=0x7f030026;
		public static final int horiz_separator=0x7f030027;
		public static final int init_set=0x7f030028;
		public static final int item=0x7f030029;
		public static final int item_main=0x7f03002a;
		public static final int item_music=0x7f03002b;
		public static final int main=0x7f03002c;
		public static final int main_contlor=0x7f03002d;
		public static final int main_setting=0x7f03002e;
		public static final int marge=0x7f03002f;
		public static final int permission=0x7f030030;
		public static final int popup_horizontal=0x7f030031;
		public static final int popup_vertical=0x7f030032;
		public static final int preference_dialog_seekber=0x7f030033;
		public static final int preference_dialog_seekber2=0x7f030034;
		public static final int preference_dialog_seekber3=0x7f030035;
		public static final int preference_widget_seekbar=0x7f030036;
		public static final int preference_widget_seekbar_format=0x7f030037;
		public static final int preview_camera=0x7f030038;
		public static final int progress=0x7f030039;
		public static final int progress2=0x7f03003a;
		public static final int rotate=0x7f03003b;
		public static final int sd_copy=0x7f03003c;
		public static final int seekdialog=0x7f03003d;
		public static final int select_compleate=0x7f03003e;
		public static final int spinner_dropdown_item=0x7f03003f;
		public static final int spinner_item=0x7f030040;
		public static final int strage_selecter=0x7f030041;
		public static final int sub=0x7f030042;
		public static final int supersub=0x7f030043;
		public static final int switcher=0x7f030044;
		public static final int tanmatu_chyousa=0x7f030045;
		public static final int timer_set=0x7f030046;
		public static final int video_editer=0x7f030047;
		public static final int video_overlay=0x7f030048;
		public static final int widget=0x7f030049;
		public static final int widget_blackout_start=0x7f03004a;
		public static final int widget_blackout_stop=0x7f03004b;
		public static final int widget_burst_camera=0x7f03004c;
		public static final int widget_frame_camera=0x7f03004d;
		public static final int widget_spy_camera=0x7f03004e;
		public static final int widgetcamera_spy=0x7f03004f;
	}
	public static final class raw {
		public static final int audio=0x7f060000;
		public static final int video=0x7f060001;
	}
	public static final class string {
		public static final int ANTIBANDING_dialog_title=0x7f0b0135;
		public static final int ANTIBANDING_summary=0x7f0b0134;
		public static final int ANTIBANDING_title=0x7f0b0133;
		public static final int AnatherError=0x7f0b0050;
		public static final int AnnablePauseError=0x7f0b004d;
		public static final int AspectBack=0x7f0b010a;
		public static final int AspectBackDialogtitle=0x7f0b010c;
		public static final int AspectBackSummary=0x7f0b010b;
		public static final int AspectFlont=0x7f0b010d;
		public static final int AspectFlontDialogtitle=0x7f0b010f;
		public static final int AspectFlontSummary=0x7f0b010e;
		public static final int AspectScreen=0x7f0b0101;
		public static final int AspectScreenDialogtitle=0x7f0b0103;
		public static final int AspectScreenSummary=0x7f0b0102;
		public static final int AutoBit_dialog_title=0x7f0b0159;
		public static final int AutoBit_summary=0x7f0b0158;
		public static final int AutoBit_title=0x7f0b0157;
		public static final int AutoStart=0x7f0b0126;
		public static final int AutoStartDialogtitle=0x7f0b0129;
		public static final int AutoStart_Free=0x7f0b0127;
		public static final int AutoStartsummary=0x7f0b0128;
		public static final int BunkatuDialogtitle=0x7f0b00bc;
		public static final int BunkatuSummary=0x7f0b00bb;
		public static final int BunkatuTitle=0x7f0b00ba;
		public static final int BunkatuTitleFree=0x7f0b0148;
		public static final int BunkatuWaitDialogtitle=0x7f0b00bf;
		public static final int BunkatuWaitSummary=0x7f0b00be;
		public static final int BunkatuWaitTitle=0x7f0b00bd;
		public static final int BurstShotDialogtitle=0x7f0b0009;
		public static final int BurstShotsummary=0x7f0b0008;
		public static final int BurstShottitle=0x7f0b0007;
		public static final int CODEC2_dialog_title=0x7f0b013b;
		public static final int CODEC2_summary=0x7f0b013a;
		public static final int CODEC2_title=0x7f0b0139;
		public static final int CODEC_dialog_title=0x7f0b0138;
		public static final int CODEC_summary=0x7f0b0137;
		public static final int CODEC_title=0x7f0b0136;
		public static final int CPUSetDialogtitle=0x7f0b0054;
		public static final int CPUSetsummary=0x7f0b0053;
		public static final int CPUSettitle=0x7f0b0052;
		public static final int CameraFaceSet=0x7f0b013f;
		public static final int CameraFaceSetDialogtitle=0x7f0b0141;
		public static final int CameraFaceSetSummary=0x7f0b0140;
		public static final int CameraFaceVisibleDialogtitle=0x7f0b00d9;
		public static final int CameraFaceVisibleSummary=0x7f0b00d8;
		public static final int CameraFaceVisibleTitle=0x7f0b00d7;
		public static final int CameraFaceVisibleTitleFree=0x7f0b014b;
		public static final int CameraStart=0x7f0b00f7;
		public static final int CameraStop=0x7f0b00f8;
		public static final int ClosePositionDialogtitle=0x7f0b00d3;
		public static final int ClosePositionSummary=0x7f0b00d2;
		public static final int ClosePositionTitle=0x7f0b00d1;
		public static final int CpuWarning=0x7f0b012a;
		public static final int CpuWarningDialogtitle=0x7f0b012c;
		public static final int CpuWarningStop=0x7f0b012d;
		public static final int CpuWarningStopDialogtitle=0x7f0b012f;
		public static final int CpuWarningStopSummary=0x7f0b012e;
		public static final int CpuWarningSummary=0x7f0b012b;
		public static final int CrushError=0x7f0b004f;
		public static final int CursorIndexOutOfBoundsException=0x7f0b004e;
		public static final int DetectMovingDialogtitle=0x7f0b00cd;
		public static final int DetectMovingSummary=0x7f0b00cc;
		public static final int DetectMovingTitle=0x7f0b00cb;
		public static final int EnMenu0=0x7f0b0098;
		public static final int EnMenu1=0x7f0b0099;
		public static final int EnMenu10=0x7f0b00e6;
		public static final int EnMenu11=0x7f0b00e8;
		public static final int EnMenu2=0x7f0b009a;
		public static final int EnMenu3=0x7f0b009b;
		public static final int EnMenu31=0x7f0b009c;
		public static final int EnMenu4=0x7f0b009d;
		public static final int EnMenu5=0x7f0b009e;
		public static final int EnMenu6=0x7f0b009f;
		public static final int EnMenu7=0x7f0b00a0;
		public static final int EnMenu8=0x7f0b00a1;
		public static final int EnMenu9=0x7f0b00a2;
		public static final int End_dialog_title=0x7f0b0153;
		public static final int End_summary=0x7f0b0152;
		public static final int End_title=0x7f0b0151;
		public static final int ExporseDisableDialogtitle=0x7f0b011b;
		public static final int ExporseDisableSummary=0x7f0b011a;
		public static final int ExporseDisableTitle=0x7f0b0119;
		public static final int ExporseVisibleDialogtitle=0x7f0b00d6;
		public static final int ExporseVisibleSummary=0x7f0b00d5;
		public static final int ExporseVisibleTitle=0x7f0b00d4;
		public static final int ExporseVisibleTitleFree=0x7f0b014a;
		public static final int FILTER_dialog_title=0x7f0b0017;
		public static final int FILTER_summary=0x7f0b0016;
		public static final int FILTER_title=0x7f0b0015;
		public static final int FLUSH_dialog_title=0x7f0b001b;
		public static final int FLUSH_summary=0x7f0b001a;
		public static final int FLUSH_title=0x7f0b0019;
		public static final int FLUSH_title_Free=0x7f0b0146;
		public static final int Fifo=0x7f0b0123;
		public static final int Fifo3=0x7f0b0107;
		public static final int FifoDialogtitle=0x7f0b0125;
		public static final int FifoDialogtitle3=0x7f0b0109;
		public static final int FifoSummary=0x7f0b0124;
		public static final int FifoSummary3=0x7f0b0108;
		public static final int FileDelete=0x7f0b0162;
		public static final int FinalizeVideo=0x7f0b0161;
		public static final int FlushDisableDialogtitle=0x7f0b0118;
		public static final int FlushDisableSummary=0x7f0b0117;
		public static final int FlushDisableTitle=0x7f0b0116;
		public static final int GifDownloadInfo=0x7f0b002d;
		public static final int GifDownloadInfo2=0x7f0b002e;
		public static final int GifGanerate=0x7f0b0006;
		public static final int GoogleOk=0x7f0b0130;
		public static final int GoogleOkDialogtitle=0x7f0b0132;
		public static final int GoogleOkSummary=0x7f0b0131;
		public static final int IFrame=0x7f0b0104;
		public static final int IFrameDialogtitle=0x7f0b0106;
		public static final int IFrameSummary=0x7f0b0105;
		public static final int JpMenu0=0x7f0b00a3;
		public static final int JpMenu1=0x7f0b00a4;
		public static final int JpMenu10=0x7f0b00e7;
		public static final int JpMenu11=0x7f0b00e9;
		public static final int JpMenu2=0x7f0b00a5;
		public static final int JpMenu3=0x7f0b00a6;
		public static final int JpMenu31=0x7f0b00a7;
		public static final int JpMenu4=0x7f0b00a8;
		public static final int JpMenu5=0x7f0b00a9;
		public static final int JpMenu6=0x7f0b00aa;
		public static final int JpMenu7=0x7f0b00ab;
		public static final int JpMenu8=0x7f0b00ac;
		public static final int JpMenu9=0x7f0b00ad;
		public static final int KillService=0x7f0b00c3;
		public static final int LangageDialogtitle=0x7f0b00b0;
		public static final int LangageSummary=0x7f0b00af;
		public static final int LangageTitle=0x7f0b00ae;
		public static final int Licenses=0x7f0b0055;
		public static final int MemorryError=0x7f0b004c;
		public static final int MenuTitle1=0x7f0b00b1;
		public static final int MenuTitle2=0x7f0b00b2;
		public static final int MenuTitle3=0x7f0b00b3;
		public static final int MenuTitle4=0x7f0b00b4;
		public static final int MenuTitle5=0x7f0b00b5;
		public static final int MenuTitle6=0x7f0b00b6;
		public static final int MenuTitle7=0x7f0b00b7;
		public static final int MenuTitle8=0x7f0b00b8;
		public static final int MenuTitle9=0x7f0b00b9;
		public static final int MicDialogtitle2=0x7f0b013e;
		public static final int Mic_dialog_title=0x7f0b0156;
		public static final int Mic_summary=0x7f0b0155;
		public static final int Mic_title=0x7f0b0154;
		public static final int Micsummary2=0x7f0b013d;
		public static final int Mictitle2=0x7f0b013c;
		public static final int MotionStart=0x7f0b0051;
		public static final int MotionVOICEDialogtitle=0x7f0b0038;
		public static final int MotionVOICEsummary=0x7f0b0037;
		public static final int MotionVOICEtitle=0x7f0b0036;
		public static final int MotionWaitDialogtitle=0x7f0b00f2;
		public static final int MotionWaitsummary=0x7f0b00f1;
		public static final int MotionWaittitle=0x7f0b00f0;
		public static final int NonKillService=0x7f0b00c4;
		public static final int NotifyDialogtitle=0x7f0b0088;
		public static final int Notifysummary=0x7f0b0087;
		public static final int Notifytitle=0x7f0b0086;
		public static final int PlayerDialogtitle=0x7f0b00c2;
		public static final int PlayerSummary=0x7f0b00c1;
		public static final int PlayerTitle=0x7f0b00c0;
		public static final int QUO_dialog_title=0x7f0b0013;
		public static final int QUO_summary=0x7f0b0012;
		public static final int QUO_title=0x7f0b0011;
		public static final int RecBtnHide=0x7f0b0142;
		public static final int RecBtnHideDialogtitle=0x7f0b0145;
		public static final int RecBtnHideFree=0x7f0b0143;
		public static final int RecBtnHideSummary=0x7f0b0144;
		public static final int RecPositionDialogtitle=0x7f0b00d0;
		public static final int RecPositionSummary=0x7f0b00cf;
		public static final int RecPositionTitle=0x7f0b00ce;
		public static final int RecQ_option=0x7f0b00ea;
		public static final int RecTimeDialogtitle=0x7f0b0122;
		public static final int RecTimeHide=0x7f0b011f;
		public static final int RecTimeHideFree=0x7f0b0120;
		public static final int RecTimeSummary=0x7f0b0121;
		public static final int RotationDisableDialogtitle=0x7f0b0112;
		public static final int RotationDisableSummary=0x7f0b0111;
		public static final int RotationDisableTitle=0x7f0b0110;
		public static final int SCINE_dialog_title=0x7f0b0023;
		public static final int SCINE_summary=0x7f0b0022;
		public static final int SCINE_title=0x7f0b0021;
		public static final int SIZE_CAMdialog_title=0x7f0b000f;
		public static final int SIZE_CAMsummary=0x7f0b000e;
		public static final int SIZE_CAMtitle=0x7f0b000d;
		public static final int SIZE_CAMtitleFree=0x7f0b014c;
		public static final int SIZE_VIEWdialog_title3=0x7f0b0034;
		public static final int SIZE_VIEWsummary3=0x7f0b0033;
		public static final int SIZE_VIEWtitle3=0x7f0b0032;
		public static final int ShotModedialog_title=0x7f0b000c;
		public static final int ShotModesummary=0x7f0b000b;
		public static final int ShotModetitle=0x7f0b000a;
		public static final int Speed=0x7f0b0048;
		public static final int Start_dialog_title=0x7f0b0150;
		public static final int Start_summary=0x7f0b014f;
		public static final int Start_title=0x7f0b014e;
		public static final int Stelth_info2=0x7f0b0035;
		public static final int TakePictureDialogtitle=0x7f0b0168;
		public static final int TakePictureHide=0x7f0b0166;
		public static final int TakePictureSummary=0x7f0b0167;
		public static final int TapVideo=0x7f0b0047;
		public static final int TempCaution=0x7f0b0096;
		public static final int ThmbnailDelete=0x7f0b0056;
		public static final int ThmbnailDelete1=0x7f0b0057;
		public static final int ThmbnailDelete2=0x7f0b0058;
		public static final int ThmbnailDelete3=0x7f0b0059;
		public static final int ThmbnailDelete4=0x7f0b005a;
		public static final int TimeCaution=0x7f0b00c9;
		public static final int TimerCaution=0x7f0b00c5;
		public static final int TimerDialogtitle=0x7f0b00c8;
		public static final int TimerSummary=0x7f0b00c7;
		public static final int TimerTitle=0x7f0b00c6;
		public static final int TumbDisableDialogtitle=0x7f0b0115;
		public static final int TumbDisableSummary=0x7f0b0114;
		public static final int TumbDisableTitle=0x7f0b0113;
		public static final int VidSetDialogtitle=0x7f0b0043;
		public static final int VidSetsummary=0x7f0b0042;
		public static final int VidSettitle=0x7f0b0041;
		public static final int VideoBitrateDialogtitle=0x7f0b0095;
		public static final int VideoBitrateSummary=0x7f0b0094;
		public static final int VideoBitrateTitle=0x7f0b0093;
		public static final int VideoFormatDialogtitle=0x7f0b00e2;
		public static final int VideoFormatSummary=0x7f0b00e1;
		public static final int VideoFormatTitle=0x7f0b00e0;
		public static final int VideoFrameRateDialogtitle=0x7f0b00dc;
		public static final int VideoFrameRateSummary=0x7f0b00db;
		public static final int VideoFrameRateTitle=0x7f0b00da;
		public static final int VideoFrameRateTitleFree=0x7f0b0147;
		public static final int VoiceSampleRateDialogtitle=0x7f0b00df;
		public static final int VoiceSampleRateDialogtitle2=0x7f0b00fc;
		public static final int VoiceSampleRateSummary=0x7f0b00de;
		public static final int VoiceSampleRateSummary2=0x7f0b00fb;
		public static final int VoiceSampleRateTitle=0x7f0b00dd;
		public static final int VoiceSampleRateTitle2=0x7f0b00fa;
		public static final int WHITE_dialog_title=0x7f0b0027;
		public static final int WHITE_summary=0x7f0b0026;
		public static final int WHITE_title=0x7f0b0025;
		public static final int WindCameraIniSizeDialogtitle=0x7f0b00e5;
		public static final int WindCameraIniSizeSummary=0x7f0b00e4;
		public static final int WindCameraIniSizeTitle=0x7f0b00e3;
		public static final int ZoomDisableDialogtitle=0x7f0b011e;
		public static final int ZoomDisableSummary=0x7f0b011d;
		public static final int ZoomDisableTitle=0x7f0b011c;
		public static final int anotherShare=0x7f0b003e;
		public static final int anuseting=0x7f0b003d;
		public static final int app_name=0x7f0b0001;
		public static final int cameraOutputFileLabel_text=0x7f0b00f4;
		public static final int cameraOutputFile_text=0x7f0b00f5;
		public static final int category2=0x7f0b001c;
		public static final int category_FILTER=0x7f0b0014;
		public static final int category_FLUSH=0x7f0b0018;
		public static final int category_QUO=0x7f0b0010;
		public static final int category_SCINE=0x7f0b0020;
		public static final int category_SIZE=0x7f0b0002;
		public static final int category_VIEWSIZE3=0x7f0b0031;
		public static final int category_WHITE=0x7f0b0024;
		public static final int caution=0x7f0b0039;
		public static final int cautionCamera=0x7f0b003a;
		public static final int cautionSD=0x7f0b003b;
		public static final int coment=0x7f0b0165;
		public static final int confilm=0x7f0b0163;
		public static final int dackVoiceDialogtitle=0x7f0b0092;
		public static final int dackVoiceSummary=0x7f0b0091;
		public static final int dackVoiceTitle=0x7f0b0090;
		public static final int focus_dialog_title=0x7f0b001f;
		public static final int focus_summary=0x7f0b001e;
		public static final int focus_title=0x7f0b001d;
		public static final int formatDialogtitle=0x7f0b007e;
		public static final int formatsummary=0x7f0b007d;
		public static final int formattitle=0x7f0b007c;
		public static final int frameGallery=0x7f0b003f;
		public static final int google_download_ng=0x7f0b0030;
		public static final int google_download_ok=0x7f0b002f;
		public static final int hello=0x7f0b0000;
		public static final int info=0x7f0b002b;
		public static final int itemTap=0x7f0b0044;
		public static final int keikoku=0x7f0b0085;
		public static final int listSerch=0x7f0b0046;
		public static final int menu_str10=0x7f0b0028;
		public static final int menu_wallpaper=0x7f0b0029;
		public static final int multiplexBackgrand=0x7f0b015e;
		public static final int multiplexLowTrans=0x7f0b015c;
		public static final int multiplexMarge=0x7f0b015f;
		public static final int multiplexMusic=0x7f0b0160;
		public static final int multiplexSize=0x7f0b015a;
		public static final int multiplexThread=0x7f0b015d;
		public static final int multiplexfilter=0x7f0b015b;
		public static final int no_confilm=0x7f0b0164;
		public static final int offsaveDialogtitle=0x7f0b008f;
		public static final int offsaveSummary=0x7f0b008e;
		public static final int offsaveTitle=0x7f0b008d;
		public static final int overWeight=0x7f0b0049;
		public static final int parentTapping=0x7f0b00ca;
		public static final int payed=0x7f0b00f9;
		public static final int plase0=0x7f0b0064;
		public static final int plase1=0x7f0b0065;
		public static final int plase10=0x7f0b006e;
		public static final int plase11=0x7f0b006f;
		public static final int plase12=0x7f0b0070;
		public static final int plase13=0x7f0b0071;
		public static final int plase14=0x7f0b0072;
		public static final int plase15=0x7f0b0073;
		public static final int plase16=0x7f0b0074;
		public static final int plase17=0x7f0b0075;
		public static final int plase18=0x7f0b0076;
		public static final int plase19=0x7f0b0077;
		public static final int plase2=0x7f0b0066;
		public static final int plase20=0x7f0b0078;
		public static final int plase21=0x7f0b0079;
		public static final int plase22=0x7f0b007a;
		public static final int plase23=0x7f0b007b;
		public static final int plase3=0x7f0b0067;
		public static final int plase4=0x7f0b0068;
		public static final int plase5=0x7f0b0069;
		public static final int plase6=0x7f0b006a;
		public static final int plase7=0x7f0b006b;
		public static final int plase8=0x7f0b006c;
		public static final int plase9=0x7f0b006d;
		public static final int playSpeed=0x7f0b0045;
		public static final int point0=0x7f0b0097;
		public static final int point1=0x7f0b0081;
		public static final int point2=0x7f0b0082;
		public static final int point22=0x7f0b0083;
		public static final int point3=0x7f0b0084;
		public static final int preview_info=0x7f0b0003;
		public static final int preview_info2=0x7f0b0004;
		public static final int preview_info3=0x7f0b0005;
		public static final int record_coution1=0x7f0b005b;
		public static final int record_coution2=0x7f0b005c;
		public static final int record_coution3=0x7f0b005d;
		public static final int seekbar_summary=0x7f0b00fe;
		public static final int seekbar_summary2=0x7f0b0100;
		public static final int seekbar_title=0x7f0b00fd;
		public static final int seekbar_title2=0x7f0b00ff;
		public static final int seekbar_title2_Free=0x7f0b0149;
		public static final int seekbar_title_Free=0x7f0b014d;
		public static final int startmessage=0x7f0b0089;
		public static final int tapVideo=0x7f0b003c;
		public static final int title_section1=0x7f0b005e;
		public static final int title_section2=0x7f0b005f;
		public static final int title_section3=0x7f0b0060;
		public static final int title_section4=0x7f0b0061;
		public static final int title_section5=0x7f0b0062;
		public static final int title_section6=0x7f0b0063;
		public static final int toggleRecordingOff=0x7f0b00f6;
		public static final int toggleRecordingOn=0x7f0b00f3;
		public static final int useit=0x7f0b007f;
		public static final int useit2=0x7f0b0080;
		public static final int video_start1=0x7f0b00eb;
		public static final int video_start2=0x7f0b00ec;
		public static final int video_start3=0x7f0b00ed;
		public static final int video_start4=0x7f0b00ee;
		public static final int video_start5=0x7f0b00ef;
		public static final int videomessage1=0x7f0b008a;
		public static final int videomessage2=0x7f0b008b;
		public static final int videomessage3=0x7f0b008c;
		public static final int viewPictre=0x7f0b0040;
		public static final int view_anime=0x7f0b002a;
		public static final int wait1=0x7f0b002c;
		public static final int waitmess1=0x7f0b004a;
		public static final int waitmess2=0x7f0b004b;
	}
	public static final class style {
		/**
		 *          <code>@style/AlphaEffect</code>
		 *          <code>@style/Alpha_Effect</code>
		 *          <code>@style/Animations</code>
		 *          <code>@style/Animations_PopDownMenu</code>
		 *          <code>@style/Animations_PopDownMenu_Center</code>
		 *          <code>@style/Animations_PopDownMenu_Left</code>
		 *          <code>@style/Animations_PopDownMenu_Reflect</code>
		 *          <code>@style/Animations_PopDownMenu_Right</code>
		 *          <code>@style/Animations_PopUpMenu</code>
		 *          <code>@style/Animations_PopUpMenu_Center</code>
		 *          <code>@style/Animations_PopUpMenu_Left</code>
		 *          <code>@style/Animations_PopUpMenu_Reflect</code>
		 *          <code>@style/Animations_PopUpMenu_Right</code>
		 *          <code>@style/AppBaseTheme</code>
		 *          <code>@style/Base_CardView</code>
		 *          <code>@style/CardView</code>
		 *          <code>@style/CardView_Dark</code>
		 *          <code>@style/CardView_Light</code>
		 *          <code>@style/CustomStyleButton</code>
		 *          <code>@style/CustomStyleButton2</code>
		 *          <code>@style/CustomStyleButton3</code>
		 *          <code>@style/CustomStyleButton4</code>
		 *          <code>@style/CustomStyleButton5</code>
		 *          <code>@style/CustomStyleButton6</code>
		 *          <code>@style/CustomStyleButton66</code>
		 *          <code>@style/CustomStyleButton7</code>
		 *          <code>@style/DialogStyle</code>
		 *          <code>@style/DialogTheme</code>
		 *          <code>@style/DialogTheme2</code>
		 *          <code>@style/Theme_Custom</code>
		 *          <code>@style/Theme_TranslucentBackground</code>
		 */
		public static final int AlphaEffect=0x7f09001e;
		public static final int Alpha_Effect=0x7f090004;
		public static final int Animations=0x7f09000b;
		public static final int Animations_PopDownMenu=0x7f09000c;
		public static final int Animations_PopDownMenu_Center=0x7f09000d;
		public static final int Animations_PopDownMenu_Left=0x7f09000e;
		public static final int Animations_PopDownMenu_Reflect=0x7f090010;
		public static final int Animations_PopDownMenu_Right=0x7f09000f;
		public static final int Animations_PopUpMenu=0x7f090011;
		public static final int Animations_PopUpMenu_Center=0x7f090012;
		public static final int Animations_PopUpMenu_Left=0x7f090013;
		public static final int Animations_PopUpMenu_Reflect=0x7f090015;
		public static final int Animations_PopUpMenu_Right=0x7f090014;
		public static final int AppBaseTheme=0x7f090005;
		public static final int Base_CardView=0x7f090000;
		public static final int CardView=0x7f090001;
		public static final int CardView_Dark=0x7f090003;
		public static final int CardView_Light=0x7f090002;
		public static final int CustomStyleButton=0x7f090006;
		public static final int CustomStyleButton2=0x7f090007;
		public static final int CustomStyleButton3=0x7f090008;
		public static final int CustomStyleButton4=0x7f090016;
		public static final int CustomStyleButton5=0x7f090009;
		public static final int CustomStyleButton6=0x7f090017;
		public static final int CustomStyleButton66=0x7f09000a;
		public static final int CustomStyleButton7=0x7f090018;
		public static final int DialogStyle=0x7f09001c;
		public static final int DialogTheme=0x7f090019;
		public static final int DialogTheme2=0x7f09001a;
		public static final int Theme_Custom=0x7f09001b;
		public static final int Theme_TranslucentBackground=0x7f09001d;
	}
	public static final class styleable {
		public static final int[] AlphaMovieView={
				0x7f010045, 0x7f010046, 0x7f010047
			};
		/**
		 * <p>This symbol is the offset where the {@link #AlphaMovieView_alphaColor}
		 * attribute's value can be found in the {@link #AlphaMovieView} array.
		 */
		public static final int AlphaMovieView_alphaColor=0;
		/**
		 * <p>This symbol is the offset where the {@link #AlphaMovieView_accuracy}
		 * attribute's value can be found in the {@link #AlphaMovieView} array.
		 */
		public static final int AlphaMovieView_accuracy=2;
		/**
		 * <p>This symbol is the offset where the {@link #AlphaMovieView_shader}
		 * attribute's value can be found in the {@link #AlphaMovieView} array.
		 */
		public static final int AlphaMovieView_shader=1;
		public static final int[] BasicContentBand={
				0x7f01003a, 0x7f01003b
			};
		/**
		 * <p>This symbol is the offset where the {@link #BasicContentBand_gridMode}
		 * attribute's value can be found in the {@link #BasicContentBand} array.
		 */
		public static final int BasicContentBand_gridMode=0;
		/**
		 * <p>This symbol is the offset where the {@link #BasicContentBand_deviceSpecificPixelSize}
		 * attribute's value can be found in the {@link #BasicContentBand} array.
		 */
		public static final int BasicContentBand_deviceSpecificPixelSize=1;
		public static final int[] CardView={
				0x0101013f, 0x01010140, 0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005,
				0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a
			};
		/**
		 * <p>This symbol is the offset where the {@link #CardView_android_minWidth}
		 * attribute's value can be found in the {@link #CardView} array.
		 * 
		 * 
		 * @attr name android:minWidth
		 */
		public static final int CardView_android_minWidth=0;
		/**
		 * <p>This symbol is the offset where the {@link #CardView_android_minHeight}
		 * attribute's value can be found in the {@link #CardView} array.
		 * 
		 * 
		 * @attr name android:minHeight
		 */
		public static final int CardView_android_minHeight=1;
		/**
		 * <p>This symbol is the offset where the {@link #CardView_cardBackgroundColor}
		 * attribute's value can be found in the {@link #CardView} array.
		 */
		public static final int CardView_cardBackgroundColor=2;
		/**
		 * <p>This symbol is the offset where the {@link #CardView_cardCornerRadius}
		 * attribute's value can be found in the {@link #CardView} array.
		 */
		public static final int CardView_cardCornerRadius=3;
		/**
		 * <p>This symbol is the offset where the {@link #CardView_cardElevation}
		 * attribute's value can be found in the {@link #CardView} array.
		 */
		public static final int CardView_cardElevation=4;
		/**
		 * <p>This symbol is the offset where the {@link #CardView_cardMaxElevation}
		 * attribute's value can be found in the {@link #CardView} array.
		 */
		public static final int CardView_cardMaxElevation=5;
		/**
		 * <p>This symbol is the offset where the {@link #CardView_cardUseCompatPadding}
		 * attribute's value can be found in the {@link #CardView} array.
		 */
		public static final int CardView_cardUseCompatPadding=6;
		/**
		 * <p>This symbol is the offset where the {@link #CardView_cardPreventCornerOverlap}
		 * attribute's value can be found in the {@link #CardView} array.
		 */
		public static final int CardView_cardPreventCornerOverlap=7;
		/**
		 * <p>This symbol is the offset where the {@link #CardView_contentPadding}
		 * attribute's value can be found in the {@link #CardView} array.
		 */
		public static final int CardView_contentPadding=8;
		/**
		 * <p>This symbol is the offset where the {@link #CardView_contentPaddingLeft}
		 * attribute's value can be found in the {@link #CardView} array.
		 */
		public static final int CardView_contentPaddingLeft=9;
		/**
		 * <p>This symbol is the offset where the {@link #CardView_contentPaddingRight}
		 * attribute's value can be found in the {@link #CardView} array.
		 */
		public static final int CardView_contentPaddingRight=10;
		/**
		 * <p>This symbol is the offset where the {@link #CardView_contentPaddingTop}
		 * attribute's value can be found in the {@link #CardView} array.
		 */
		public static final int CardView_contentPaddingTop=11;
		/**
		 * <p>This symbol is the offset where the {@link #CardView_contentPaddingBottom}
		 * attribute's value can be found in the {@link #CardView} array.
		 */
		public static final int CardView_contentPaddingBottom=12;
		public static final int[] CoverFlowPager={
				0x7f01003c, 0x7f01003d, 0x7f01003e, 0x7f01003f, 0x7f010040, 0x7f010041, 0x7f010042, 0x7f010043,
				0x7f010044
			};
		public static final int CoverFlowPager_visibleIndex=0;
		public static final int CoverFlowPager_listSpacing=1;
		public static final int CoverFlowPager_selectedSpacing=2;
		public static final int CoverFlowPager_rotateFactor=3;
		public static final int CoverFlowPager_rotateLimit=4;
		public static final int CoverFlowPager_alphaFactor=5;
		public static final int CoverFlowPager_scaleFactor=6;
		public static final int CoverFlowPager_gravityFactor=7;
		public static final int CoverFlowPager_listRadius=8;
		public static final int[] EndlessLoopAdapterContainer={
				0x7f010039
			};
		public static final int EndlessLoopAdapterContainer_shouldRepeat=0;
		public static final int[] FeatureCoverFlow={
				0x7f010026, 0x7f010027, 0x7f010028, 0x7f010029, 0x7f01002a, 0x7f01002b, 0x7f01002c, 0x7f01002d,
				0x7f01002e, 0x7f01002f, 0x7f010030, 0x7f010031, 0x7f010032, 0x7f010033, 0x7f010034, 0x7f010035,
				0x7f010036, 0x7f010037, 0x7f010038
			};
		public static final int FeatureCoverFlow_coverWidth=0;
		public static final int FeatureCoverFlow_coverHeight=1;
		public static final int FeatureCoverFlow_spacing=2;
		public static final int FeatureCoverFlow_rotationThreshold=3;
		public static final int FeatureCoverFlow_scalingThreshold=4;
		public static final int FeatureCoverFlow_adjustPositionThreshold=5;
		public static final int FeatureCoverFlow_adjustPositionMultiplier=6;
		public static final int FeatureCoverFlow_maxRotationAngle=7;
		public static final int FeatureCoverFlow_maxScaleFactor=8;
		public static final int FeatureCoverFlow_circlePathRadius=9;
		public static final int FeatureCoverFlow_circlePathRadiusInMatrixSpace=10;
		public static final int FeatureCoverFlow_reflectionHeight=11;
		public static final int FeatureCoverFlow_reflectionGap=12;
		public static final int FeatureCoverFlow_reflectionOpacity=13;
		public static final int FeatureCoverFlow_tunningWidgetSize=14;
		public static final int FeatureCoverFlow_alignAnimationTime=15;
		public static final int FeatureCoverFlow_verticalPaddingTop=16;
		public static final int FeatureCoverFlow_verticalPaddingBottom=17;
		public static final int FeatureCoverFlow_reflectionBackroundColor=18;
		public static final int[] HoloCircularProgressBar={
				0x010100af, 0x7f01001e, 0x7f01001f, 0x7f010020, 0x7f010021, 0x7f010022, 0x7f010023, 0x7f010024
			};
		/**
		 * <p>This symbol is the offset where the {@link #HoloCircularProgressBar_android_gravity}
		 * attribute's value can be found in the {@link #HoloCircularProgressBar} array.
		 * 
		 * 
		 * @attr name android:gravity
		 */
		public static final int HoloCircularProgressBar_android_gravity=0;
		/**
		 * <p>This symbol is the offset where the {@link #HoloCircularProgressBar_stroke_width}
		 * attribute's value can be found in the {@link #HoloCircularProgressBar} array.
		 */
		public static final int HoloCircularProgressBar_stroke_width=1;
		/**
		 * <p>This symbol is the offset where the {@link #HoloCircularProgressBar_progress}
		 * attribute's value can be found in the {@link #HoloCircularProgressBar} array.
		 */
		public static final int HoloCircularProgressBar_progress=2;
		/**
		 * <p>This symbol is the offset where the {@link #HoloCircularProgressBar_marker_progress}
		 * attribute's value can be found in the {@link #HoloCircularProgressBar} array.
		 */
		public static final int HoloCircularProgressBar_marker_progress=3;
		/**
		 * <p>This symbol is the offset where the {@link #HoloCircularProgressBar_progress_color}
		 * attribute's value can be found in the {@link #HoloCircularProgressBar} array.
		 */
		public static final int HoloCircularProgressBar_progress_color=4;
		/**
		 * <p>This symbol is the offset where the {@link #HoloCircularProgressBar_progress_background_color}
		 * attribute's value can be found in the {@link #HoloCircularProgressBar} array.
		 */
		public static final int HoloCircularProgressBar_progress_background_color=5;
		/**
		 * <p>This symbol is the offset where the {@link #HoloCircularProgressBar_thumb_visible}
		 * attribute's value can be found in the {@link #HoloCircularProgressBar} array.
		 */
		public static final int HoloCircularProgressBar_thumb_visible=6;
		/**
		 * <p>This symbol is the offset where the {@link #HoloCircularProgressBar_marker_visible}
		 * attribute's value can be found in the {@link #HoloCircularProgressBar} array.
		 */
		public static final int HoloCircularProgressBar_marker_visible=7;
		public static final int[] ProgressBar={
				0x0101011f, 0x01010120, 0x01010136, 0x01010137, 0x01010138, 0x0101013c, 0x0101013f, 0x01010140
			};
		/**
		 * <p>This symbol is the offset where the {@link #ProgressBar_android_minWidth}
		 * attribute's value can be found in the {@link #ProgressBar} array.
		 * 
		 * 
		 * @attr name android:minWidth
		 */
		public static final int ProgressBar_android_minWidth=6;
		/**
		 * <p>This symbol is the offset where the {@link #ProgressBar_android_minHeight}
		 * attribute's value can be found in the {@link #ProgressBar} array.
		 * 
		 * 
		 * @attr name android:minHeight
		 */
		public static final int ProgressBar_android_minHeight=7;
		/**
		 * <p>This symbol is the offset where the {@link #ProgressBar_android_progress}
		 * attribute's value can be found in the {@link #ProgressBar} array.
		 * 
		 * 
		 * @attr name android:progress
		 */
		public static final int ProgressBar_android_progress=3;
		/**
		 * <p>This symbol is the offset where the {@link #ProgressBar_android_secondaryProgress}
		 * attribute's value can be found in the {@link #ProgressBar} array.
		 * 
		 * 
		 * @attr name android:secondaryProgress
		 */
		public static final int ProgressBar_android_secondaryProgress=4;
		/**
		 * <p>This symbol is the offset where the {@link #ProgressBar_android_max}
		 * attribute's value can be found in the {@link #ProgressBar} array.
		 * 
		 * 
		 * @attr name android:max
		 */
		public static final int ProgressBar_android_max=2;
		/**
		 * <p>This symbol is the offset where the {@link #ProgressBar_android_maxWidth}
		 * attribute's value can be found in the {@link #ProgressBar} array.
		 * 
		 * 
		 * @attr name android:maxWidth
		 */
		public static final int ProgressBar_android_maxWidth=0;
		/**
		 * <p>This symbol is the offset where the {@link #ProgressBar_android_maxHeight}
		 * attribute's value can be found in the {@link #ProgressBar} array.
		 * 
		 * 
		 * @attr name android:maxHeight
		 */
		public static final int ProgressBar_android_maxHeight=1;
		/**
		 * <p>This symbol is the offset where the {@link #ProgressBar_android_progressDrawable}
		 * attribute's value can be found in the {@link #ProgressBar} array.
		 * 
		 * 
		 * @attr name android:progressDrawable
		 */
		public static final int ProgressBar_android_progressDrawable=5;
		public static final int[] RangeBar={
				0x7f010013, 0x7f010014, 0x7f010015, 0x7f010016, 0x7f010017, 0x7f010018, 0x7f010019, 0x7f01001a,
				0x7f01001b, 0x7f01001c, 0x7f01001d
			};
		/**
		 * <p>This symbol is the offset where the {@link #RangeBar_tickCount}
		 * attribute's value can be found in the {@link #RangeBar} array.
		 */
		public static final int RangeBar_tickCount=0;
		/**
		 * <p>This symbol is the offset where the {@link #RangeBar_tickHeight}
		 * attribute's value can be found in the {@link #RangeBar} array.
		 */
		public static final int RangeBar_tickHeight=1;
		/**
		 * <p>This symbol is the offset where the {@link #RangeBar_barWeight}
		 * attribute's value can be found in the {@link #RangeBar} array.
		 */
		public static final int RangeBar_barWeight=2;
		/**
		 * <p>This symbol is the offset where the {@link #RangeBar_barColor}
		 * attribute's value can be found in the {@link #RangeBar} array.
		 */
		public static final int RangeBar_barColor=3;
		/**
		 * <p>This symbol is the offset where the {@link #RangeBar_connectingLineWeight}
		 * attribute's value can be found in the {@link #RangeBar} array.
		 */
		public static final int RangeBar_connectingLineWeight=4;
		/**
		 * <p>This symbol is the offset where the {@link #RangeBar_connectingLineColor}
		 * attribute's value can be found in the {@link #RangeBar} array.
		 */
		public static final int RangeBar_connectingLineColor=5;
		/**
		 * <p>This symbol is the offset where the {@link #RangeBar_thumbRadius}
		 * attribute's value can be found in the {@link #RangeBar} array.
		 */
		public static final int RangeBar_thumbRadius=6;
		/**
		 * <p>This symbol is the offset where the {@link #RangeBar_thumbImageNormal}
		 * attribute's value can be found in the {@link #RangeBar} array.
		 */
		public static final int RangeBar_thumbImageNormal=7;
		/**
		 * <p>This symbol is the offset where the {@link #RangeBar_thumbImagePressed}
		 * attribute's value can be found in the {@link #RangeBar} array.
		 */
		public static final int RangeBar_thumbImagePressed=8;
		/**
		 * <p>This symbol is the offset where the {@link #RangeBar_thumbColorNormal}
		 * attribute's value can be found in the {@link #RangeBar} array.
		 */
		public static final int RangeBar_thumbColorNormal=9;
		/**
		 * <p>This symbol is the offset where the {@link #RangeBar_thumbColorPressed}
		 * attribute's value can be found in the {@link #RangeBar} array.
		 */
		public static final int RangeBar_thumbColorPressed=10;
		public static final int[] SeekBar={
				0x01010142, 0x01010143
			};
		/**
		 * <p>This symbol is the offset where the {@link #SeekBar_android_thumb}
		 * attribute's value can be found in the {@link #SeekBar} array.
		 * 
		 * 
		 * @attr name android:thumb
		 */
		public static final int SeekBar_android_thumb=0;
		/**
		 * <p>This symbol is the offset where the {@link #SeekBar_android_thumbOffset}
		 * attribute's value can be found in the {@link #SeekBar} array.
		 * 
		 * 
		 * @attr name android:thumbOffset
		 */
		public static final int SeekBar_android_thumbOffset=1;
		public static final int[] SelectableRoundedImageView={
				0x0101011d, 0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010, 0x7f010011, 0x7f010012
			};
		/**
		 * <p>This symbol is the offset where the {@link #SelectableRoundedImageView_android_scaleType}
		 * attribute's value can be found in the {@link #SelectableRoundedImageView} array.
		 * 
		 * @attr name android:scaleType
		 */
		public static final int SelectableRoundedImageView_android_scaleType=0;
		/**
		 * <p>This symbol is the offset where the {@link #SelectableRoundedImageView_sriv_left_top_corner_radius}
		 * attribute's value can be found in the {@link #SelectableRoundedImageView} array.
		 */
		public static final int SelectableRoundedImageView_sriv_left_top_corner_radius=1;
		/**
		 * <p>This symbol is the offset where the {@link #SelectableRoundedImageView_sriv_right_top_corner_radius}
		 * attribute's value can be found in the {@link #SelectableRoundedImageView} array.
		 */
		public static final int SelectableRoundedImageView_sriv_right_top_corner_radius=2;
		/**
		 * <p>This symbol is the offset where the {@link #SelectableRoundedImageView_sriv_left_bottom_corner_radius}
		 * attribute's value can be found in the {@link #SelectableRoundedImageView} array.
		 */
		public static final int SelectableRoundedImageView_sriv_left_bottom_corner_radius=3;
		/**
		 * <p>This symbol is the offset where the {@link #SelectableRoundedImageView_sriv_right_bottom_corner_radius}
		 * attribute's value can be found in the {@link #SelectableRoundedImageView} array.
		 */
		public static final int SelectableRoundedImageView_sriv_right_bottom_corner_radius=4;
		/**
		 * <p>This symbol is the offset where the {@link #SelectableRoundedImageView_sriv_border_width}
		 * attribute's value can be found in the {@link #SelectableRoundedImageView} array.
		 */
		public static final int SelectableRoundedImageView_sriv_border_width=5;
		/**
		 * <p>This symbol is the offset where the {@link #SelectableRoundedImageView_sriv_border_color}
		 * attribute's value can be found in the {@link #SelectableRoundedImageView} array.
		 */
		public static final int SelectableRoundedImageView_sriv_border_color=6;
		/**
		 * <p>This symbol is the offset where the {@link #SelectableRoundedImageView_sriv_oval}
		 * attribute's value can be found in the {@link #SelectableRoundedImageView} array.
		 */
		public static final int SelectableRoundedImageView_sriv_oval=7;
		public static final int[] Theme={
				0x0101004c
			};
		public static final int Theme_android_galleryItemBackground=0;
		public static final int[] VerticalSeekBar={
				0x7f01000b
			};
		public static final int VerticalSeekBar_seekBarRotation=0;
		public static final int[] VerticalSeekBarTheme={
				0x01010033
			};
		/**
		 * <p>This symbol is the offset where the {@link #VerticalSeekBarTheme_android_disabledAlpha}
		 * attribute's value can be found in the {@link #VerticalSeekBarTheme} array.
		 * 
		 * @attr name android:disabledAlpha
		 */
		public static final int VerticalSeekBarTheme_android_disabledAlpha=0;
		public static final int[] jp_yumyum={
				0x7f010048
			};
		public static final int jp_yumyum_min=0;
	}
	public static final class xml {
		/**
		 *          <code>@xml/appwidget</code>
		 *          <code>@xml/appwidget_burst_camera</code>
		 *          <code>@xml/appwidget_frame_camera</code>
		 *          <code>@xml/appwidget_spy_camera</code>
		 *          <code>@xml/blackout_start</code>
		 *          <code>@xml/blackout_stop</code>
		 *          <code>@xml/blacout_setting</code>
		 *          <code>@xml/camera_preview_setting</code>
		 *          <code>@xml/hd_video_camera_setting</code>
		 *          <code>@xml/hd_video_camera_setting_free</code>
		 *          <code>@xml/langage_setting</code>
		 *          <code>@xml/main_video_camera_setting</code>
		 *          <code>@xml/main_video_format_setting</code>
		 *          <code>@xml/main_video_format_setting2</code>
		 *          <code>@xml/paths</code>
		 *          <code>@xml/pref_main_camera_setting</code>
		 *          <code>@xml/pref_main_setting_picture</code>
		 *          <code>@xml/pref_motion_sence</code>
		 *          <code>@xml/timer_video_camera_setting</code>
		 */
		public static final int appwidget=0x7f050000;
		public static final int appwidget_burst_camera=0x7f050001;
		public static final int appwidget_frame_camera=0x7f050002;
		public static final int appwidget_spy_camera=0x7f050003;
		public static final int blackout_start=0x7f050004;
		public static final int blackout_stop=0x7f050005;
		public static final int blacout_setting=0x7f050006;
		public static final int camera_preview_setting=0x7f050007;
		public static final int hd_video_camera_setting=0x7f050008;
		public static final int hd_video_camera_setting_free=0x7f050009;
		public static final int langage_setting=0x7f05000a;
		public static final int main_video_camera_setting=0x7f05000b;
		public static final int main_video_format_setting=0x7f05000c;
		public static final int main_video_format_setting2=0x7f05000d;
		public static final int paths=0x7f05000e;
		public static final int pref_main_camera_setting=0x7f05000f;
		public static final int pref_main_setting_picture=0x7f050010;
		public static final int pref_motion_sence=0x7f050011;
		public static final int timer_video_camera_setting=0x7f050012;
	}
}
