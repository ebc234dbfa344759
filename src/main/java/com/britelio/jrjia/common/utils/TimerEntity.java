/*
 * Keeps one shared instance. Each instance(Calendar) call overwrites its fields from the given
 * calendar, so any earlier reference sees the new values.
 */
package com.britelio.jrjia.common.utils;

import java.io.Serializable;
import java.util.Calendar;

public class TimerEntity implements Serializable{
	
	private static TimerEntity entity;
	private TimerEntity(){}
	
	public static TimerEntity instance(Calendar c) {
		if(entity == null) {
			entity = new TimerEntity();
		}
		entity.year = c.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, so one is added to make January 1.
		entity.month = c.get(Calendar.MONTH) + 1;
		entity.day = c.get(Calendar.DATE);
		entity.hour = c.get(Calendar.HOUR_OF_DAY);
		entity.minute = c.get(Calendar.MINUTE);
		entity.second = c.get(Calendar.SECOND);
		return entity;
	}
	
	public int year;
	public int month;
	public int day;
	public int hour;
	public int minute;
	public int second;
}
