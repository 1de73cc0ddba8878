/*
 * Wraps one SharedPreferences file and its editor in static fields shared by all callers. Load
 * must run before any other call, and once loaded it ignores later names, so every call uses the
 * first file. Put calls only stage values until Flush commits them.
 */
package com.common;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesHandler 
{
	static SharedPreferences pref;
	   
    static SharedPreferences.Editor editor;
   
    public static void Load(Context context,String PreferenceStr)
    {
    	if(pref==null)
    	{
	    	pref=context.getSharedPreferences(PreferenceStr, 0);//0 mean private 
	  	    editor=pref.edit();
    	}
    }
    public static void PutString(String key,String val)
    {
    	editor.putString(key, val);
    }
    public static void PutBoolean(String key,Boolean val)
    {
    	editor.putBoolean(key, val);
    }

    public static Boolean GetBoolean(String key,Boolean defVal)
    {
    	return pref.getBoolean(key, defVal);
    }
    public static void Flush()
    {
    	editor.commit();
    }
}
