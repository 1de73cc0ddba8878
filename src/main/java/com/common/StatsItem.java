/*
 * Plain record of one stats entry's stars, score, title and medal counts, with ToString joining
 * them as key=value pairs split by semicolons.
 */
package com.common;

public class StatsItem 
{
	public int Stars;
	public long Score;
	public String Title;
	public int Medals;
	public int TotalMedals;
	public StatsItem(int s,long sc,String ti,int m,int tm)
	{
		Stars=s;
		Score=sc;
		Title=ti;
		Medals=m;
		TotalMedals=tm;
	}
	public String ToString() {
		return	"Stars="+Stars+";Score="+Score+";"+"Title="+Title+";Medals="+Medals+";TotalMedals="+TotalMedals;
	}
	
}
