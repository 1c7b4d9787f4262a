/*
 * Provides static wrappers over two private SharedPreferences files obtained through
 * XdyApplication.getAppContext(): "rental_mobile" for lasting values and "temp_share_config" for
 * temporary ones. Getters return a fixed default when a key is absent. Both put methods pick the
 * typed setter from the value's runtime class and commit synchronously. clearTempDatas wipes only
 * the temporary file.
 */
package android.support.base.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.braviria.zhidou.rental.mobile.XdyApplication;

/**
 * 偏好设置工具类
 * 
 */
public class ShareUtils {

	// 偏好设置的配置文件
	public static final String SHARECONFIG = "rental_mobile";
	//存放临时的数据
	public static final String TEMP_SHARE_CONFIG = "temp_share_config";


	/**
	 * 返回一个偏好设置集合
	 * 
	 * @return
	 */
	public static SharedPreferences getSharePreferences() {
		// Android returns the same SharedPreferences instance for a given name within a process,
		// so repeated calls are cheap.
		SharedPreferences sharePreferenes = XdyApplication.getAppContext().getSharedPreferences(SHARECONFIG,
				Context.MODE_PRIVATE);
		return sharePreferenes;
	}
	/**
	 * 返回一个偏好设置集合
	 *
	 * @return
	 */
	public static SharedPreferences getTempSharePreferences() {
		SharedPreferences sharePreferenes = XdyApplication.getAppContext().getSharedPreferences(TEMP_SHARE_CONFIG,
				Context.MODE_PRIVATE);
		return sharePreferenes;
	}

	/**
	 * 返回一个编辑器
	 * 
	 * @return
	 */
	public static Editor getEditor() {
		// Each call returns a new Editor; changes stay unsaved until the caller commits or applies
		// them.
		return getSharePreferences().edit();
	}

	public static Editor getTempEditor() {
		return getTempSharePreferences().edit();
	}

	/**
	 * 获取字符类型参数
	 * 
	 * @param TAG
	 * @return
	 */
	public static String getStringParam(final String TAG) {
		return getSharePreferences().getString(TAG, null);
	}

	/**
	 * 获取int类型参数
	 * 
	 * @param TAG
	 * @return
	 */
	public static Integer getIntParam(final String TAG) {
		// The default is -1, so a stored -1 cannot be told apart from a missing key.
		return getSharePreferences().getInt(TAG, -1);
	}

	/**
	 * 获取boolean类型参数
	 * 
	 * @param TAG
	 * @return
	 */
	public static Boolean getBooleanParam(final String TAG) {
		return getSharePreferences().getBoolean(TAG, false);
	}

	/**
	 * 获取float类型参数
	 * 
	 * @param TAG
	 * @return
	 */
	public static Float getFloatParam(final String TAG) {
		// Missing keys read as 0, the same as a stored zero.
		return getSharePreferences().getFloat(TAG, 0);
	}

	/**
	 * 获取long类型参数
	 * 
	 * @param TAG
	 * @return
	 */
	public static Long getLongParam(final String TAG) {
		return getSharePreferences().getLong(TAG, 0);
	}

	/**
	 * 获取字符类型参数
	 *
	 * @param TAG
	 * @return
	 */
	public static String getStringTemp(final String TAG) {
		return getTempSharePreferences().getString(TAG, null);
	}

	/**
	 * 获取int类型参数
	 *
	 * @param TAG
	 * @return
	 */
	public static Integer getIntTemp(final String TAG) {
		// The temp getters mirror the main ones with the same defaults: null, -1, false and 0.
		return getTempSharePreferences().getInt(TAG, -1);
	}

	/**
	 * 获取boolean类型参数
	 *
	 * @param TAG
	 * @return
	 */
	public static Boolean getBooleanTemp(final String TAG) {
		return getTempSharePreferences().getBoolean(TAG, false);
	}
	/**
	 * 获取float类型参数
	 *
	 * @param TAG
	 * @return
	 */
	public static Float getFloatTemp(final String TAG) {
		return getTempSharePreferences().getFloat(TAG, 0);
	}
	/**
	 * 获取long类型参数
	 *
	 * @param TAG
	 * @return
	 */
	public static Long getLongTemp(final String TAG) {
		return getTempSharePreferences().getLong(TAG, 0);
	}

	public static void clearTempDatas(){
		SharedPreferences pref = getTempSharePreferences();
		// Removes every key in the temp file only; commit blocks until the write finishes.
		pref.edit().clear().commit();
	}

	/**
	 * 封装了put.XXX(),commit()功能的方法
	 * 
	 * @param tag
	 * @param obj
	 */
	public static void putValueObject(final String tag, final Object obj) {

		final Editor editor = getSharePreferences().edit();

		// Checks run in this order. A Double is narrowed to float, so 3.141592653589793 is stored
		// as 3.1415927 and must be read back with getFloatParam.
		if (obj instanceof String) {
			editor.putString(tag, (String) obj);
		} else if (obj instanceof Long) {
			editor.putLong(tag, (Long) obj);
		} else if (obj instanceof Integer) {
			editor.putInt(tag, (Integer) obj);
		} else if (obj instanceof Boolean) {
			editor.putBoolean(tag, (Boolean) obj);
		} else if (obj instanceof Float || obj instanceof Double) {
			editor.putFloat(tag, ((Number) obj).floatValue());
		} else if(obj==null){
			editor.putString(tag, null);
		}else {
			// Any other type, such as Short or a Date, throws before commit, so nothing is
			// written.
			throw new RuntimeException("this sharePreferenes type " + obj
					+ " is not arrowed! ");
		}
		// commit writes synchronously on the calling thread.
		editor.commit();

	}

	/**
	 * 临时数据的存储
	 * @param tag
	 * @param obj
     */
	public static void putTempValue(final String tag, final Object obj){
		// Uses the same type dispatch as putValueObject, but writes to the temp file that
		// clearTempDatas empties.
		final Editor editor = getTempSharePreferences().edit();

		if (obj instanceof String) {
			editor.putString(tag, (String) obj);
		} else if (obj instanceof Long) {
			editor.putLong(tag, (Long) obj);
		} else if (obj instanceof Integer) {
			editor.putInt(tag, (Integer) obj);
		} else if (obj instanceof Boolean) {
			editor.putBoolean(tag, (Boolean) obj);
		} else if (obj instanceof Float || obj instanceof Double) {
			editor.putFloat(tag, ((Number) obj).floatValue());
		} else if(obj==null){
			editor.putString(tag, null);
		}else {
			throw new RuntimeException("this sharePreferenes type " + obj
					+ " is not arrowed! ");
		}
		editor.commit();
	}

}
