/*
 * Receives numbered commands from the native game layer through callFun and passes results back to
 * it. Purchase results and shop prices are parked in static fields by callLuaBuySuccess and
 * callLuaToSetPrices. They are delivered later when runBuySuccessToLua or runSetPricesToLua is
 * polled, each sending a pipe-separated message through Cocos2dxHelper.nativeCallCFunc and
 * clearing its flag so it fires once. setContext must run before the instance methods that use the
 * activity.
 */
package com.zensatra.dnd;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.WindowManager;

import com.zensatra.dnd.error.ErrorHelper;

import java.io.File;

import org.cocos2dx.lib.Cocos2dxHelper;

public class AndroidHelper {
	private Context context;
	/**
	 * Command codes matched in callFun; dnd sends EXITGAME_DIALOG_SHOW when Back is pressed.
	 */
	public static final int EXITGAME_DIALOG_SHOW = 10000;
	public static final int EXITGAME = 10001;
	public static final int EXITGAME_DIALOG_CANCEL = 10002;
	public static final int DELETE_OLD_RESOURCE = 10003;
	public static final int SHOW_LOG = 10004;
	public static final int SET_ERROR_COLLECT_API = 10005;
	public static final int SET_REMOVE_VIDEO_ON_RESUME = 10006;
	
	
	private Activity activity;
	/**
	 * Expects an Activity, since the cast fails for any other context. It also keeps the screen on
	 * and stores the OS release under sys_version.
	 */
	public void setContext(Context c)
	{
		context = c;
		activity = (Activity)context;
		//开启保持屏幕常亮
		activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, 
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); 
		Cocos2dxHelper.setStringForKey("sys_version", Build.VERSION.RELEASE);
	}
	
	private static boolean removeVideoView = true;
	private static boolean callExitDialog = false;
	private static boolean setPrices  = false;
	private static String  shopPrices = null;
	private static boolean buySuccess = false;
	private static String  buySuccessResult = null;

	/**
	 * Clearing first means a null result wipes a stored one while leaving buySuccess unchanged, so
	 * a later poll sends nothing.
	 */
	public static void callLuaBuySuccess(String result)
	{
		buySuccessResult = null;
		if (result != null)
		{
			buySuccessResult = result;
			buySuccess = true;
		}
	}

	public static void runBuySuccessToLua()
	{
		// Both checks are needed: the flag stops the same result being sent twice, and the null
		// check skips a cleared one. For example, a result of abc sends buyingSuccess|abc exactly
		// once.
		if (buySuccessResult != null && buySuccess)
		{
			Log.d("QUE","AndroidHelper.runBuySuccessToLua()");
			Cocos2dxHelper.nativeCallCFunc("buyingSuccess|"+buySuccessResult);
			buySuccess = false;
		}
	}

	public static void callLuaToSetPrices(String prcs)
	{	
		shopPrices = null;		
		if(prcs != null)
		{
			shopPrices = prcs;
			setPrices  = true;
		}		
	}

	public static void runSetPricesToLua()
	{
		// Same one-shot rule as runBuySuccessToLua, with the getPriceSuccess prefix.
		if (shopPrices != null && setPrices)
		{
			Log.d("QUE","AndroidHelper.runSetPricesToLua()");
			Cocos2dxHelper.nativeCallCFunc("getPriceSuccess|"+shopPrices);
			setPrices = false;
		}
	}
	
	private boolean isOpenExitDialog = false;
	/**
	 * Opens only when no web view is shown and no dialog is already open. It only raises
	 * callExitDialog, which is exposed through isCallExitDialog, and isOpenExitDialog stays true
	 * until exitGameDialogCancel runs.
	 */
	public void showExitGameDialog()
	{
		boolean isOpen = ((dnd)activity).webViewIsVisable();
		if(!isOpen && !isOpenExitDialog)
		{
			isOpenExitDialog = true;
			callExitDialog = true;
		}
		
	}
	
	public void exitGame()
	{
		activity.finish();
		// Killing the process after finish ends the app outright instead of leaving it cached.
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	
	public void exitGameDialogCancel()
	{
		Log.d("SDKTEST","exitGameDialogCancel");
		isOpenExitDialog = false;
	}
	
	public void showLog(String logStr)
	{
		android.util.Log.d("SHOW_LOG", logStr);
	}
	
	public void deleteOldResource(String path)
	{
		Log.d("SHOW_LOG", "deleteOldResource path : " + path);
		File file = new File(path);
		if (file.exists())
		{
			Log.d("SHOW_LOG", "deleteOldResource file Exist ! ");
			boolean b = delete(file);
			if(b)
			{
				Log.d("SHOW_LOG", "deleteOldResource file delete success  ! ");
			}else
			{
				Log.d("SHOW_LOG", "deleteOldResource file delete fail  ! ");
			}
		} else
		{
			Log.d("SHOW_LOG", "deleteOldResource file not Exist ! ");
		}

	}
	/**
	 * Children are deleted first because File.delete fails on a non-empty directory. Results for
	 * children are ignored, so the return value reports only the top file or directory.
	 */
	private boolean delete(File file)
	{
		boolean b = false;
		if (file != null && file.exists())
		{
			if(file.isDirectory())
			{
		        File[] childs = file.listFiles();
		        for(File child : childs)
		        {
		            if(child.isFile())
		            {
		                child.delete();
		            }else if(child.isDirectory())
		            {
		                delete(child);
		            }
		        }
			}
			b = file.delete();
		}
		return b;
	}
	
    /**
     * json carries the argument for commands that need one; unknown codes fall through and are
     * ignored.
     */
    public void callFun(int type , String json){
    	Log.d("SDKTEST","AndroidHelper type = " + type);
    	
    	switch(type)
    	{
    		case EXITGAME_DIALOG_SHOW:
    			this.showExitGameDialog();
    			break;
    		case EXITGAME:
    			this.exitGame();
    			break;
    		case EXITGAME_DIALOG_CANCEL:
    			this.exitGameDialogCancel();
    			break;
    		case DELETE_OLD_RESOURCE:
    			this.deleteOldResource(json);
    			break;
    		case SHOW_LOG:
    			this.showLog(json);
    			break;
    		case SET_ERROR_COLLECT_API:
    			ErrorHelper.setErrorCollectApi(json);
    			break;
    		case SET_REMOVE_VIDEO_ON_RESUME:
    			// Only the text NOT_REMOVE, with surrounding spaces ignored, turns removal off,
    			// and nothing here turns it back on.
    			if(json.trim().equals("NOT_REMOVE"))
    			{
    				removeVideoView = false;
    			}
    			break;
    		default:
    			break;
    	}
    }

	public static boolean isCallExitDialog()
	{
		return callExitDialog;
	}

	public static void setCallExitDialog(boolean is)
	{
		callExitDialog = is;
	}

	public static boolean isRemoveVideoView() 
	{
		return removeVideoView;
	}
}
