/*
 * Maps an installed app entry, given as an Android ResolveInfo, to a drawable resource id bundled
 * with the launcher. The lookup uses a fixed table keyed by exact activity class names and exact
 * package names. The constructor fills a HashMap once, and resolveIcon only reads it afterwards.
 * resolveIcon tries the activity's class name before its package name, so one activity can get a
 * different drawable from the rest of its package. Many keys share one drawable id, and an
 * unmatched or incomplete entry yields -1, which callers must read as "no mapping" rather than as
 * a resource id.
 */
package com.brivitra.launcher.theme;

import android.content.pm.ResolveInfo;

import com.brivitra.launcher.folders.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Each instance owns its own table, built completely by the constructor, so no call is needed
 * between construction and the first resolveIcon. Building the table costs a few hundred map
 * insertions. Keeping one resolver avoids repeating that work for every lookup.
 */
public final class IconResolver {
	/**
	 * Raw-typed table from String keys to boxed Integer resource ids. A key is either a fully
	 * qualified activity class name or a package name, and both kinds sit in the same map. Keys
	 * are compared with String.equals, so case and every dot matter: "com.android.VideoPlayer"
	 * matches, but "com.android.videoplayer" does not. resolveIcon casts values back to Integer,
	 * which holds because every put stores Integer.valueOf of a drawable id. Only the constructor
	 * writes to this map; resolveIcon only reads it.
	 */
	private Map iconMap;

	/**
	 * Fills the table in one pass of puts. Line order only matters for a key that is put twice:
	 * HashMap.put replaces the existing value, so that key keeps the drawable from its later line.
	 * Keys are mostly grouped by drawable id. To give another app an existing drawable, add its
	 * exact class or package name next to that group.
	 */
	public IconResolver() {
		iconMap = new HashMap();
		// A bare word like "browser" is matched exactly, not as a suffix or substring. It applies
		// only when an activity class name or package name is literally this string; a package
		// such as "com.android.browser" does not reach it.
		iconMap.put("browser", Integer.valueOf(R.drawable.mi_ic_1));
		// Start of a large group in which many package keys and activity keys all map to
		// R.drawable.mi_ic_2, so many different apps share one replacement drawable.
		iconMap.put("com.miui.camera", Integer.valueOf(R.drawable.mi_ic_2));
		iconMap.put("com.motorola.Camera.Camera", Integer.valueOf(R.drawable.mi_ic_2));
		iconMap.put("com.sec.android.app.camera.Camera", Integer.valueOf(R.drawable.mi_ic_2));
		iconMap.put("com.android.camera.CameraEntry", Integer.valueOf(R.drawable.mi_ic_2));
		iconMap.put("com.android.camera.CameraLauncher", Integer.valueOf(R.drawable.mi_ic_2));
		iconMap.put("com.sonyericsson.android.camera", Integer.valueOf(R.drawable.mi_ic_2));
		iconMap.put("com.lge.camera", Integer.valueOf(R.drawable.mi_ic_2));
		iconMap.put("com.android.lgecamera", Integer.valueOf(R.drawable.mi_ic_2));
		iconMap.put("com.android.hwcamera", Integer.valueOf(R.drawable.mi_ic_2));
		iconMap.put("com.mediatek.camera", Integer.valueOf(R.drawable.mi_ic_2));
		iconMap.put("com.baidu.camera", Integer.valueOf(R.drawable.mi_ic_2));
		iconMap.put("com.oppo.camera", Integer.valueOf(R.drawable.mi_ic_2));
		iconMap.put("com.tcl.mid.android.camera", Integer.valueOf(R.drawable.mi_ic_2));
		// This activity key and the package key "com.android.camera" a little further down both
		// lead to mi_ic_2. Example: class name "com.android.camera.Camera" hits here directly.
		// Class name "com.android.camera.Other" with package "com.android.camera" misses the
		// activity lookup, falls through to the package key, and also gets mi_ic_2.
		iconMap.put("com.android.camera.Camera", Integer.valueOf(R.drawable.mi_ic_2));
		iconMap.put("com.google.android.camera", Integer.valueOf(R.drawable.mi_ic_2));
		iconMap.put("com.android.camera", Integer.valueOf(R.drawable.mi_ic_2));
		iconMap.put("com.android.camera.CameraActivity", Integer.valueOf(R.drawable.mi_ic_2));
		iconMap.put("com.oppo.camera.CameraLauncher", Integer.valueOf(R.drawable.mi_ic_2));
		iconMap.put("cn.com.fetion", Integer.valueOf(R.drawable.mi_ic_3));
		iconMap.put("cn.etouch.ecalendar", Integer.valueOf(R.drawable.mi_ic_4));
		iconMap.put("cn.kuwo.player", Integer.valueOf(R.drawable.mi_ic_5));
		iconMap.put("cn.wps.livespace", Integer.valueOf(R.drawable.mi_ic_6));
		iconMap.put("cn.wps.moffice", Integer.valueOf(R.drawable.mi_ic_7));
		iconMap.put("com.sec.android.app.calculator.Calculator", Integer.valueOf(R.drawable.mi_ic_8));
		iconMap.put("com.sec.android.app.calculator", Integer.valueOf(R.drawable.mi_ic_8));
		iconMap.put("com.sec.android.app.popupcalculator", Integer.valueOf(R.drawable.mi_ic_8));
		iconMap.put("com.baidu.calculator2", Integer.valueOf(R.drawable.mi_ic_8));
		iconMap.put("com.android.bbkcalculator.Calculator", Integer.valueOf(R.drawable.mi_ic_8));
		iconMap.put("my.android.calc", Integer.valueOf(R.drawable.mi_ic_8));
		iconMap.put("com.android.calculator2", Integer.valueOf(R.drawable.mi_ic_8));
		iconMap.put("com.android.calculator", Integer.valueOf(R.drawable.mi_ic_8));
		iconMap.put("com.smartisanos.calculator.Calculator", Integer.valueOf(R.drawable.mi_ic_8));
		iconMap.put("com.motorola.calendar", Integer.valueOf(R.drawable.mi_ic_9));
		iconMap.put("com.lenovo.app.Calendar", Integer.valueOf(R.drawable.mi_ic_9));
		iconMap.put("com.htc.calendar", Integer.valueOf(R.drawable.mi_ic_9));
		iconMap.put("com.bbk.calendar.MainActivity", Integer.valueOf(R.drawable.mi_ic_9));
		iconMap.put("com.yulong.android.calendar", Integer.valueOf(R.drawable.mi_ic_9));
		iconMap.put("com.google.android.syncadapters.calendar", Integer.valueOf(R.drawable.mi_ic_9));
		iconMap.put("com.android.providers.calendar", Integer.valueOf(R.drawable.mi_ic_9));
		iconMap.put("com.android.calendar", Integer.valueOf(R.drawable.mi_ic_9));
		iconMap.put("com.google.android.calendar", Integer.valueOf(R.drawable.mi_ic_9));
		iconMap.put("com.android.calendar.AllInOneActivity", Integer.valueOf(R.drawable.mi_ic_9));
		iconMap.put("com.android.calendar2", Integer.valueOf(R.drawable.mi_ic_9));
		// A lone activity key with no package key beside it in this group. Only an activity whose
		// class name is exactly this string resolves to mi_ic_10; the package's other activities
		// get nothing from this line.
		iconMap.put("com.android.contacts.activities.TwelveKeyDialer", Integer.valueOf(R.drawable.mi_ic_10));
		iconMap.put("com.lenovomobile.deskclock", Integer.valueOf(R.drawable.mi_ic_11));
		iconMap.put("com.lenovo.deskclock", Integer.valueOf(R.drawable.mi_ic_11));
		iconMap.put("com.sec.android.app.clockpackage", Integer.valueOf(R.drawable.mi_ic_11));
		iconMap.put("com.htc.android.worldclock.WorldClockTabControl", Integer.valueOf(R.drawable.mi_ic_11));
		iconMap.put("com.lge.alarm", Integer.valueOf(R.drawable.mi_ic_11));
		iconMap.put("com.lge.clock", Integer.valueOf(R.drawable.mi_ic_11));
		iconMap.put("com.android.alarmclock.AlarmClock", Integer.valueOf(R.drawable.mi_ic_11));
		iconMap.put("com.motorola.blur.alarmclock", Integer.valueOf(R.drawable.mi_ic_11));
		iconMap.put("com.sonyericsson.organizer.deskclock.DeskClock", Integer.valueOf(R.drawable.mi_ic_11));
		iconMap.put("com.sonyericsson.organizer.Organizer", Integer.valueOf(R.drawable.mi_ic_11));
		iconMap.put("com.baidu.baiduclock", Integer.valueOf(R.drawable.mi_ic_11));
		iconMap.put("zte.com.cn.alarmclock", Integer.valueOf(R.drawable.mi_ic_11));
		iconMap.put("com.leadcore.clock", Integer.valueOf(R.drawable.mi_ic_11));
		iconMap.put("com.android.BBKClock.Timer", Integer.valueOf(R.drawable.mi_ic_11));
		iconMap.put("com.yulong.android.xtime", Integer.valueOf(R.drawable.mi_ic_11));
		iconMap.put("com.android.alarmclock", Integer.valueOf(R.drawable.mi_ic_11));
		iconMap.put("com.android.deskclock.DeskClock", Integer.valueOf(R.drawable.mi_ic_11));
		iconMap.put("com.android.deskclock", Integer.valueOf(R.drawable.mi_ic_11));
		iconMap.put("com.oppo.alarmclock.AlarmClock", Integer.valueOf(R.drawable.mi_ic_11));
		iconMap.put("com.aurora.deskclock", Integer.valueOf(R.drawable.mi_ic_11));
		iconMap.put("com.smartisanos.clock.activity.ClockActivity", Integer.valueOf(R.drawable.mi_ic_11));
		iconMap.put("com.android.timemanager", Integer.valueOf(R.drawable.mi_ic_11));
		// Here the activity keys and the package key "com.android.email" share mi_ic_12. For an
		// activity in that package, the activity keys give the same result the package fallback
		// would. They change the outcome only when such a class name appears under a different
		// package name.
		iconMap.put("com.android.email.activity.Welcome", Integer.valueOf(R.drawable.mi_ic_12));
		iconMap.put("com.android.email", Integer.valueOf(R.drawable.mi_ic_12));
		iconMap.put("com.htc.android.mail.MailListTab", Integer.valueOf(R.drawable.mi_ic_12));
		iconMap.put("com.htc.android.mail.MultipleActivitiesMain", Integer.valueOf(R.drawable.mi_ic_12));
		iconMap.put("com.motorola.blur.email.mailbox.ViewFolderActivity", Integer.valueOf(R.drawable.mi_ic_12));
		iconMap.put("com.android.email.activity.EmailActivity", Integer.valueOf(R.drawable.mi_ic_12));
		iconMap.put("com.android.fileexplorer.FileExplorerTabActivity", Integer.valueOf(R.drawable.mi_ic_13));
		iconMap.put("com.android.fileexplorer", Integer.valueOf(R.drawable.mi_ic_13));
		iconMap.put("com.huawei.hidisk", Integer.valueOf(R.drawable.mi_ic_13));
		iconMap.put("com.motorola.filemanager.FileManager", Integer.valueOf(R.drawable.mi_ic_13));
		iconMap.put("com.fihtdc.filemanager", Integer.valueOf(R.drawable.mi_ic_13));
		iconMap.put("com.mediatek.filemanager", Integer.valueOf(R.drawable.mi_ic_13));
		iconMap.put("com.sec.android.app.myfiles.MainActivity", Integer.valueOf(R.drawable.mi_ic_13));
		iconMap.put("com.android.filemanager.FileManager", Integer.valueOf(R.drawable.mi_ic_13));
		iconMap.put("com.meizu.filemanager.managefile.FileManagerActivity", Integer.valueOf(R.drawable.mi_ic_13));
		iconMap.put("com.lenovo.FileBrowser", Integer.valueOf(R.drawable.mi_ic_13));
		iconMap.put("com.lenovo.leos.filebrowser", Integer.valueOf(R.drawable.mi_ic_13));
		iconMap.put("zte.com.cn.filer.FilerActivity", Integer.valueOf(R.drawable.mi_ic_13));
		iconMap.put("com.oppo.filemanager", Integer.valueOf(R.drawable.mi_ic_13));
		iconMap.put("android.dopod.FileManager", Integer.valueOf(R.drawable.mi_ic_13));
		iconMap.put("com.yulong.android.filebrowser", Integer.valueOf(R.drawable.mi_ic_13));
		iconMap.put("com.gionee.filemanager", Integer.valueOf(R.drawable.mi_ic_13));
		iconMap.put("com.tcl.File_Manager", Integer.valueOf(R.drawable.mi_ic_13));
		iconMap.put("com.android.filemanager.FileManagerActivity", Integer.valueOf(R.drawable.mi_ic_13));
		iconMap.put("org.openintents.filemanager.FileManagerActivity", Integer.valueOf(R.drawable.mi_ic_13));
		iconMap.put("com.lewa.filemanager", Integer.valueOf(R.drawable.mi_ic_13));
		iconMap.put("com.aurora.filemanager", Integer.valueOf(R.drawable.mi_ic_13));
		iconMap.put("com.cyanogenmod.filemanager.activities.NavigationActivity", Integer.valueOf(R.drawable.mi_ic_13));
		iconMap.put("com.mobile.mycloud.CategoryActivity", Integer.valueOf(R.drawable.mi_ic_13));
		iconMap.put("com.android.monitor", Integer.valueOf(R.drawable.mi_ic_14));
		iconMap.put("com.android.phone", Integer.valueOf(R.drawable.mi_ic_15));
		// Several activity keys plus two package-style keys at different depths. Because matching
		// is exact, a package named "com.android.providers.downloads" reaches mi_ic_16 through the
		// shorter key alone. The ".ui" key matches only a name that is exactly that string.
		iconMap.put("com.android.providers.downloads.ui.DownloadList", Integer.valueOf(R.drawable.mi_ic_16));
		iconMap.put("com.android.providers.downloads.ui.DownloadsListTab", Integer.valueOf(R.drawable.mi_ic_16));
		iconMap.put("com.android.providers.downloads.ui.DownloadPagerActivity", Integer.valueOf(R.drawable.mi_ic_16));
		iconMap.put("com.android.providers.downloads.ui", Integer.valueOf(R.drawable.mi_ic_16));
		iconMap.put("com.android.providers.downloads", Integer.valueOf(R.drawable.mi_ic_16));
		// This activity key sits in the mi_ic_16 group, while an earlier package key in the
		// mi_ic_13 group covers the same package-like prefix. Activity names are checked first, so
		// an entry whose class name is exactly this FileLatestActivity string gets mi_ic_16. Other
		// activities whose package equals that earlier key get mi_ic_13.
		iconMap.put("com.yulong.android.filebrowser.activity.FileLatestActivity", Integer.valueOf(R.drawable.mi_ic_16));
		iconMap.put("com.android.quicksearchbox.SearchActivity", Integer.valueOf(R.drawable.mi_ic_17));
		iconMap.put("com.google.android.googlequicksearchbox.SearchActivity", Integer.valueOf(R.drawable.mi_ic_17));
		iconMap.put("com.lenovo.lenovosearch", Integer.valueOf(R.drawable.mi_ic_17));
		iconMap.put("com.baidu.searchbox_samsung", Integer.valueOf(R.drawable.mi_ic_17));
		iconMap.put("com.nubia.zquicksearchbox", Integer.valueOf(R.drawable.mi_ic_17));
		iconMap.put("com.android.quicksearchbox", Integer.valueOf(R.drawable.mi_ic_17));
		// Several activity keys under "com.android.settings" get their own drawables: mi_ic_18,
		// mi_ic_19, mi_ic_20 and mi_ic_22. The package key "com.android.settings" supplies
		// mi_ic_21 to everything else. Example: class name
		// "com.android.settings.VirusScanActivity" returns mi_ic_22 even though its package is
		// also a key. Class name "com.android.settings.Settings" misses as an activity and falls
		// back to mi_ic_21.
		iconMap.put("com.android.settings.BackgroundApplicationsManager", Integer.valueOf(R.drawable.mi_ic_18));
		iconMap.put("com.android.settings.MiuiPasswordGuardActivity", Integer.valueOf(R.drawable.mi_ic_19));
		iconMap.put("com.android.settings.permission.PermManageActivity", Integer.valueOf(R.drawable.mi_ic_20));
		iconMap.put("com.android.settings.MiuiSettings", Integer.valueOf(R.drawable.mi_ic_21));
		iconMap.put("com.android.settings", Integer.valueOf(R.drawable.mi_ic_21));
		iconMap.put("com.android.settings.VirusScanActivity", Integer.valueOf(R.drawable.mi_ic_22));
		// Package keys and activity keys mix freely in this group. A package key covers any
		// activity of that package unless the activity's exact class name is a key of its own.
		iconMap.put("com.android.soundrecorder", Integer.valueOf(R.drawable.mi_ic_23));
		iconMap.put("com.motorola.soundrecorder", Integer.valueOf(R.drawable.mi_ic_23));
		iconMap.put("com.htc.soundrecorder.SoundRecorderBG", Integer.valueOf(R.drawable.mi_ic_23));
		iconMap.put("com.sec.android.app.voicerecorder", Integer.valueOf(R.drawable.mi_ic_23));
		iconMap.put("com.sec.android.app.voicenote", Integer.valueOf(R.drawable.mi_ic_23));
		iconMap.put("com.sonyericsson.androidapp.recorder", Integer.valueOf(R.drawable.mi_ic_23));
		iconMap.put("com.android.bbksoundrecorder.SoundRecorder", Integer.valueOf(R.drawable.mi_ic_23));
		iconMap.put("com.leos.soundrecorder", Integer.valueOf(R.drawable.mi_ic_23));
		iconMap.put("com.yulong.android.soundrecorder", Integer.valueOf(R.drawable.mi_ic_23));
		iconMap.put("com.lge.voicerecorder", Integer.valueOf(R.drawable.mi_ic_23));
		iconMap.put("oppo.multimedia.soundrecorder", Integer.valueOf(R.drawable.mi_ic_23));
		iconMap.put("com.oppo.soundrecorder.RecorderActivity", Integer.valueOf(R.drawable.mi_ic_23));
		iconMap.put("com.nubia.soundrecorder", Integer.valueOf(R.drawable.mi_ic_23));
		// The next few drawables are each reached by exactly one string. Removing one of these
		// lines means this class never returns that drawable id.
		iconMap.put("com.android.stk", Integer.valueOf(R.drawable.mi_ic_24));
		iconMap.put("com.android.systemui.TorchActivity", Integer.valueOf(R.drawable.mi_ic_25));
		iconMap.put("com.android.thememanager", Integer.valueOf(R.drawable.mi_ic_26));
		iconMap.put("com.android.updater.MainActivity", Integer.valueOf(R.drawable.mi_ic_27));
		iconMap.put("com.android.updater", Integer.valueOf(R.drawable.mi_ic_27));
		iconMap.put("com.sonyericsson.updatecenter", Integer.valueOf(R.drawable.mi_ic_27));
		iconMap.put("com.oppo.ota.activity.HomeActivity", Integer.valueOf(R.drawable.mi_ic_27));
		iconMap.put("com.oppo.ota", Integer.valueOf(R.drawable.mi_ic_27));
		iconMap.put("com.lenovo.ota", Integer.valueOf(R.drawable.mi_ic_27));
		iconMap.put("com.yulong.android.ota", Integer.valueOf(R.drawable.mi_ic_27));
		iconMap.put("gn.com.android.update", Integer.valueOf(R.drawable.mi_ic_27));
		iconMap.put("com.mediatek.updatesystem", Integer.valueOf(R.drawable.mi_ic_27));
		iconMap.put("com.huawei.android.hwouc.ui.activities.MainEntranceActivity", Integer.valueOf(R.drawable.mi_ic_27));
		iconMap.put("com.lewa.updater", Integer.valueOf(R.drawable.mi_ic_27));
		iconMap.put("com.mediatek.GoogleOta", Integer.valueOf(R.drawable.mi_ic_27));
		iconMap.put("com.android.vending", Integer.valueOf(R.drawable.mi_ic_28));
		iconMap.put("com.android.voicedialer.VoiceDialerActivity", Integer.valueOf(R.drawable.mi_ic_29));
		iconMap.put("com.android.voicedialer", Integer.valueOf(R.drawable.mi_ic_29));
		iconMap.put("com.oppo.speechassist.Main", Integer.valueOf(R.drawable.mi_ic_29));
		// From here, most drawables from mi_ic_30 to mi_ic_52 have a single key each, mostly
		// package names. A package key hands its drawable to any activity of that package the
		// launcher resolves, unless the activity is listed separately.
		iconMap.put("com.baidu.BaiduMap", Integer.valueOf(R.drawable.mi_ic_30));
		iconMap.put("com.baidu.input", Integer.valueOf(R.drawable.mi_ic_31));
		iconMap.put("com.chaozh.iReaderFree", Integer.valueOf(R.drawable.mi_ic_32));
		iconMap.put("com.cootek.smartinputv5", Integer.valueOf(R.drawable.mi_ic_33));
		iconMap.put("com.dianping.v1", Integer.valueOf(R.drawable.mi_ic_34));
		iconMap.put("com.douban.radio", Integer.valueOf(R.drawable.mi_ic_35));
		iconMap.put("com.duokan.reader", Integer.valueOf(R.drawable.mi_ic_36));
		iconMap.put("com.duowan.mobile", Integer.valueOf(R.drawable.mi_ic_37));
		iconMap.put("com.eg.android.AlipayGphone", Integer.valueOf(R.drawable.mi_ic_38));
		iconMap.put("com.google.android.apps.googlevoice", Integer.valueOf(R.drawable.mi_ic_39));
		iconMap.put("com.google.android.apps.plus.phone.HomeActivity", Integer.valueOf(R.drawable.mi_ic_40));
		iconMap.put("com.google.android.gm", Integer.valueOf(R.drawable.mi_ic_41));
		iconMap.put("com.google.android.gms.common.settings.GoogleSettingsActivity", Integer.valueOf(R.drawable.mi_ic_42));
		// This package key and the activity key after it split one package across drawables. That
		// activity's exact class name gets mi_ic_44, and a search activity listed much earlier in
		// the mi_ic_17 group gets mi_ic_17. Any other activity of this package falls back to
		// mi_ic_43 here.
		iconMap.put("com.google.android.googlequicksearchbox", Integer.valueOf(R.drawable.mi_ic_43));
		iconMap.put("com.google.android.googlequicksearchbox.VoiceSearchActivity", Integer.valueOf(R.drawable.mi_ic_44));
		iconMap.put("com.google.android.maps.driveabout.app.DestinationActivity", Integer.valueOf(R.drawable.mi_ic_45));
		iconMap.put("com.google.android.maps.MapsActivity", Integer.valueOf(R.drawable.mi_ic_46));
		iconMap.put("com.google.android.maps.PlacesActivity", Integer.valueOf(R.drawable.mi_ic_47));
		iconMap.put("com.google.android.talk", Integer.valueOf(R.drawable.mi_ic_48));
		iconMap.put("com.google.zxing.android", Integer.valueOf(R.drawable.mi_ic_49));
		// A short package key matches only a package with exactly this name. A longer package name
		// that merely starts with it does not fall back to this entry, because no prefix matching
		// is done.
		iconMap.put("com.kingsoft", Integer.valueOf(R.drawable.mi_ic_50));
		iconMap.put("com.kugou.android", Integer.valueOf(R.drawable.mi_ic_51));
		iconMap.put("com.letao.activity", Integer.valueOf(R.drawable.mi_ic_52));
		// Mixed package keys and activity keys for mi_ic_53. None of these strings appears
		// elsewhere in the table, so their order within the group does not affect any result.
		iconMap.put("com.miui.backup", Integer.valueOf(R.drawable.mi_ic_53));
		iconMap.put("com.leadcore.backup.BackupMainActivity", Integer.valueOf(R.drawable.mi_ic_53));
		iconMap.put("com.motorola.sdcardbackuprestore", Integer.valueOf(R.drawable.mi_ic_53));
		iconMap.put("com.sonyericsson.vendor.backuprestore", Integer.valueOf(R.drawable.mi_ic_53));
		iconMap.put("com.lenovo.bakrestore", Integer.valueOf(R.drawable.mi_ic_53));
		iconMap.put("com.lenovo.BackupRestore", Integer.valueOf(R.drawable.mi_ic_53));
		iconMap.put("com.huawei.KoBackup", Integer.valueOf(R.drawable.mi_ic_53));
		iconMap.put("com.oppo.backuprestore", Integer.valueOf(R.drawable.mi_ic_53));
		iconMap.put("com.yulong.android.backup", Integer.valueOf(R.drawable.mi_ic_53));
		iconMap.put("com.zte.backup.mmi", Integer.valueOf(R.drawable.mi_ic_53));
		iconMap.put("com.morncloud.sdcardbackuprestore", Integer.valueOf(R.drawable.mi_ic_53));
		iconMap.put("com.ztemt.databackup", Integer.valueOf(R.drawable.mi_ic_53));
		iconMap.put("com.bst.sync.ui.SyncActivity", Integer.valueOf(R.drawable.mi_ic_53));
		// No key in this group equals the package part of this activity name. An activity of that
		// package with a different class name therefore gets no match from this group.
		iconMap.put("com.android.compass.CompassActivity", Integer.valueOf(R.drawable.mi_ic_54));
		iconMap.put("com.miui.compass.CompassActivity", Integer.valueOf(R.drawable.mi_ic_54));
		iconMap.put("com.oppo.compass.flat.FlatCompass", Integer.valueOf(R.drawable.mi_ic_54));
		iconMap.put("com.oppo.compass", Integer.valueOf(R.drawable.mi_ic_54));
		iconMap.put("com.yulong.android.compass", Integer.valueOf(R.drawable.mi_ic_54));
		iconMap.put("jlzn.com.android.compass", Integer.valueOf(R.drawable.mi_ic_54));
		iconMap.put("com.miui.compass", Integer.valueOf(R.drawable.mi_ic_54));
		iconMap.put("com.sec.android.app.fm", Integer.valueOf(R.drawable.mi_ic_55));
		iconMap.put("com.samsung.app.fmradio", Integer.valueOf(R.drawable.mi_ic_55));
		// This activity key and a shorter package key later in the group both give mi_ic_55. An
		// activity of that package resolves to the same id whichever lookup hits first.
		iconMap.put("com.broadcom.bt.app.fm.rx.FmRadio", Integer.valueOf(R.drawable.mi_ic_55));
		iconMap.put("com.mediatek.FMRadio.FMRadioActivity", Integer.valueOf(R.drawable.mi_ic_55));
		iconMap.put("com.quicinc.fmradio.FMRadio", Integer.valueOf(R.drawable.mi_ic_55));
		iconMap.put("com.lenovo.leos.fmradio.RadioActivity", Integer.valueOf(R.drawable.mi_ic_55));
		iconMap.put("com.lenovo.fm.RadioActivity", Integer.valueOf(R.drawable.mi_ic_55));
		iconMap.put("com.huawei.android.FMRadio", Integer.valueOf(R.drawable.mi_ic_55));
		iconMap.put("com.marvell.fmradio", Integer.valueOf(R.drawable.mi_ic_55));
		iconMap.put("com.motorola.motofmradio", Integer.valueOf(R.drawable.mi_ic_55));
		iconMap.put("com.sonyericsson.fmradio", Integer.valueOf(R.drawable.mi_ic_55));
		iconMap.put("com.fihtdc.fmradio", Integer.valueOf(R.drawable.mi_ic_55));
		iconMap.put("com.oem.fmradio", Integer.valueOf(R.drawable.mi_ic_55));
		iconMap.put("com.miui.fmradio", Integer.valueOf(R.drawable.mi_ic_55));
		iconMap.put("com.lge.fmradio", Integer.valueOf(R.drawable.mi_ic_55));
		iconMap.put("com.htc.fm.FMRadio", Integer.valueOf(R.drawable.mi_ic_55));
		iconMap.put("com.htc.fm.activity.FMRadioMain", Integer.valueOf(R.drawable.mi_ic_55));
		iconMap.put("com.broadcom.bt.app.fm", Integer.valueOf(R.drawable.mi_ic_55));
		iconMap.put("com.baidu.fm", Integer.valueOf(R.drawable.mi_ic_55));
		iconMap.put("com.mediatek.FMRadio", Integer.valueOf(R.drawable.mi_ic_55));
		iconMap.put("com.nubia.quicinc.fmradio", Integer.valueOf(R.drawable.mi_ic_55));
		iconMap.put("com.miui.notes", Integer.valueOf(R.drawable.mi_ic_56));
		iconMap.put("com.sec.android.app.memo", Integer.valueOf(R.drawable.mi_ic_56));
		iconMap.put("com.sec.android.quickmemo", Integer.valueOf(R.drawable.mi_ic_56));
		iconMap.put("com.leadcore.notepad.MainActivity", Integer.valueOf(R.drawable.mi_ic_56));
		iconMap.put("com.example.android.notepad", Integer.valueOf(R.drawable.mi_ic_56));
		iconMap.put("com.sonyericsson.notes", Integer.valueOf(R.drawable.mi_ic_56));
		iconMap.put("com.sonymobile.notes", Integer.valueOf(R.drawable.mi_ic_56));
		iconMap.put("com.android.notes.Notes", Integer.valueOf(R.drawable.mi_ic_56));
		iconMap.put("com.android.notepad", Integer.valueOf(R.drawable.mi_ic_56));
		iconMap.put("com.lenovo.notepad", Integer.valueOf(R.drawable.mi_ic_56));
		iconMap.put("com.htc.notes", Integer.valueOf(R.drawable.mi_ic_56));
		iconMap.put("com.marigold.android.notes", Integer.valueOf(R.drawable.mi_ic_56));
		iconMap.put("com.snda.inote.lenovo", Integer.valueOf(R.drawable.mi_ic_56));
		iconMap.put("zte.com.cn.notepad", Integer.valueOf(R.drawable.mi_ic_56));
		iconMap.put("com.tcl.memo", Integer.valueOf(R.drawable.mi_ic_56));
		iconMap.put("com.moly.note", Integer.valueOf(R.drawable.mi_ic_56));
		iconMap.put("com.meizu.notepaper", Integer.valueOf(R.drawable.mi_ic_56));
		// An activity key and its package key on the next line both map to mi_ic_56, so the
		// activity-first order does not change the result for this package.
		iconMap.put("com.nearme.note.view.SetAndCheckPasswordActivity", Integer.valueOf(R.drawable.mi_ic_56));
		iconMap.put("com.nearme.note", Integer.valueOf(R.drawable.mi_ic_56));
		iconMap.put("com.yulong.android.memo", Integer.valueOf(R.drawable.mi_ic_56));
		iconMap.put("com.mokee.notepad", Integer.valueOf(R.drawable.mi_ic_56));
		iconMap.put("com.mediatek.notebook", Integer.valueOf(R.drawable.mi_ic_56));
		iconMap.put("com.smartisanos.notes.NotesActivity", Integer.valueOf(R.drawable.mi_ic_56));
		// This activity key splits the package "com.android.music". VideoBrowserActivity in that
		// package gets mi_ic_57 from here. MusicBrowserActivity has its own key in the mi_ic_92
		// group. Any other activity of the package falls back to the "com.android.music" package
		// key, which also gives mi_ic_92.
		iconMap.put("com.android.music.VideoBrowserActivity", Integer.valueOf(R.drawable.mi_ic_57));
		iconMap.put("com.miui.video", Integer.valueOf(R.drawable.mi_ic_57));
		iconMap.put("com.miui.videoplayer", Integer.valueOf(R.drawable.mi_ic_57));
		iconMap.put("com.htc.album.AllVideos", Integer.valueOf(R.drawable.mi_ic_57));
		iconMap.put("com.sec.android.app.videoplayer.activity.VideoList", Integer.valueOf(R.drawable.mi_ic_57));
		iconMap.put("com.samsung.everglades.video", Integer.valueOf(R.drawable.mi_ic_57));
		iconMap.put("com.cooliris.video.media.Gallery", Integer.valueOf(R.drawable.mi_ic_57));
		iconMap.put("com.android.gallery3d.app.VideoGallery", Integer.valueOf(R.drawable.mi_ic_57));
		iconMap.put("com.mediatek.videoplayer.MovieListActivity", Integer.valueOf(R.drawable.mi_ic_57));
		iconMap.put("com.sonyericsson.fbmediadiscovery.MediaLoginActivity", Integer.valueOf(R.drawable.mi_ic_57));
		iconMap.put("com.sonyericsson.video", Integer.valueOf(R.drawable.mi_ic_57));
		iconMap.put("com.sec.android.app.videoplayer.activity.MainTab", Integer.valueOf(R.drawable.mi_ic_57));
		iconMap.put("com.leadcore.videoplayer.VideoPlayerActivity", Integer.valueOf(R.drawable.mi_ic_57));
		iconMap.put("com.zte.videoplayer.VideoBrowserActivity", Integer.valueOf(R.drawable.mi_ic_57));
		iconMap.put("com.lenovo.leos.lemediacenter.LeMediaCenterActivity", Integer.valueOf(R.drawable.mi_ic_57));
		iconMap.put("com.lenovo.videoplayer", Integer.valueOf(R.drawable.mi_ic_57));
		iconMap.put("com.htc.china.videos", Integer.valueOf(R.drawable.mi_ic_57));
		iconMap.put("com.lge.videoplayer", Integer.valueOf(R.drawable.mi_ic_57));
		iconMap.put("com.baidu.videoplayer", Integer.valueOf(R.drawable.mi_ic_57));
		iconMap.put("com.yulong.android.medialibrary", Integer.valueOf(R.drawable.mi_ic_57));
		iconMap.put("com.yulong.android.videoplayer", Integer.valueOf(R.drawable.mi_ic_57));
		iconMap.put("com.moly.videoplayer", Integer.valueOf(R.drawable.mi_ic_57));
		iconMap.put("com.vivo.video", Integer.valueOf(R.drawable.mi_ic_57));
		iconMap.put("com.android.video.VideoListActivity", Integer.valueOf(R.drawable.mi_ic_57));
		iconMap.put("com.android.VideoPlayer.VideoPlayer", Integer.valueOf(R.drawable.mi_ic_57));
		iconMap.put("com.android.VideoPlayer", Integer.valueOf(R.drawable.mi_ic_57));
		iconMap.put("tv.huohua.android.ocher.lewa.HomeActivity", Integer.valueOf(R.drawable.mi_ic_57));
		iconMap.put("com.oppo.video.VideoListActivity", Integer.valueOf(R.drawable.mi_ic_57));
		iconMap.put("com.tiantian.android.player.video", Integer.valueOf(R.drawable.mi_ic_57));
		// An activity key in a group that otherwise holds package keys for mi_ic_58. Its package
		// is not a key, so only this exact class name resolves to mi_ic_58.
		iconMap.put("com.google.android.apps.genie.geniewidget.activities.NewsActivity", Integer.valueOf(R.drawable.mi_ic_58));
		iconMap.put("com.miui.weather2", Integer.valueOf(R.drawable.mi_ic_58));
		iconMap.put("com.lenovo.weather", Integer.valueOf(R.drawable.mi_ic_58));
		iconMap.put("com.lenovo.android.LenovoSinaWeather", Integer.valueOf(R.drawable.mi_ic_58));
		iconMap.put("com.huawei.android.totemweather", Integer.valueOf(R.drawable.mi_ic_58));
		iconMap.put("com.android.weather", Integer.valueOf(R.drawable.mi_ic_58));
		iconMap.put("com.htc.Weather", Integer.valueOf(R.drawable.mi_ic_58));
		iconMap.put("com.oppo.weather", Integer.valueOf(R.drawable.mi_ic_58));
		iconMap.put("com.gionee.aora.weather", Integer.valueOf(R.drawable.mi_ic_58));
		iconMap.put("com.icoolme.android.weather", Integer.valueOf(R.drawable.mi_ic_58));
		iconMap.put("com.tclcom.weatherassistant", Integer.valueOf(R.drawable.mi_ic_58));
		iconMap.put("com.baidu.weather", Integer.valueOf(R.drawable.mi_ic_58));
		iconMap.put("com.lewa.weather", Integer.valueOf(R.drawable.mi_ic_58));
		// Keys from here to mi_ic_88 mostly map one package each to its own drawable. The two keys
		// sharing mi_ic_68 show that several packages can still point at one id.
		iconMap.put("com.moji.mjweather", Integer.valueOf(R.drawable.mi_ic_59));
		iconMap.put("com.mt.mtxx.mtxx", Integer.valueOf(R.drawable.mi_ic_60));
		iconMap.put("com.netease.newsreader.activity", Integer.valueOf(R.drawable.mi_ic_61));
		iconMap.put("com.opera.browser", Integer.valueOf(R.drawable.mi_ic_62));
		iconMap.put("com.pplive.androidphone", Integer.valueOf(R.drawable.mi_ic_63));
		iconMap.put("com.qvod.player", Integer.valueOf(R.drawable.mi_ic_64));
		iconMap.put("com.qzone", Integer.valueOf(R.drawable.mi_ic_65));
		iconMap.put("com.sankuai.meituan", Integer.valueOf(R.drawable.mi_ic_66));
		iconMap.put("com.sds.android.ttpod", Integer.valueOf(R.drawable.mi_ic_67));
		iconMap.put("com.sina.mfweibo", Integer.valueOf(R.drawable.mi_ic_68));
		iconMap.put("com.sina.weibo", Integer.valueOf(R.drawable.mi_ic_68));
		iconMap.put("com.sohu.inputmethod.sogou", Integer.valueOf(R.drawable.mi_ic_69));
		iconMap.put("com.taobao.taobao", Integer.valueOf(R.drawable.mi_ic_70));
		iconMap.put("com.tencent.mm", Integer.valueOf(R.drawable.mi_ic_71));
		iconMap.put("com.tencent.mobileqq", Integer.valueOf(R.drawable.mi_ic_72));
		iconMap.put("com.tencent.mtt", Integer.valueOf(R.drawable.mi_ic_73));
		iconMap.put("com.tencent.qqmusic", Integer.valueOf(R.drawable.mi_ic_74));
		iconMap.put("com.tencent.qqpinyin", Integer.valueOf(R.drawable.mi_ic_75));
		iconMap.put("com.tencent.research.drop", Integer.valueOf(R.drawable.mi_ic_76));
		iconMap.put("com.tencent.WBlog", Integer.valueOf(R.drawable.mi_ic_77));
		iconMap.put("com.ting.mp3.android", Integer.valueOf(R.drawable.mi_ic_78));
		iconMap.put("com.UCMobile", Integer.valueOf(R.drawable.mi_ic_79));
		iconMap.put("com.vancl.activity", Integer.valueOf(R.drawable.mi_ic_80));
		iconMap.put("com.wandoujia.phoenix2", Integer.valueOf(R.drawable.mi_ic_81));
		iconMap.put("com.xiaomi.channel", Integer.valueOf(R.drawable.mi_ic_82));
		iconMap.put("com.xiaomi.gamecenter", Integer.valueOf(R.drawable.mi_ic_83));
		iconMap.put("com.xiaomi.shop", Integer.valueOf(R.drawable.mi_ic_84));
		iconMap.put("com.xiaomi.topic", Integer.valueOf(R.drawable.mi_ic_85));
		iconMap.put("com.xiaomi.xmsf.payment.MiliCenterEntryActivity", Integer.valueOf(R.drawable.mi_ic_86));
		iconMap.put("com.youdao.dict", Integer.valueOf(R.drawable.mi_ic_87));
		iconMap.put("com.youku.phone", Integer.valueOf(R.drawable.mi_ic_88));
		// Like "browser", this key matches only the exact string, so a package such as
		// "com.android.contacts" does not get mi_ic_89 through it.
		iconMap.put("contacts", Integer.valueOf(R.drawable.mi_ic_89));
		iconMap.put("com.cooliris.media", Integer.valueOf(R.drawable.mi_ic_90));
		iconMap.put("com.cooliris.media.Gallery", Integer.valueOf(R.drawable.mi_ic_90));
		iconMap.put("com.motorola.blurgallery", Integer.valueOf(R.drawable.mi_ic_90));
		iconMap.put("com.motorola.motgallery", Integer.valueOf(R.drawable.mi_ic_90));
		iconMap.put("com.motorola.cgallery.Dashboard", Integer.valueOf(R.drawable.mi_ic_90));
		iconMap.put("com.cooliris.media.RenderView", Integer.valueOf(R.drawable.mi_ic_90));
		iconMap.put("com.htc.album", Integer.valueOf(R.drawable.mi_ic_90));
		iconMap.put("com.lenovo.scg", Integer.valueOf(R.drawable.mi_ic_90));
		iconMap.put("com.sonyericsson.gallery", Integer.valueOf(R.drawable.mi_ic_90));
		iconMap.put("com.sonyericsson.album", Integer.valueOf(R.drawable.mi_ic_90));
		iconMap.put("com.sec.android.gallery3d", Integer.valueOf(R.drawable.mi_ic_90));
		iconMap.put("com.motorola.gallery", Integer.valueOf(R.drawable.mi_ic_90));
		iconMap.put("com.baidu.gallery3D.media", Integer.valueOf(R.drawable.mi_ic_90));
		iconMap.put("com.oppo.cooliris.media", Integer.valueOf(R.drawable.mi_ic_90));
		iconMap.put("com.miui.gallery", Integer.valueOf(R.drawable.mi_ic_90));
		iconMap.put("com.htc.album.AlbumTabSwitchActivity", Integer.valueOf(R.drawable.mi_ic_90));
		// This activity lives under the "com.android.camera" prefix, but it gets mi_ic_90 instead
		// of that package's mi_ic_2, because an exact activity key wins over the package key.
		iconMap.put("com.android.camera.GalleryPicker", Integer.valueOf(R.drawable.mi_ic_90));
		iconMap.put("com.google.android.gallery3d", Integer.valueOf(R.drawable.mi_ic_90));
		iconMap.put("com.android.gallery3d", Integer.valueOf(R.drawable.mi_ic_90));
		iconMap.put("com.android.gallery", Integer.valueOf(R.drawable.mi_ic_90));
		iconMap.put("com.alensw.PicFolder", Integer.valueOf(R.drawable.mi_ic_90));
		iconMap.put("com.oppo.gallery3d.app.Gallery", Integer.valueOf(R.drawable.mi_ic_90));
		iconMap.put("mms", Integer.valueOf(R.drawable.mi_ic_91));
		iconMap.put("com.android.music.MusicBrowserActivity", Integer.valueOf(R.drawable.mi_ic_92));
		iconMap.put("com.miui.player", Integer.valueOf(R.drawable.mi_ic_92));
		iconMap.put("com.miui.music", Integer.valueOf(R.drawable.mi_ic_92));
		iconMap.put("com.motorola.cmp", Integer.valueOf(R.drawable.mi_ic_92));
		iconMap.put("com.motorola.motmusic", Integer.valueOf(R.drawable.mi_ic_92));
		iconMap.put("com.motorola.blur.music", Integer.valueOf(R.drawable.mi_ic_92));
		iconMap.put("com.sec.android.app.music", Integer.valueOf(R.drawable.mi_ic_92));
		iconMap.put("com.lenovo.leos.lephone.music", Integer.valueOf(R.drawable.mi_ic_92));
		iconMap.put("com.lenovo.music", Integer.valueOf(R.drawable.mi_ic_92));
		iconMap.put("com.htc.music", Integer.valueOf(R.drawable.mi_ic_92));
		iconMap.put("com.lge.music", Integer.valueOf(R.drawable.mi_ic_92));
		iconMap.put("com.sonyericsson.music", Integer.valueOf(R.drawable.mi_ic_92));
		iconMap.put("com.andrew.apollo", Integer.valueOf(R.drawable.mi_ic_92));
		iconMap.put("com.android.mediacenter", Integer.valueOf(R.drawable.mi_ic_92));
		iconMap.put("com.oppo.music", Integer.valueOf(R.drawable.mi_ic_92));
		iconMap.put("com.airplayme.android.phone", Integer.valueOf(R.drawable.mi_ic_92));
		iconMap.put("com.android.bbkmusic.MusicBrowserActivity", Integer.valueOf(R.drawable.mi_ic_92));
		iconMap.put("com.gwsoft.imusic.controller", Integer.valueOf(R.drawable.mi_ic_92));
		iconMap.put("com.google.android.music", Integer.valueOf(R.drawable.mi_ic_92));
		// The package-level fallback for "com.android.music": an activity of that package without
		// its own key, such as anything other than the video browser activity, gets mi_ic_92.
		iconMap.put("com.android.music", Integer.valueOf(R.drawable.mi_ic_92));
		iconMap.put("com.android.bbkmusic", Integer.valueOf(R.drawable.mi_ic_92));
		iconMap.put("com.meizu.musiconline", Integer.valueOf(R.drawable.mi_ic_92));
		iconMap.put("com.meizu.media.music", Integer.valueOf(R.drawable.mi_ic_92));
		iconMap.put("com.lewa.player.ui.outer.MusicMainEntryActivity", Integer.valueOf(R.drawable.mi_ic_92));
		iconMap.put("com.oppo.music.MainListActivity", Integer.valueOf(R.drawable.mi_ic_92));
		iconMap.put("com.smartisanos.music.activities.MusicMain", Integer.valueOf(R.drawable.mi_ic_92));
		iconMap.put("com.coolpad.music", Integer.valueOf(R.drawable.mi_ic_92));
		// This key was already put earlier with mi_ic_78. This later put replaces that value, so a
		// lookup of this package returns mi_ic_92. Moving or deleting either line changes which
		// drawable the package gets.
		iconMap.put("com.ting.mp3.android", Integer.valueOf(R.drawable.mi_ic_92));
		iconMap.put("com.android.strengthenmusic", Integer.valueOf(R.drawable.mi_ic_92));
		iconMap.put("tv.pps.mobile", Integer.valueOf(R.drawable.mi_ic_93));
		// Last entry. No default or fallback key is stored, so a miss reaches the -1 in
		// resolveIcon rather than any generic drawable.
		iconMap.put("vStudio.Android.Camera360", Integer.valueOf(R.drawable.mi_ic_94));
	}

	// Looks up the activity class name first, then the package name; -1 if neither is mapped.
	public final int resolveIcon(ResolveInfo resolveinfo) {
		// Every reference used below must be non-null before any lookup. A null ResolveInfo or
		// activityInfo would otherwise throw on field access. The package name is required even
		// when the class name alone would match, so an entry with a mapped class name but a null
		// package name still yields -1.
		if (resolveinfo == null || resolveinfo.activityInfo == null || resolveinfo.activityInfo.name == null
				|| resolveinfo.activityInfo.packageName == null) {
			// Same value as an ordinary miss, so a caller cannot tell a malformed entry from an
			// unmapped app; both mean "keep the default icon path".
			return -1;
		}
		// The activity name is checked first so one activity can override its package's drawable.
		// The containsKey test guards the unboxing: get returns null for an absent key, and
		// calling intValue on null would throw.
		if (iconMap.containsKey(resolveinfo.activityInfo.name))
			return ((Integer) iconMap.get(resolveinfo.activityInfo.name)).intValue();
		// Reached only when the class name is not a key. Example: class name
		// "com.android.settings.Settings" with package "com.android.settings" misses the first
		// lookup, hits here, and returns R.drawable.mi_ic_21.
		if (iconMap.containsKey(resolveinfo.activityInfo.packageName))
			return ((Integer) iconMap.get(resolveinfo.activityInfo.packageName)).intValue();
		// Neither string is a key. No partial, prefix or case-insensitive match is attempted
		// before giving up.
		return -1;
	}

}
