/*
 * Collects the numeric codes shared with the camera layer as nested final classes of int
 * constants, so callers compare against names rather than raw numbers. The groups cover
 * resolutions, message and alarm kinds, connection states, pan-tilt commands, 433 sensor types and
 * commands, camera models, and the parameter keys used to get or set device settings. Beside them
 * sit a few static helpers that share no state and can be called in any order. Two read phone
 * identifiers through Android's TelephonyManager, one zero-pads small numbers, and one turns an
 * offset in seconds into a GMT zone id.
 */
package com.renretia.camManager;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * Every member is static, and the nested classes hold only compile-time int constants, which Java
 * inlines into the classes that use them, so changing a value means rebuilding those callers too.
 */
public final class CameraContants {
	public final class Resolution {
		public static final int HIGH = 0;
		public static final int MID = 1;
		public static final int LOW = 2;
	}
	/**
	 * The alarm kinds 5 to 10 match the AlarmType codes only for 433 (9) and doorbell (10);
	 * motion, IO, audio and IR differ (5/2, 6/5, 7/4, 8/6), so translating an AlarmType event into
	 * a MsgType needs an explicit mapping.
	 */
	public final class MsgType {
		public static final int IMAGE = 1;
		public static final int VIDEO = 2;
		public static final int ALARM = 3;
		public static final int ALARM_MOTION = 5;
		public static final int ALARM_IO = 6;
		public static final int ALARM_AUDIO = 7;
		public static final int ALARM_IR = 8;
		public static final int ALARM_433MHZ = 9;
		public static final int ALARM_DOORBELL = 10;
		public static final int TFALARMLOG = 11;//TF卡的报警信息
		public static final int TFVIDEO = 88;
	}

	/**
	 * The values are declared out of order and leave gaps (0 to 3, then 10, 9, 20 and 101), so
	 * test a status for equality rather than by range.
	 */
	public final class DeviceStatus {
		public static final int DEVICE_STATUS_CONNECTING = 0;//连接中
		public static final int DEVICE_STATUS_ON_LINE = 1;//在线
		public static final int DEVICE_STATUS_NEWSDK_DISCONNECT = 2;//断开连接
		public static final int DEVICE_STATUS_NEWSDK_CONNECT_ERRER = 3;//连接错误
		public static final int DEVICE_STATUS_CONNECT_TIMEOUT = 10;//连接超时
		public static final int DEVICE_STATUS_NOT_ON_LINE = 9;//不在线
		public static final int DEVICE_STATUS_CREATE_ERR = 20;
		public final static int DEVICE_STATUS_CONNECT_ERRER = 101;//连接错误
	}

	public final class AlarmType {
		public final static int NET_EVENT_ALARM_MOTION_START = 2;//移动报警
		public final static int NET_EVENT_ALARM_AUDIO_START = 4;//声音报警
		public final static int NET_EVENT_ALARM_GPIO_START = 5;//IO报警
		public final static int NET_EVENT_ALARM_IR = 6;//红外报警
		public final static int NET_EVENT_ALARM_433MHZ = 9;//433报警
		public final static int NET_EVENT_ALARM_DOORBELL = 10;//门铃报警
		public final static int NET_EVENT_ALARM_FIGURE_ARMED = 11;//人形布防报警
	}

	/**
	 * For the four directions each move command is even and its stop is the next odd number, so
	 * move | 1 gives the matching stop (CMD_PTZ_LEFT 4 becomes 5). Zoom and cruise stop sit apart
	 * at 252 to 254.
	 */
	public final class Control {
		public static final int CMD_PTZ_UP = 0;       /*云台向上*/
		public static final int CMD_PTZ_UP_STOP = 1;  /*云台向上停止*/
		public static final int CMD_PTZ_DOWN = 2;      /*云台向下*/
		public static final int CMD_PTZ_DOWN_STOP = 3; /*云台向下停止*/
		public static final int CMD_PTZ_LEFT = 4;      /*云台向左*/
		public static final int CMD_PTZ_LEFT_STOP = 5; /*云台向左停止*/
		public static final int CMD_PTZ_RIGHT = 6;     /*云台向右*/
		public static final int CMD_PTZ_RIGHT_STOP = 7;/*云台向右停止*/
		public static final int CMD_PTZ_PLUS = 252;    /*变倍+*/
		public static final int CMD_PTZ_MINUS = 253;   /*变倍-*/
		public static final int CMD_PTZ_QJ_STOP = 254; /*巡航停止*/
	}

	/**
	 * Type codes run consecutively from 0x51 to 0x5a, ten values in all.
	 */
	public final class Alarm433Type {
		public static final int ALARM433_BF = 0x51;
		public static final int ALARM433_CF = 0x52;
		public static final int ALARM433_DB = 0x53;
		public static final int ALARM433_CALL = 0x54;
		public static final int ALARM433_PIR = 0x55;
		public static final int ALARM433_SMOKE_S = 0x56;
		public static final int ALARM433_DOOR_S = 0x57;
		public static final int ALARM433_AIR_S = 0X58;
		public static final int ALARM433_DOOR_CLOSE = 0x59;//门磁正常
		public static final int ALARM433_DOOR_BAT_LOW = 0x5a;//门磁电量低
	}

	/**
	 * These command codes (0 to 5) do not overlap the 0x51-based type codes above, so a value
	 * alone shows which of the two sets it came from.
	 */
	public final class Alarm433Cmd {
		public static final int ALARM433_BF_CMD = 0x0;
		public static final int ALARM433_CF_CMD = 0x1;
		public static final int ALARM433_AUDIO_CMD = 0x2;
		public static final int ALARM433_PRESET_CMD = 0x3;
		public static final int ALARM433_DELETE_CMD = 0x4;
		public static final int ALARM433_RECORD_CMD = 0x5;
	}

	/**
	 * Model codes are sparse and not declared in numeric order: CAMERA_FACE_DETECTION is 5 but
	 * comes last, no constant takes 4 or 10, and NO_KONW is -1, below every other code.
	 */
	public final class CameraType {

		public static final int NO_KONW = -1;
		public static final int NET_CAMERA = 0;
		public static final int ALARM_CAMERA = 1;
		public static final int DOORBELL_CAMERA = 2;
		public static final int QJ_CAMERA = 3;
		public static final int CAMERA_MOVE = 6;//控制云台
		public static final int CAMERA_Battery = 7;//电池摄像头
		public static final int CAMERA_QJ_Double_Light = 8;
		public static final int CAMERA_QJ_Common = 9;
		public static final int CAMERA_4G = 11;//4G摄像头
		public static final int CAMERA_YT_10 = 12;
		public static final int CAMERA_FACE_DETECTION = 5;//人脸检测

	}

	/**
	 * Most keys are written in decimal with the hex form in a trailing comment, so adding or
	 * changing a key means keeping both in step.
	 */
	public final class ParamNewKey {
		public static final int SET_CGI_DATETIME_PARAM_KEY = 8213; //0x2015;
		public static final int GET_CGI_DATETIME_PARAM_KEY = 8214; //0x2016;
		public static final int SET_CGI_WIFI_PARAM_KEY = 8210; //0x2012;
        public static final int GET_CGI_WIFI_PARAM_KEY = 8211; //0x2013;
        public static final int GET_CGI_CAMERA_PARAM_KEY = 8229;//0x2025;
        public static final int GET_CGI_WIFI_LIST_PARAM_KEY = 8212;//0x2014;
        public static final int SET_CGI_DOORBELL_CONTROL_PARAM_KEY		= 32771;		//0x8003;

        /** 单独获取CGI参数 设备基本网络及用户密码信息 */
        public static final int GET_CGI_NETWORK_PARAM_KEY 		= (1 << 13 | 0x1);		//0x2001;
        /**
         * Built like the key above: 1 << 13 is 8192, and OR 0x3 gives 8195, which is 0x2003.
         */
        public static final int GET_CGI_USERPWD_PARAM_KEY 		= (1 << 13 | 0x3);		//0x2003;

        /** 获取CGI 状态参数 */
        public static final int GET_CGI_STATUS_PARAM_KEY = 9985;		//0x2701;

        /** 系统启动及重置 */
        public static final int SET_CGI_PARAM_START_DEV_KEY = (39 << 8);				//0x2700;			/** 系统启动 */
        /**
         * 39 << 8 is 9984 (0x2700), and OR 0x10 gives 10000 (0x2710). GET_CGI_STATUS_PARAM_KEY
         * above is 9985, one past the start key.
         */
        public static final int SET_CGI_PARAM_RESET_DEV_KEY = (39 << 8 | 0x10);		//0x2710;			/** 系统重置 */


    //    Definition of CGI Command
        public static final int BA_CGI_GET_STATUS=24577;//0x6001
        public static final int BA_CGI_GET_PARAMS=24578;//0x6002
        public static final int BA_CGI_GET_ENCODER_PARAMS=24579;//0x6003
        public static final int BA_CGI_GET_LOG=24580;//0x6004
        public static final int BA_CGI_GET_MISC=24581;//0x6005
        public static final int BA_CGI_GET_RECORD=24582;//0x6006
        public static final int BA_CGI_GET_RECORD_FILE=24583;//0x6007
        public static final int BA_CGI_GET_WIFI_SCAN=24584;//0x6008
        public static final int BA_CGI_GET_FACTORY=24585;//0x6009
        public static final int BA_CGI_SET_IR=24586;//0x600a
        public static final int BA_CGI_SET_UPNP=24587;//0x600b
        public static final int BA_CGI_SET_ALARM=24588;//0x600c
        public static final int BA_CGI_SET_LOG=24589;//0x600d
        public static final int BA_CGI_SET_USER=24590;//0x600e
        public static final int BA_CGI_SET_ALIAS=24591;//0x600f
        public static final int BA_CGI_SET_WIFI=24593;//0x6011
        public static final int BA_CGI_SET_MAIL=24592;//0x6010
        public static final int BA_CGI_SET_DATE=24595;//0x6013
        public static final int BA_CGI_SET_MEDIA=24596;//0x6014
        public static final int BA_CGI_SET_SNAPSHOT=24597;//0x6015
        public static final int BA_CGI_SET_DDNS=24598;//0x6016
        public static final int BA_CGI_SET_MISC=24599;//0x6017
        public static final int BA_CGI_GET_FTPTEST=24600;//0x6018
        public static final int BA_CGI_DECODER_CONTROL=24601;//0x6019
        public static final int BA_CGI_SET_DEFAULT=24602;//0x601a
        public static final int BA_CGI_SET_MOTO=24603;//0x601b
        public static final int BA_CGI_GET_MAILTEST=24604;//0x601c
        public static final int BA_CGI_SET_MAILTEST=24605;//0x601d
        public static final int BA_CGI_DEL_FILE=24606;//0x601e
        public static final int BA_CGI_IELOGIN=24607;//0x601f
        public static final int BA_CGI_SET_DEVICE=24608;//0x6020
        public static final int BA_CGI_SET_NETWORK=24609;//0x6021
        public static final int BA_CGI_SET_FTPTEST=24610;//0x6022
        public static final int BA_CGI_SET_DNS=24611;//0x6023
        public static final int BA_CGI_SET_OSD=24612;//0x6024
        public static final int BA_CGI_SET_FACTORY=24613;//0x6025
        public static final int BA_CGI_SET_PPPOE=24614;//0x6026
        public static final int BA_CGI_REBOOT=24615;//0x6027
        public static final int BA_CGI_FORMAT_SD=24616;//0x6028
        public static final int BA_CGI_SET_RECORDSCH=24617;//0x6029
        public static final int BA_CGI_GET_WIFISCAN=24618;//0x602a
        public static final int BA_CGI_RESTORE=24619;//0x602b
        public static final int BA_CGI_SET_FTP=24620;//0x602c
        public static final int BA_CGI_SET_RTSP=24621;//0x602d
        public static final int BA_CGI_GET_VIDEOSTREAM=24622;//	0x602e
        public static final int BA_CGI_UPGRADE_APP=24623;//	0x602f
        public static final int BA_CGI_UPGRADE_SYS=24624;//	0x6030
        public static final int BA_CGI_GET_AUDIOSTREAM=24625;//	0x6031
        public static final int BA_CGI_GET_ALARMLOG=24627;//	0x6033
        public static final int BA_CGI_SET_ALARMLOGCLR=24628;//	0x6034
        public static final int BA_CGI_GET_SYSWIFI=24629;//	0x6035
        public static final int BA_CGI_SET_SYSWIFI=24630;//	0x6036
        public static final int	BA_CGI_LIVESTREAM=24631;//	0x6037
        public static final int BA_CGI_GET_IIC=24633;//	0x6039
        public static final int BA_CGI_SET_IIC=24632;//	0x6038
        public static final int BA_CGI_ALARM_NOTIFY=24640;//	0x6040
//========================================
        public static final int BA_CGI_GET_IPC_RUN_TIME=24838;//0x6106
        public static final int BA_CGI_SET_RECORD_TIME=24840;//0x6108
        public static final int BA_CGI_GET_IVY=24845;//	0x610d
        public static final int BA_CGI_SET_IVY=24844;//	0x610c

        public static final int BA_CGI_GET_RTMP=24843;//	0x610b
        public static final int BA_CGI_SET_RTMP=24842;//	0x610a
        public static final int BA_CGI_GET_RECORD_TIME =24839;//0x6107
        public static final int BA_CGI_SET_USER_CONFIG=24846;//	0x610e
        public static final int BA_CGI_GET_USER_CONFIG=24847;//	0x610f
        public static final int BA_CGI_GET_PB_DAY=24848;//	0x6110
        public static final int BA_CGI_GET_PB_MONTH=24849;//	0x6111
        public static final int BA_CGI_FCM_REGISTER=24850;// 0x6112
        public static final int BA_CGI_FCM_DELETE=24851;		//0x6113
//========================================
//	Definition of P2P Comand.
        public static final int BA_CGI_SET_ALARM_TIME=24811;		    //0x60EB
        public static final int BA_CGI_GET_ALARM_TIME=24812;            //0x60EC
        public static final int BA_CGI_SET_IPC_ONVIF_PARAM=24748;		//0x60AC
        public static final int BA_CGI_GET_IPC_RTSP_PARAM=24746;		//0x60AA
        public static final int BA_CGI_GET_IPC_ONVIF_PARAM=24747;		//0x60AB
        public static final int BA_CGI_SET_IPC_ALARM_PARAMS=24765;		//0x60BD
        /**
         * Same value, 24765, as BA_CGI_SET_IPC_ALARM_PARAMS above. Java rejects two case labels
         * with equal constants, so a switch over these keys can name only one of the two.
         */
        public static final int BA_SET_ALARM_CAM_CODE_PARAM_KEY = 24765;//0x60BD//摄像头码
        public static final int BA_SET_ALARM_CAM_PRESET_CTRL_PARAM_KEY = 24766;//0x60BE
        public static final int BA_GET_ALARM_CAM_LIST_PARAM_KEY = 24767;//0x60BF
        public static final int BA_CGI_SET_IOS_PUSH_STOP = 24761;//0x60b9
        public static final int BA_CGI_SET_XG_PARAM = 24804;//0X60E4 设置信鸽推送码参数

        public static final int BA_CGI_P2P_UPGRADE_FIRMWARE = 24768;	//0x60C0
        public static final int BA_CGI_P2P_FW_TRANSFRE_START = 24769;	//0x60C1
        public static final int BA_CGI_P2P_FW_TRANSFRE_DATA  = 24770;	//0x60C2
        public static final int BA_CGI_P2P_FW_TRANSFRE_END   = 24771;	//0x60C3
        public static final int BA_CGI_P2P_UPGRADE_CONFIRM   = 24772;	//0x60C4
        /**
         * The firmware keys take the consecutive values 0x60C0 to 0x60C4, and 24773 is the next
         * one, 0x60C5.
         */
        public static final int BA_CGI_P2P_GET_FILE_MD5 = 24773;

        /**
         * Equal to BA_GET_ALARM_CAM_LIST_PARAM_KEY, and the next line equals
         * BA_SET_ALARM_CAM_PRESET_CTRL_PARAM_KEY, so either name sends the same number to the
         * device.
         */
        public static final int BA_CGI_GET_IPC_ALARM443=24767;			//0x60BF
        public static final int BA_CGI_IPC_ALARM443_CTRL=24766;			//0x60BE

        public static final int BA_CGI_IESET_IOS_PUSH=24756;			//0x60B4
//		定制摄像机接口

        public static final int BA_CGI_GET_VOICE_LANGUAGE=24775;//0x60C7 获取当前的语音种类
        public static final int	BA_CGI_SET_VOICE_LANGUAGE=24774;//0x60C6 用户选择了要使用的语言语种
        public static final int	BA_CGI_GET_STEP_MOTOR=24777;//0x60C9 获取电机的运行状态
        public static final int	BA_CGI_GET_ADC_LIMIT=24745;//0x60A9 获取低压保护的状态

        public static final int	BA_CGI_SET_ADC_LIMIT=24744;//0x60A8 设置低压保护的状态
        public static final int	BA_CGI_CAM_CONTROL=24594;//0x6012 摄像机控制参数
        public static final int	BA_CGI_GET_CHECKUSER=24736;//0x60A0用户登录检测
        public static final int	BA_CGI_PHOTO_CONTENT=24806;//0x60E6 相册内容
        public static final int	BA_CGI_PHOTO_LIST=24805;//0x60E5 相册列表
        public static final int BA_CGI_SET_WEB_TELNET_PARAM=24806;//0x60e6 设置网页和telent参数
        public static final int BA_CGI_GET_WEB_TELNET_PARAM=24807;//0x60e7 获取网页和telent参数
        public static final int BA_CGI_SET_LED=24810;//0x60EA 控制LED的命令
        public static final int BA_CGI_GET_LED=24809;//0x60E9 获取LED状态的命令
        /**
         * Carries the same number, 24839, as BA_CGI_GET_RECORD_TIME.
         */
        public static final int GET_CGI_PARAM_TF_PICTURE_KEY=24839;//0x6107
    }



    public static final String XG_ACCESS_ID = "YOUR_XG_ACCESS_ID";
    public static final String XG_ACCESS_KEY = "YOUR_XG_ACCESS_KEY";//信鸽 推送密匙
    public static final String XG_SECRET_KEY = "YOUR_XG_SECRET_KEY";//信鸽推送密匙


    /**
     * 获取手机IMEI
     * @param context
     * @return
     */
    public static String getIMEI(Context context){
        // Stays null when no TelephonyManager is returned, so callers must handle a null result.
        // getDeviceId also throws SecurityException when the app lacks phone-state permission, and
        // that exception is not caught here, so it reaches the caller.
        String s = null;
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        if(tm != null){
            	s = tm.getDeviceId();
        }
        return s;
    }

    /**
     * 获取手机SIM番号
     * @param context
     * @return
     */
    public static String getIMSI(Context context){
        // Same shape as getIMEI: the result is null without a TelephonyManager, and
        // getSubscriberId needs the same permission and may itself return null, for example when
        // no SIM is present.
        String s = null;
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        if(tm != null){
            s = tm.getSubscriberId();
        }
        return s;
    }

    /**
     * Pads to at least two characters: 7 gives "07", 0 gives "00" and 12 stays "12". Any value of
     * 9 or less, negatives included, takes the padding branch, so -3 gives "0-3".
     */
    public static String formatNum(int num) {
        if(num > 9) {
            return String.valueOf(num);
        }
        else {
            return "0" + String.valueOf(num);
        }
    }

    /**
     * Maps an offset in seconds to a GMT id with the sign flipped, so a negative input yields
     * GMT+. For example, -28800 (-8*3600) gives "GMT+08:00", and 12600 (3*3600+1800) gives
     * "GMT-03:30". Each case matches exactly, so only listed offsets produce a zone.
     */
    public static String getTimeZone(int time) {
        // Any unlisted offset, such as 12*3600 or a positive five and a half hours, matches no
        // case and returns this empty string rather than null, so callers should check for ""
        // before using the id.
        String timeZoneStr = "";
        switch (time) {

            case -12*3600:
                timeZoneStr = "GMT+12:00";
                break;
            case -11*3600:
                timeZoneStr = "GMT+11:00";
                break;
            case -10*3600:
                timeZoneStr = "GMT+10:00";
                break;
            // -(9*3600+1800) is -34200, half an hour past -9 h. Only -9:30, -5:30, -4:30, -3:30
            // and +3:30 have half-hour cases here.
            case -(9*3600+1800):
                timeZoneStr = "GMT+09:30";
                break;
            case -9*3600:
                timeZoneStr = "GMT+09:00";
                break;
            case -8*3600:
                timeZoneStr = "GMT+08:00";
                break;
            case -7*3600:
                timeZoneStr = "GMT+07:00";
                break;
            case -6*3600:
                timeZoneStr = "GMT+06:00";
                break;
            case -(5*3600+1800):
                timeZoneStr = "GMT+05:30";
                break;
            case -5*3600:
                timeZoneStr = "GMT+05:00";
                break;
            case -(4*3600+1800):
                timeZoneStr = "GMT+04:30";
                break;
            case -4*3600:
                timeZoneStr = "GMT+04:00";
                break;
            case -(3*3600+1800):
                timeZoneStr = "GMT+03:30";
                break;
            case -3*3600:
                timeZoneStr = "GMT+03:00";
                break;
            case -2*3600:
                timeZoneStr = "GMT+02:00";
                break;
            case -1*3600:
                timeZoneStr = "GMT+01:00";
                break;
            // Zero maps to plain "GMT", with no sign or minutes.
            case 0:
                timeZoneStr = "GMT";
                break;
            case 1*3600:
                timeZoneStr = "GMT-01:00";
                break;
            case 2*3600:
                timeZoneStr = "GMT-02:00";
                break;
            case 3*3600:
                timeZoneStr = "GMT-03:00";
                break;
            case 3*3600+1800:
                timeZoneStr = "GMT-03:30";
                break;
            case 4*3600:
                timeZoneStr = "GMT-04:00";
                break;
            case 5*3600:
                timeZoneStr = "GMT-05:00";
                break;
            case 6*3600:
                timeZoneStr = "GMT-06:00";
                break;
            case 7*3600:
                timeZoneStr = "GMT-07:00";
                break;
            case 8*3600:
                timeZoneStr = "GMT-08:00";
                break;
            case 9*3600:
                timeZoneStr = "GMT-09:00";
                break;
            case 10*3600:
                timeZoneStr = "GMT-10:00";
                break;
            case 11*3600:
                timeZoneStr = "GMT-11:00";
                break;
        }

        return timeZoneStr;
    }

}
