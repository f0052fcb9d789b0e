/*
 * Carries a route summary plus one leg's distance and duration text, as set by
 * Direction.getDirectionDuration, which stores the distance in textduration and the duration in
 * texttime.
 */
package in.nortavan.designdistrict.dto;

import java.io.Serializable;

public class DistanceDuration implements Serializable {

	private static final long serialVersionUID = 1L;
	private String summary;
	private String textduration;
	private String texttime;
	public String getTexttime() {
		return texttime;
	}
	public void setTexttime(String texttime) {
		this.texttime = texttime;
	}
	public String getTextduration() {
		return textduration;
	}
	public void setTextduration(String textduration) {
		this.textduration = textduration;
	}
	public String getSummary() {
		return summary;
	}
	public void setSummary(String summary) {
		this.summary = summary;
	}

	
}
