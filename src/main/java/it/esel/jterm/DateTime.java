package it.esel.jterm;

/**
 * A local date and time on the terminal: day 1-31, month 1-12, the full year, hour 0-23, minutes
 * and seconds 0-59, and offset, the timezone's offset from UTC in whole hours.
 */
public class DateTime {
	
	protected short day;
	
	protected short month;
	
	protected short year;
	
	protected short hour;
	
	protected short minutes;
	
	protected short seconds;
	
	protected short offset;
	
	public DateTime() {
	}

	public short getDay() {
		return day;
	}

	public void setDay(short day) {
		this.day = day;
	}

	public short getMonth() {
		return month;
	}

	public void setMonth(short month) {
		this.month = month;
	}

	public short getYear() {
		return year;
	}

	public void setYear(short year) {
		this.year = year;
	}

	public short getHour() {
		return hour;
	}

	public void setHour(short hour) {
		this.hour = hour;
	}

	public short getMinutes() {
		return minutes;
	}

	public void setMinutes(short minutes) {
		this.minutes = minutes;
	}

	public short getSeconds() {
		return seconds;
	}

	public void setSeconds(short seconds) {
		this.seconds = seconds;
	}

	public short getOffset() {
		return offset;
	}

	public void setOffset(short offset) {
		this.offset = offset;
	}
	
}
