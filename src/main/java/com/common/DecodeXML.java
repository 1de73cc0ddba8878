/*
 * Looks up an integer in an XML resource by scanning for start tags named field whose first
 * attribute equals name, and returns that tag's text parsed as an int.
 */
package com.common;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;

public class DecodeXML {
	
    private Context mContext;
   	
    public DecodeXML(Context c)
      {
       mContext = c;
      }
	  
	public int GetIntValue(int xmlFileId, String name, String field)
	{
		
		int id = 0;
		
		Resources res = mContext.getResources();
		XmlResourceParser xpp = res.getXml(xmlFileId);
		try
		{
			while(xpp.getEventType()!= XmlPullParser.END_DOCUMENT)
			{
				if(xpp.getEventType()==XmlPullParser.START_TAG)
				{
					if(xpp.getName().equals(field))
					{
						// Only attribute index 0 is compared; 0 is returned when no tag matches or
						// any parse error occurs, since exceptions are printed and swallowed.
						String n = xpp.getAttributeValue(0);
						if(name.equals(n))
						{
							id = Integer.valueOf(xpp.nextText());
							return id;
						}						
					}
				}	
				xpp.next();
			}		
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		
		return id;
	}
}
